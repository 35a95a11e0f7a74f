/*
 * Modal dialog that lets the user pick an ODBC data source name from a combo box. The list starts
 * with the fixed entry "thunder", followed by the system DSNs that getODBCSystemDSN reads from the
 * Windows registry through the reg command. The constructor shows the dialog and returns after it
 * closes. The result is then in the public fields clicouOk and aliasSelecionado.
 */
package br.jasperviewer.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormSelecionarAlias extends JDialog implements ActionListener {

	/**
	 * Public, so callers may read these directly as well as through getAliasSelecionado. Both keep
	 * their initial values unless Ok or Cancelar is pressed.
	 */
	public  boolean clicouOk=false;
	public  String aliasSelecionado="";
	private static final long serialVersionUID = 1L;
	private JComboBox<String> cbAlias;
	private JButton btOk;
	private JButton btCancelar;
	
	

	public FormSelecionarAlias() {
		
		setModalityType(ModalityType.TOOLKIT_MODAL);
		
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		
		getContentPane().setLayout(null);
		this.setTitle("Alias de Conexão ODBC");
		this.setLocationRelativeTo(null);
		
		cbAlias = new JComboBox<String>();
		cbAlias.setBounds(12, 59, 250, 24);
		List<String> dsnList=getODBCSystemDSN(); 
		// "thunder" is always the first and preselected item. The loop skips any DSN equal to it,
		// ignoring case, so it appears only once.
		cbAlias.addItem("thunder");
		for(String dsn:dsnList){
			if(!dsn.equalsIgnoreCase("thunder")){
				cbAlias.addItem(dsn);
			}
			
		}
		this.getContentPane().add(cbAlias);
		
		
		JLabel lblSelecioneAlias = new JLabel("Selecione o Álias de Conexão ");
		lblSelecioneAlias.setVerticalAlignment(SwingConstants.TOP);
		lblSelecioneAlias.setBounds(12, 14, 250, 15);
		getContentPane().add(lblSelecioneAlias);
		
		JLabel lblComBancoDe = new JLabel("com Banco de Dados");
		lblComBancoDe.setVerticalAlignment(SwingConstants.TOP);
		lblComBancoDe.setBounds(12, 32, 250, 15);
		getContentPane().add(lblComBancoDe);
		
		btOk = new JButton("Ok");
		btOk.setBounds(12, 98, 117, 25);
		btOk.addActionListener(this);
		getContentPane().add(btOk);
		
		btCancelar = new JButton("Cancelar");
		btCancelar.setBounds(145, 98, 117, 25);
		btCancelar.addActionListener(this);
		getContentPane().add(btCancelar);
		
		// Escape calls actionPerformed with the root pane as source, which matches neither button.
		this.getRootPane().registerKeyboardAction(this,  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		this.getRootPane().setDefaultButton(btOk);
		
	
		this.setSize(287,165);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	


	
	

	public  String getAliasSelecionado() {
		return aliasSelecionado;
	}



	@Override
	public void actionPerformed(ActionEvent arg0) {
		// With Escape neither branch runs, so clicouOk stays false and aliasSelecionado stays
		// empty, as on Cancelar.
		if(arg0.getSource()==btOk){
			clicouOk=true;
			aliasSelecionado=(String)cbAlias.getSelectedItem();
			
		}else if(arg0.getSource()==btCancelar){
			clicouOk=false;
			aliasSelecionado="";
		}
		this.dispose();
		
	}

	/**
	 * Runs reg query on the ODBC Data Sources key and keeps, from each output line containing
	 * REG_SZ, the trimmed text before it. For example, "    Vendas    REG_SZ    Driver X" yields
	 * "Vendas". Lines without REG_SZ, such as the key header, are ignored.
	 */
	public static List<String> getODBCSystemDSN() {
	
        final String CHAVE_FONTES_ODBC = "\"HKEY_LOCAL_MACHINE\\SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources\"";
        String[] command = {"reg","query",CHAVE_FONTES_ODBC};
        List<String> dsnList = new ArrayList<String>();

        try {
            Process process = Runtime.getRuntime().exec(command);
            // Closing the child's standard input leaves reg no input to wait for.
            process.getOutputStream().close();
            BufferedReader stream = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String dsn = "";
            while ((dsn = stream.readLine()) != null) {
                // Each raw output line is echoed to standard output.
                System.out.println(dsn);
                if (dsn.trim().indexOf("REG_SZ") != -1) {
                    dsnList.add(dsn.trim().substring(0, dsn.trim().indexOf("REG_SZ")).trim());
                }
            }
            stream.close();
            process.destroy();
            return dsnList;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return dsnList;
    }
    
	
	
	
	
}
