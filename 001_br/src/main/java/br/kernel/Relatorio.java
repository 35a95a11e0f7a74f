package br.kernel;

import br.kernel.exporters.BaseExporter;
import br.kernel.exporters.CSVExporter;
import br.kernel.exporters.DOCXExporter;
import br.kernel.exporters.HTMLExporter;
import br.kernel.exporters.JSONExporter;
import br.kernel.exporters.PDFExporter;
import br.kernel.exporters.PrinterExporter;
import br.kernel.exporters.TXTExporter;
import br.kernel.exporters.XLSExporter;
import br.kernel.exporters.XMLExporter;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.view.JRViewer;

/**
 * Implementação para geração de relatório
 * 
 *
 */
public class Relatorio
{
  private HashMap<String, Object> parametros = null;
  private Connection con = null;
  private JRXmlDataSource xmlDataSource = null;
  private String nomeRelatorio;
  private String nomeArquivoGerado;
  private JasperPrint jasperPrint;
  private IViewer visualizador;
  private BaseExporter exporter;
  
  /**
   * Indicar o visualizador de relatório
   * @param visualizador Interface do visualizador de relatório
   */
  public void setVisualizador(IViewer visualizador){
	  this.visualizador = visualizador;
  }
  
  /**
   * Shared by both public constructors. The map is stored by reference, not copied.
   */
  private Relatorio(String rptName, String destinoNome, HashMap<String, Object> map) {
    this.parametros = map;
    this.nomeRelatorio = rptName;
    this.nomeArquivoGerado = destinoNome;
  }
  
  /**
  * Construtor base para geração de relatório
  * @param rptName Nome base do relatório
  * @param destinoNome Nome do arquivo de saída
  * @param map Hash Map com os parâmetros utilizados pelo relatório
  * @param con Conexão de banco de dados
  */
  public Relatorio(String rptName, String destinoNome, HashMap<String, Object> map, 
		  Connection con) {
	  this(rptName, destinoNome, map);
	  this.con = con;
  }

  /**
   * Construtor base para geração de relatório
   * @param rptName Nome base do relatório
   * @param destinoNome Nome do arquivo de saída
   * @param map Hash Map com os parâmetros utilizados pelo relatório
   * @param xmlDataSource Construtor utilizando fonte de dados xml 
   */
  public Relatorio(String rptName, String destinoNome, HashMap<String, Object> map, 
		  JRXmlDataSource xmlDataSource) {
	  this(rptName, destinoNome, map);
	  this.xmlDataSource = xmlDataSource;
  }

  /**
   * Implementação para geração do relatório
   * @return JasperPrint do relatório gerado
   * @throws Exception
   */
  public JasperPrint generateReport() throws Exception
  {
    JasperPrint jasperPrint = null;

    // A null map is replaced, so filling always gets a non-null parameter map.
    if (parametros == null) {
      parametros = new HashMap<String, Object>();
    }
    // Localidade portuguesa do Brasil
    Locale locale = new Locale("pt", "BR");
 	// Writes the locale into the caller's map. After filling, the manager's parameter map also
 	// holds REPORT_LOCALE.
 	parametros.put(JRParameter.REPORT_LOCALE, locale);

    // Given neither a connection nor an XML source, the shared Conexao from conf.ini is used.
    if(this.con == null && this.xmlDataSource == null)
    	this.con = Conexao.getConexao();
    if(this.con != null)
    	jasperPrint = JasperFillManager.fillReport(this.nomeRelatorio + ".jasper", parametros, con);
	else
    	jasperPrint = JasperFillManager.fillReport(this.nomeRelatorio + ".jasper", parametros, xmlDataSource);

    return jasperPrint;
  }

  /**
   * Executa o relatório
   * @throws Exception
   */
  public void executarRelatorio() throws Exception
  {
	this.jasperPrint = generateReport();
  }

  /**
   * Gerar o relatório
   * @param formato_saida Formato de saída do relatório gerado
   * @return True - Gerado
   * @throws Exception 
   */
  public boolean gerarRelatorio(FormatoSaida formato_saida) throws Exception
  {
	long start = System.currentTimeMillis();

    // executar relatório
    System.out.println("Executando Relat\u00c3\u00b3rio");
    // Must run before quantidadePaginas, which dereferences jasperPrint.
    executarRelatorio();
    System.out.println("N\u00c3\u00bamero de p\u00c3\u00a1ginas: " + quantidadePaginas());
    System.out.println("Formato Sa\u00c3\u00adda: " + formato_saida.toString());

    // A report with zero pages throws, and nothing is exported or shown.
    if (temPaginas()) {
    	// VIS is handled before the switch, so the switch has no VIS case. Its default only covers
    	// formats without an exporter.
    	if(formato_saida == FormatoSaida.VIS)
    		exibirRelatorio();
    	else{
    		switch(formato_saida){
    			case XLS: // xls
    				exporter = new XLSExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case PDF: // pdf
    				exporter = new PDFExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case TXT: // txt
    				exporter = new TXTExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case CSV: // csv
    				exporter = new CSVExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case HTML: // html
    				exporter = new HTMLExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case DOCX: // docx
    				exporter = new DOCXExporter(jasperPrint, this.nomeArquivoGerado); break;
    			case IMPR: // impressora
    				exporter = new PrinterExporter(jasperPrint, this.nomeArquivoGerado); break;
				case JSON: // json
					exporter = new JSONExporter(jasperPrint, this.nomeArquivoGerado); break;
				case XML: // xml
					exporter = new XMLExporter(jasperPrint, this.nomeArquivoGerado); break;
    			default:
    				throw new Exception("N\u00c3\u00a3o \u00c3\u00a9 poss\u00c3\u00advel encontrar exportador para o formato de saida: "+formato_saida.toString());
    		}
    		// The exporter field keeps the last exporter used.
    		exporter.exportReport();
    	}

    	System.out.println("Arquivo Gerado: " + this.nomeArquivoGerado);
    	// The elapsed milliseconds cover both filling and exporting.
    	System.out.println("Printing time : " + (System.currentTimeMillis() - start));

    	return true;
    }
    else{
    	throw new Exception("O Relatorio nao possui Paginas.");
    }
   }
  
  /**
   * Exibir relatório utilizando JRViewer
   * @throws Exception Problema para exibir relatório
   */
  private void exibirRelatorio() throws Exception {
	  // A viewer is required only for VIS output.
	  if(this.visualizador == null)
		  throw new Exception("O visualizador n\u00c3\u00a3o foi informado");
	  // carrega o relatório no visualizador informado
	  this.visualizador.getContainer().add(new JRViewer(this.jasperPrint));
	  // executa para mostrar o relatório
	  this.visualizador.exibirRelatorio();
  }

  /**
   * Pegar o objecto JasperPrint do relatório gerado
   * @return Objeto JasperPrint do relatório gerado
   */
  public JasperPrint getJasperPrint()
  {
	return this.jasperPrint;
  }

  /**
   * Verificar se o relatório possui páginas
   * @return True - Possui páginas; False - não possui páginas
   */
  public boolean temPaginas() {
    if (quantidadePaginas() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Pegar a quantidade de páginas do relatório gerado
   * @return Quantidade de páginas
   */
  public int quantidadePaginas(){
	  // jasperPrint must already be filled. Calling this before executarRelatorio throws
	  // NullPointerException.
	  return this.getJasperPrint().getPages().size();
  }
}
