/*
 * Runs one report: it restores saved local values, starts the loading window on its own thread,
 * and reads arguments and connection settings through LeitorParametros. It then configures a
 * GerenteRelatorio with connection, output name, format and report name, optionally asks for SQL
 * parameter values, and generates the report with a FormVisualizador. Any exception appears in a
 * scrollable error dialog with the arguments, version and stack trace, and local values are saved
 * afterwards either way.
 */
package br.jasperviewer;

import br.jasperviewer.UI.FormCarregando;
import br.jasperviewer.UI.FormParametro;
import br.jasperviewer.UI.FormVisualizador;
import br.kernel.GerenteRelatorio;
import br.kernel.LeitorParametroSql;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Principal {

    public static String versao = "2.0 ";

    
	/**
	 * Called on both the success path and the error path in main, so the loading window is
	 * released before any error dialog appears.
	 */
	public static void fecharFormCarregando() {
		try {
			FormCarregando.podeFechar = true;
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

    public static void executarPrograma(String[] args) throws Exception {

    	setMensagem("Iniciando gerenciador de relat\ufffdrio");
		final GerenteRelatorio gerRel = new GerenteRelatorio();
		setMensagem("Buscando parametros");
		
		// Each key=value argument goes straight into the report manager while leitor is built, and
		// Conexao's settings are also set here, before getConexao below.
		LeitorParametros leitor = new LeitorParametros(args){

			public void cadaParametro(String p_key, String p_valor) {
				gerRel.addParametro(p_key, p_valor);	
			}		
		};

		
		setMensagem("Conectando-se ao Banco de dados");
		Connection connection = Conexao.getConexao();
		gerRel.setConnection(connection);
		gerRel.setNomeSaida(leitor.getNomeSaida());
		gerRel.setFormatoDeSaida(leitor.getFormatoSaida());
		gerRel.setNomeRelatorio(leitor.getNomeRelatorio());
	 	if(leitor.isValidaParametros()){
				carregarParametroSQL(gerRel);
		}
		
		setMensagem("Executando Relatório");
		gerRel.setVisualizador(new FormVisualizador(gerRel.getNomeRelatorio()));
		gerRel.gerarRelatorio();
        System.out.println("Versão JasperViewer: "+ versao);
    }

	/**
	 * For each parameter that LeitorParametroSql reports, a FormParametro dialog asks for a value,
	 * which is added only when OK was clicked.
	 */
	public static void carregarParametroSQL(final GerenteRelatorio gerRel) throws Exception{
		new LeitorParametroSql(gerRel){
			public void cadaParametroSql(String p_nome, String p_tipo) {
				FormParametro f = new FormParametro(p_nome,p_tipo);
				if(f.isClicouOk())
					gerRel.addParametro(p_nome, f.getValorSelecionado());	
			}			
		};

	}

	static void setMensagem(String mensagem) {
		FormCarregando.setTexto(mensagem);
	}

	public static void main(String[] args) {
		DadosLocais.carregarValores();
		String linhaParametro = "";
		try {
			for (int i = 0; i < args.length; i++) {
				linhaParametro = linhaParametro.concat(" " + args[i]);
			}
			Thread t = new Thread(new FormCarregando());
			t.start();
			Principal.executarPrograma(args);
			Principal.fecharFormCarregando();
		} catch (Exception e) {
			Principal.fecharFormCarregando();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			String exceptionAsString = sw.toString();
			JTextArea textArea = new JTextArea(e.getMessage()+
					"\n" + "Argumentos :" + linhaParametro+
					"\n" + "Vers\u00e3o "+ versao+
					"\n" + exceptionAsString);
			textArea.setEditable(false);
			textArea.getCaret().setVisible(true);

			JScrollPane scrollPane = new JScrollPane(textArea);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);

			scrollPane.setPreferredSize(new Dimension(500, 200));
			JOptionPane.showMessageDialog(null, scrollPane, "Erro", JOptionPane.ERROR_MESSAGE);

		    }
		// Sits after the try/catch, so the remembered report directory is saved even when the run
		// failed.
		DadosLocais.salvarValores();
		}
}
