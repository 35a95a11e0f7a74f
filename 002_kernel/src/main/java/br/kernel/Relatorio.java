package br.kernel;

import br.kernel.exporters.BaseExporter;
import br.kernel.exporters.CSVExporter;
import br.kernel.exporters.DOCXExporter;
import br.kernel.exporters.HTMLExporter;
import br.kernel.exporters.PDFExporter;
import br.kernel.exporters.PrinterExporter;
import br.kernel.exporters.TXTExporter;
import br.kernel.exporters.XLSExporter;

import java.sql.Connection;
import java.util.HashMap;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

public class Relatorio {
	
	private HashMap<String, Object> hm=null;
	private Connection con = null;
	private String nomeRelatorio;
	private String nomeArquivoGerado;
	private JasperPrint jasperPrint;
	private IViewer visualizador;
	private BaseExporter exporter;
	
	public void setVisualizador(IViewer p_visualizador) {
		visualizador = p_visualizador;
	}
	public Relatorio(String rptName, String destinoNome, HashMap<String, Object> map, Connection con) {
		hm = map;
		this.con = con;
		this.nomeRelatorio = rptName;
		nomeArquivoGerado = destinoNome;
	}

	/**
	 * Fills the compiled <nomeRelatorio>.jasper, not the .jrxml. A null parameter map is replaced
	 * by an empty one before the fill.
	 */
	public JasperPrint generateReport() throws Exception {
		
		if(con == null) {
			con = Conexao.getConexao();
		}
		JasperPrint jasperPrint = null;
		
		if(hm == null) {
			hm = new HashMap<String, Object>(); 
		}
		
		jasperPrint = JasperFillManager.fillReport(nomeRelatorio + ".jasper", hm, con);
		return jasperPrint;
	}
	
	public void executarRelatorio() throws Exception {
		jasperPrint = generateReport();
		
	}

	/**
	 * Fills the report, then either shows it (VIS) or exports it to nomeArquivoGerado. An empty
	 * report throws instead of producing output. The elapsed time printed includes the fill.
	 */
	public boolean gerarRelatorio(FormatoSaida formato_saida)throws Exception {
		
		long start = 0;
		
		start = System.currentTimeMillis();
		
		System.out.println("Executando Relatório");
		executarRelatorio();
		
		System.out.println("Número de páginas: "	+ quantidadePaginas());
		System.out.println("Formato Saída: " + formato_saida.toString());
		
		if (temPaginas()) {
			
			if (formato_saida == FormatoSaida.VIS) {
				exibirRelatorio();

			} else {
				switch (formato_saida) {
				case XLS:
					exporter = new XLSExporter(jasperPrint, nomeArquivoGerado);
					break;
				case PDF:
					exporter = new PDFExporter(jasperPrint, nomeArquivoGerado);
					break;
				case TXT:
					exporter = new TXTExporter(jasperPrint, nomeArquivoGerado);
					break;
				case CSV:
					exporter = new CSVExporter(jasperPrint, nomeArquivoGerado);
					break;
				case HTML:
					exporter = new HTMLExporter(jasperPrint, nomeArquivoGerado);
					break;
				case DOCX:
					exporter = new DOCXExporter(jasperPrint, nomeArquivoGerado);
					break;
				case IMPR:
					exporter = new PrinterExporter(jasperPrint, nomeArquivoGerado);
					break;

				// Reached only by a constant without a case. In that case nothing is exported and
				// false is returned.
				default:
					return false;
				}
				
				exporter.exportReport();
				
			}
			
			System.out.println("Arquivo Gerado: " + nomeArquivoGerado);
			System.out.println("Printing time : " + (System.currentTimeMillis() - start));
			return true;
			
		} else {
			throw new Exception("O Relatorio nao possui Paginas.");
		}
	}
	
	/**
	 * A visualizador must be set beforehand. The JRViewer goes into its container before the
	 * viewer is asked to display.
	 */
	private void exibirRelatorio() throws Exception {
		
		if (visualizador == null) {
			throw new Exception("O visualizador não foi informado");
		}
		
		JRViewer viewer = new JRViewer(jasperPrint);
		visualizador.getContainer().add(viewer);
		visualizador.exibirRelatorio();
		
	}
	
	
	public JasperPrint getJasperPrint(){
		return jasperPrint;
	}
	
	public boolean temPaginas() {
		if (quantidadePaginas() > 0) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Valid only after executarRelatorio, because before that jasperPrint is null.
	 */
	public int quantidadePaginas() {
		return getJasperPrint().getPages().size();
	}
	
}
