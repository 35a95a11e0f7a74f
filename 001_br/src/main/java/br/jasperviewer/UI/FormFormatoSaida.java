/*
 * Modal dialog that picks one output format for a report from nine radio buttons, with view-only
 * as one of them. The last choice is restored from per-button "S"/"N" flags, for example l_rbPDF.
 * The constructor shows the dialog and returns only after it closes. On Ok the selected format
 * code is placed in formato and every flag is stored again. Callers then check isClicouOk and read
 * getFormato.
 */
package br.jasperviewer.UI;

import br.jasperviewer.DadosLocais;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormFormatoSaida extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	public final static int OK = 0;
	public final static int CANCELAR = 1;
	private JButton btnOk;
	private JButton btnCancelar;
	private JLabel lbFormato;
	
	JRadioButton  rbVis;
	JRadioButton  rbXLS;
	JRadioButton  rbPDF;
	JRadioButton  rbTXT;
	JRadioButton  rbCSV;
	JRadioButton  rbHTML;
	JRadioButton  rbDocx;
	JRadioButton  rbJSON;
	JRadioButton  rbXML;
	ButtonGroup   group;
	
	
	/**
	 * Holds one of vis, xls, pdf, txt, csv, html, docx, json or xml after Ok. It is left empty
	 * when the dialog is cancelled or when Ok is pressed with no button selected.
	 */
	public String formato="";
	
	private boolean clicouOk=false;
	
	
	public FormFormatoSaida() {
		setModalityType(ModalityType.TOOLKIT_MODAL);
		
		getContentPane().setLayout(null);
		 
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Informe os Dados de Conexão");
		// The second setModalityType overrides the first, so the dialog is DOCUMENT_MODAL.
		setModalityType(ModalityType.DOCUMENT_MODAL);
		
		btnOk = new JButton("Ok");
		btnOk.setBounds(25, 300, 96, 25);
		btnOk.addActionListener(this);
		getContentPane().add(btnOk);
		
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setBounds(150, 300, 96, 25);
		btnCancelar.addActionListener(this);
		getContentPane().add(btnCancelar);
		
		lbFormato = new JLabel("Formato");
		lbFormato.setVerticalAlignment(SwingConstants.TOP);
		lbFormato.setBounds(22, 10, 283, 15);
		getContentPane().add(lbFormato);
		// Enter confirms the current choice.
		this.getRootPane().setDefaultButton(btnOk);
		
		// Keeping the buttons unfocusable leaves keyboard focus on the radio buttons.
		this.btnOk.setFocusable(false);
		this.btnCancelar.setFocusable(false);
		
		rbVis = new JRadioButton("Somente Visualização");
		rbVis.setBounds(21, 33, 225, 23);
		// Each option gets an Alt+letter mnemonic, for example V here, X for XLS, P for PDF and M
		// for XML.
		rbVis.setMnemonic(KeyEvent.VK_V);
		getContentPane().add(rbVis);

		rbXLS = new JRadioButton("XLS(Excel)");
		rbXLS.setBounds(21, 60, 222, 23);
		rbXLS.setMnemonic(KeyEvent.VK_X);
		getContentPane().add(rbXLS);
		
		rbPDF = new JRadioButton("PDF");
		rbPDF.setBounds(21, 87, 222, 23);
		rbPDF.setMnemonic(KeyEvent.VK_P);
		getContentPane().add(rbPDF);

		rbTXT = new JRadioButton("Texto");
		rbTXT.setBounds(21, 114, 222, 23);
		rbTXT.setMnemonic(KeyEvent.VK_T);
		getContentPane().add(rbTXT);

		rbCSV = new JRadioButton("CSV (vírgula)");
		rbCSV.setBounds(21, 141, 222, 23);
		rbCSV.setMnemonic(KeyEvent.VK_C);
		getContentPane().add(rbCSV);

		rbHTML = new JRadioButton("HTML (Página Web)");
		rbHTML.setBounds(21, 168, 222, 23);
		rbHTML.setMnemonic(KeyEvent.VK_H);
		getContentPane().add(rbHTML);
		
		rbDocx = new JRadioButton("Docx (Documento de Word)");
		rbDocx.setBounds(21, 195, 222, 23);
		rbDocx.setMnemonic(KeyEvent.VK_D);
		getContentPane().add(rbDocx);

		rbJSON = new JRadioButton("JSON");
		rbJSON.setBounds(21, 222, 222, 23);
		rbJSON.setMnemonic(KeyEvent.VK_J);
		getContentPane().add(rbJSON);
		
		rbXML = new JRadioButton("XML");
		rbXML.setBounds(21, 249, 222, 23);
		rbXML.setMnemonic(KeyEvent.VK_M);
		getContentPane().add(rbXML);
		

		// The group allows at most one selected button, which the chain of checks in
		// actionPerformed relies on.
		group = new ButtonGroup();
		group.add(rbVis);
		group.add(rbXLS);
		group.add(rbPDF);
		group.add(rbTXT);
		group.add(rbCSV);
		group.add(rbHTML);
		group.add(rbDocx);		
		group.add(rbJSON);
        group.add(rbXML);		

		// Escape runs actionPerformed with the root pane as source, so it is handled like
		// Cancelar.
		this.getRootPane().registerKeyboardAction(this,  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		this.setSize(272, 368);
		this.setLocationRelativeTo(null);
		
		// Restores the saved choice. A button whose flag is anything other than "S", in any case,
		// stays unselected, so with no stored "S" nothing is preselected.
		rbVis.setSelected(DadosLocais.recuperarInformacao("l_rbVis").equalsIgnoreCase("S"));
		rbXLS.setSelected(DadosLocais.recuperarInformacao("l_rbXLS").equalsIgnoreCase("S"));
		rbPDF.setSelected(DadosLocais.recuperarInformacao("l_rbPDF").equalsIgnoreCase("S"));
		rbTXT.setSelected(DadosLocais.recuperarInformacao("l_rbTXT").equalsIgnoreCase("S"));
		rbCSV.setSelected(DadosLocais.recuperarInformacao("l_rbCSV").equalsIgnoreCase("S"));
		rbHTML.setSelected(DadosLocais.recuperarInformacao("l_rbHTML").equalsIgnoreCase("S"));
		rbDocx.setSelected(DadosLocais.recuperarInformacao("l_rbDOCX").equalsIgnoreCase("S"));
		rbJSON.setSelected(DadosLocais.recuperarInformacao("l_rbJSON").equalsIgnoreCase("S"));
		rbXML.setSelected(DadosLocais.recuperarInformacao("l_rbXML").equalsIgnoreCase("S"));

		
		
		
		// For a modal dialog this blocks until actionPerformed disposes it.
		this.setVisible(true);
		
	}
	
	
	public boolean isClicouOk() {
		return clicouOk;
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		if(arg0.getSource()==btnOk){
			// At most one of these tests can be true. If rbPDF is selected, only the third test
			// matches and formato becomes "pdf".
			if (rbVis.isSelected())formato="vis";	
			if (rbXLS.isSelected())formato="xls";
			if (rbPDF.isSelected())formato="pdf";
			if (rbTXT.isSelected())formato="txt";
			if (rbCSV.isSelected())formato="csv";
			if (rbHTML.isSelected())formato="html";
			if (rbDocx.isSelected())formato="docx";
			if (rbJSON.isSelected())formato="json";
			 if (rbXML.isSelected())formato="xml";
			
			
			// Every button's flag is rewritten, so exactly the chosen one is stored as "S" and the
			// next dialog reopens with it.
			DadosLocais.guardarInformacao("l_rbVis", rbVis.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbXLS", rbXLS.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbPDF", rbPDF.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbTXT", rbTXT.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbCSV", rbCSV.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbHTML", rbHTML.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbDOCX", rbDocx.isSelected()?"S":"N");
			DadosLocais.guardarInformacao("l_rbJSON", rbJSON.isSelected()?"S":"N");
	        DadosLocais.guardarInformacao("l_rbXML", rbXML.isSelected()?"S":"N");
			
			clicouOk=true;
		}else{
		    // A cancel resets the on-screen choice to view-only and clears formato. Nothing is
		    // stored, so the saved flags keep the last confirmed choice.
		    rbVis.setSelected(true);	
			rbXLS.setSelected(false);
			rbPDF.setSelected(false);
			rbTXT.setSelected(false);
			rbCSV.setSelected(false);
			rbHTML.setSelected(false);
			rbDocx.setSelected(false);
			rbJSON.setSelected(false);
			rbXML.setSelected(false);
			formato="";
			clicouOk=false;
		}
		this.dispose();
	}




	public String getFormato() {
		return formato;
	}
	
	
	

}
