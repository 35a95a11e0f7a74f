/*
 * Modal dialog that asks for the IP, database, user and password of a connection, prefilled from
 * values stored under the l_ip, l_banco, l_usuario and l_senha keys. The constructor builds the
 * form and shows it, and does not return until Ok, Cancelar or Escape closes it. On Ok the four
 * values are copied into fields and stored again for the next run. Callers then check isClicouOk
 * and read the getters, which hold empty strings after a cancel.
 */
package br.jasperviewer.UI;

import br.jasperviewer.DadosLocais;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormConexaoLinux extends JDialog implements ActionListener, FocusListener {

	private static final long serialVersionUID = 1L;
	public final static int OK = 0;
	public final static int CANCELAR = 1;
	private JTextField txtIP;
	private JButton btnOk;
	private JButton btnCancelar;
	private JLabel lbIP;
	/**
	 * These four fields are filled only when Ok is pressed and are reset to empty strings by any
	 * other action.
	 */
	private String ip="";
	private String banco="";
	private String usuario="";
	private String senha="";
	private boolean clicouOk=false;
	private JTextField txtBanco;
	private JTextField txtUsuario;
	private JPasswordField txtSenha;

	/**
	 * Create the dialog.
	 */
	public FormConexaoLinux() {
		setModalityType(ModalityType.TOOLKIT_MODAL);
		
		getContentPane().setLayout(null);
		 
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Informe os Dados de Conexão");
		// This call replaces the TOOLKIT_MODAL set above, so DOCUMENT_MODAL is the modality in
		// effect when the dialog is shown.
		setModalityType(ModalityType.DOCUMENT_MODAL);
		
		txtIP = new JTextField();
		txtIP.setBounds(21, 26, 283, 19);
		getContentPane().add(txtIP);
		txtIP.setColumns(10);
		
		btnOk = new JButton("Ok");
		btnOk.setBounds(21, 179, 117, 25);
		btnOk.addActionListener(this);
		getContentPane().add(btnOk);
		
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setBounds(187, 179, 117, 25);
		btnCancelar.addActionListener(this);
		getContentPane().add(btnCancelar);
		
		lbIP = new JLabel("IP");
		lbIP.setVerticalAlignment(SwingConstants.TOP);
		lbIP.setBounds(22, 10, 283, 15);
		getContentPane().add(lbIP);
		// Enter in any field triggers Ok.
		this.getRootPane().setDefaultButton(btnOk);
		
		JLabel lblBancoDeDados = new JLabel("Banco de Dados");
		lblBancoDeDados.setVerticalAlignment(SwingConstants.TOP);
		lblBancoDeDados.setBounds(22, 49, 283, 15);
		getContentPane().add(lblBancoDeDados);
		
		txtBanco = new JTextField();
		txtBanco.setSelectionStart(0);
		txtBanco.setSelectionEnd(9);
		txtBanco.setColumns(10);
		txtBanco.setBounds(21, 65, 283, 19);
		getContentPane().add(txtBanco);
		
		JLabel lblUsuario = new JLabel("Usuário");
		lblUsuario.setVerticalAlignment(SwingConstants.TOP);
		lblUsuario.setBounds(21, 89, 283, 15);
		getContentPane().add(lblUsuario);
		
		txtUsuario = new JTextField();
		txtUsuario.setSelectionStart(0);
		txtUsuario.setSelectionEnd(9);
		txtUsuario.setColumns(10);
		txtUsuario.setBounds(20, 105, 283, 19);
		getContentPane().add(txtUsuario);
		
		JLabel lblSenha = new JLabel("Senha");
		lblSenha.setVerticalAlignment(SwingConstants.TOP);
		lblSenha.setBounds(21, 130, 283, 15);
		getContentPane().add(lblSenha);
		
		txtSenha = new JPasswordField();
		txtSenha.setSelectionStart(0);
		txtSenha.setSelectionEnd(9);
		txtSenha.setColumns(10);
		txtSenha.setBounds(20, 146, 283, 19);
		getContentPane().add(txtSenha);
		
		// All four fields share this listener, and focusGained selects their whole content.
		txtIP.addFocusListener(this);
		txtBanco.addFocusListener(this);
		txtUsuario.addFocusListener(this);
		txtSenha.addFocusListener(this);
		
		// With the buttons out of the focus cycle, Tab moves only between the four input fields.
		this.btnOk.setFocusable(false);
		this.btnCancelar.setFocusable(false);
		// Escape fires actionPerformed with the root pane as source. Because that is not btnOk, it
		// takes the same path as Cancelar.
		this.getRootPane().registerKeyboardAction(this,  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		this.setSize(330, 251);
		this.setLocationRelativeTo(null);
		
		// Prefills the form with the values saved by the last Ok, so a repeat connection needs
		// only Enter.
		txtIP.setText(DadosLocais.recuperarInformacao("l_ip"));
		txtBanco.setText(DadosLocais.recuperarInformacao("l_banco"));
		txtUsuario.setText(DadosLocais.recuperarInformacao("l_usuario"));
		txtSenha.setText(DadosLocais.recuperarInformacao("l_senha"));
		
		// For a modal dialog this call blocks until dispose in actionPerformed, so the getters are
		// meaningful once the constructor returns.
		this.setVisible(true);
		
	}
	
	
	public boolean isClicouOk() {
		return clicouOk;
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Only Ok saves values. Cancelar and Escape clear them and leave the stored keys
		// unchanged.
		if(arg0.getSource()==btnOk){
			ip=txtIP.getText();
			banco=txtBanco.getText();
			usuario=txtUsuario.getText();
			senha=txtSenha.getText();
			DadosLocais.guardarInformacao("l_ip", ip);
			DadosLocais.guardarInformacao("l_banco", banco);
			DadosLocais.guardarInformacao("l_usuario", usuario);
			DadosLocais.guardarInformacao("l_senha", senha);
			clicouOk=true;
		}else{
			ip="";
			banco="";
			usuario="";
			senha="";
			clicouOk=false;
		}
		this.dispose();
	}


	public String getIp() {
		return ip;
	}


	public String getBanco() {
		return banco;
	}


	public String getUsuario() {
		return usuario;
	}


	public String getSenha() {
		return senha;
	}


	/**
	 * Opens the dialog on its own for manual testing; the result is discarded.
	 */
	public static void main(String[] args) {
		new FormConexaoLinux();
	}


	@Override
	public void focusGained(FocusEvent arg0) {
	     // Selects the whole text so typing replaces the old value. The cast also covers txtSenha
	     // because JPasswordField extends JTextField.
	     if((arg0.getSource()==txtIP)||(arg0.getSource()==txtBanco)||(arg0.getSource()==txtUsuario)||(arg0.getSource()==txtSenha)){
	        	((JTextField)arg0.getSource()).setSelectionStart(0);
	        	((JTextField)arg0.getSource()).setSelectionEnd(((JTextField)arg0.getSource()).getText().length());
		     }
	}


	@Override
	public void focusLost(FocusEvent arg0) {
		
	}
}
