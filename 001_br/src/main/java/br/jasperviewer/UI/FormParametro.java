/*
 * Modal dialog that asks for the value of one named report parameter and shows its name and type.
 * The initial value is read from local storage under the parameter's own name, and a confirmed
 * value is stored back under that name. The constructor blocks until the dialog closes. Callers
 * then read isClicouOk and getValorSelecionado.
 */
package br.jasperviewer.UI;

import br.jasperviewer.DadosLocais;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormParametro extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	public final static int OK = 0;
	public final static int CANCELAR = 1;
	private JTextField tfValor;
	private JButton btnOk;
	private JButton btnCancelar;
	private JLabel lbNomePar;
	private String valorSelecionado="";
	private boolean clicouOk=false;
	private JLabel lbTipoPar;
	
	private String valorDefault;
	private String nomePar;
	
	
	public FormParametro(String p_nomePar, String tipoPar) {
		nomePar=p_nomePar;
		// The parameter name doubles as the storage key, so each parameter remembers its own last
		// value.
		valorDefault=DadosLocais.recuperarInformacao(nomePar);
		setModalityType(ModalityType.TOOLKIT_MODAL);
		
		getContentPane().setLayout(null);
		 
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Informe o valor do Parâmetro");
		setModalityType(ModalityType.DOCUMENT_MODAL);
		
		tfValor = new JTextField();
		tfValor.setBounds(22, 53, 283, 19);
		getContentPane().add(tfValor);
		tfValor.setColumns(10);
		
		// An Integer parameter with no saved value starts at "0"; the type comparison ignores
		// case. For a saved value of "" and type "java.lang.Integer", the field shows 0.
		if((valorDefault.length()<=0)&&(tipoPar.equalsIgnoreCase("java.lang.integer")))valorDefault="0";
		
		tfValor.setText(valorDefault);
		// Selecting the whole default lets the user type straight over it.
		tfValor.setSelectionStart(0);
		tfValor.setSelectionEnd(valorDefault.length());
		
		btnOk = new JButton("Ok");
		btnOk.setBounds(23, 84, 117, 25);
		btnOk.addActionListener(this);
		getContentPane().add(btnOk);
		
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setBounds(188, 84, 117, 25);
		btnCancelar.addActionListener(this);
		getContentPane().add(btnCancelar);
		
		lbNomePar = new JLabel("Nome: "+"\""+nomePar+"\"");
		lbNomePar.setVerticalAlignment(SwingConstants.TOP);
		lbNomePar.setBounds(22, 10, 283, 15);
		getContentPane().add(lbNomePar);
		this.getRootPane().setDefaultButton(btnOk);
		
		lbTipoPar = new JLabel("Tipo: "+"\""+tipoPar+"\"");
		lbTipoPar.setVerticalAlignment(SwingConstants.TOP);
		lbTipoPar.setBounds(22, 26, 283, 15);
		getContentPane().add(lbTipoPar);
		// Escape arrives with the root pane as source, so it follows the cancel branch.
		this.getRootPane().registerKeyboardAction(this,  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		

		this.setSize(330, 162);
		this.setLocationRelativeTo(null);
		// Blocks until actionPerformed disposes the dialog, because the dialog is modal.
		this.setVisible(true);
	}
	
	
	
	
	public boolean isClicouOk() {
		return clicouOk;
	}


	public String getValorSelecionado() {
		return valorSelecionado;
	}




	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Only Ok stores the value; cancel leaves the stored default as it was.
		if(arg0.getSource()==btnOk){
			valorSelecionado=tfValor.getText();
			DadosLocais.guardarInformacao(nomePar, valorSelecionado);
			clicouOk=true;
		}else{
			valorSelecionado="";
			clicouOk=false;
		}
		this.dispose();
	}
}
