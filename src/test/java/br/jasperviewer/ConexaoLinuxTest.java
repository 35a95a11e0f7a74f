/*
 * Runs the viewer on Linux with no settings file, so it must ask for the connection in a dialog.
 * Each test starts Principal.main through Usuario, or FormConexaoLinux.main directly, and answers
 * the dialog titled TITULO. The tests check what each answer leads to: a written CSV and
 * remembered values, an error message, or the program ending.
 */
package br.jasperviewer;

import static br.Apoio.LINHAS;
import static br.Apoio.assertLinhas;
import static br.Apoio.lerSaida;
import static br.jasperviewer.Usuario.fecharMensagem;
import static br.jasperviewer.Usuario.janela;
import static br.jasperviewer.Usuario.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.Apoio;
import br.jasperviewer.UI.FormConexaoLinux;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer on Linux with no settings file: the connection dialog. */
public class ConexaoLinuxTest {
	static final String TITULO = "Informe os Dados de Conexão";

	@BeforeClass
	public static void preparar() throws Exception {
		Apoio.prepararRelatorio();
		// Without the settings file, the viewer shows the connection dialog that every test here
		// answers.
		new File(Propriedade.arquivo_conf).delete();
	}

	@Test
	public void conectaAoPostgresComOsDadosInformados() throws Exception {
		Usuario usuario = new Usuario("thunder", "produtos", "csv", "N");
		// The four texts fill the dialog's fields in order: host, database name, user and
		// password.
		responder(TITULO, "Ok", System.getProperty("banco.host"), System.getProperty("banco.nome"), Apoio.USUARIO,
				Apoio.SENHA);
		usuario.esperarFim();
		assertLinhas(lerSaida("csv"), LINHAS);
		assertEquals(Apoio.URL, Conexao.url);
		assertEquals(System.getProperty("banco.nome"), DadosLocais.recuperarInformacao("l_banco"));
	}

	@Test
	public void cancelarTerminaEmErro() throws Exception {
		Usuario usuario = new Usuario("thunder", "produtos", "csv", "N");
		responder(TITULO, "Cancelar");
		// Until this error message is closed, main stays blocked on it and esperarFim would time
		// out.
		assertTrue(fecharMensagem("Erro", JOptionPane.OK_OPTION).startsWith("Os dados de conexão não foram informados"));
		usuario.esperarFim();
	}

	@Test
	public void mainAbreODialogo() throws Exception {
		// FormConexaoLinux.main gets its own thread because the modal dialog blocks the caller
		// until it is answered.
		Thread programa = new Thread(() -> FormConexaoLinux.main(new String[0]));
		programa.start();
		responder(TITULO, "Cancelar");
		programa.join(10000);
		assertFalse(programa.isAlive());
	}
}
