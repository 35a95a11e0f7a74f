package br.jasperviewer;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Plays the user: starts Principal.main with arguments, as a user starts the viewer, and answers
 * its dialogs (finds the showing one, fills its fields, presses its buttons).
 */
class Usuario {
	private Thread programa;

	/** Principal.main runs on its own thread, since each modal dialog blocks it. */
	Usuario(String... args) {
		programa = new Thread(() -> Principal.main(args));
		programa.start();
	}

	void esperarFim() throws InterruptedException {
		programa.join(120000);
		assertFalse("the viewer did not end", programa.isAlive());
	}

	/** The showing window with this title (a Dialog or a Frame), or of this class, waited for. */
	static Window janela(Object tituloOuClasse) throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows()) {
				String titulo = w instanceof Dialog ? ((Dialog) w).getTitle()
						: w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && (tituloOuClasse.equals(titulo) || tituloOuClasse.equals(w.getClass())))
					return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + tituloOuClasse);
	}

	/** The components of this class in a container, in their order. */
	static <T> List<T> componentes(Container c, Class<T> classe) {
		List<T> lista = new ArrayList<T>();
		for (Component filho : c.getComponents()) {
			if (classe.isInstance(filho))
				lista.add(classe.cast(filho));
			if (filho instanceof Container)
				lista.addAll(componentes((Container) filho, classe));
		}
		return lista;
	}

	/** Types the texts into the dialog's text fields, in their order, then presses the button. */
	static void responder(String titulo, String botao, String... textos) throws Exception {
		Window w = janela(titulo);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> campos = componentes(w, JTextField.class);
			for (int i = 0; i < textos.length; i++)
				campos.get(i).setText(textos[i]);
			for (AbstractButton b : componentes(w, AbstractButton.class))
				if (b.getText().equals(botao))
					b.doClick();
		});
	}

	/** Closes the JOptionPane with this title by the answer given; returns the message shown. */
	static String fecharMensagem(String titulo, int resposta) throws Exception {
		JOptionPane painel = componentes(janela(titulo), JOptionPane.class).get(0);
		List<JTextArea> areas = componentes(painel, JTextArea.class);
		String mensagem = areas.isEmpty() ? painel.getMessage().toString() : areas.get(0).getText();
		SwingUtilities.invokeAndWait(() -> painel.setValue(resposta));
		return mensagem;
	}
}
