package br.kernel;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * 
 * @version 1.6<br/>
 * Implementação do gerenciamento de geração de relatório
 *
 */
public class GerenteRelatorio {
	private String versao = "1.6";
	private Connection connection = null;
	private JRXmlDataSource xmlDataSource = null;
	private String nomeRelatorio;
	private String nomeSaida;
	private HashMap<String, Object> parametros = new HashMap<String, Object>();
	private Relatorio relatorio;
	/**
	 * PDF is the default when setFormatoDeSaida is never called.
	 */
	private FormatoSaida formatoDeSaida = FormatoSaida.PDF;
	private IViewer visualizador;
	
	// JasperDesign para pegar informacoes do relatorio
	private JasperDesign jd;
	
	/**
	 * Construtor do gerenciador de relatório
	 */
    public GerenteRelatorio() {}
    
    /**
     * Construtor do gerenciador de relatório
     * @param xmlDataSource Fonte de dados XML para gerar relatório
     */
    public GerenteRelatorio(JRXmlDataSource xmlDataSource){
    	this();
    	this.xmlDataSource = xmlDataSource;
    }
    
    /**
     * Indicar o visualizador de relatório
     * @param visualizador Interface do visualizador de relatório
     */
	public void setVisualizador(IViewer visualizador) {
		this.visualizador = visualizador;
	}
    
    /**
     * Definir o gerenciador da conexão
     * @param connection Conexão com o banco de dados
     */
    public void setConnection(Connection connection){
    	this.connection = connection;
    }
    
    /**
     * Pegar formato de saida do relatório gerado
     * @param formatoDeSaida Formato de saida do relatório
     * @see Relatorio
     */
    public void setFormatoDeSaida(String formatoDeSaida) {
    	// A null argument throws NullPointerException before the lookup. An unknown name leaves
    	// the field null before the IllegalArgumentException, so a caller that catches it must set
    	// a valid format again.
    	this.formatoDeSaida = FormatoSaida.getFormatoSaida(formatoDeSaida.toUpperCase());
    	if(this.formatoDeSaida == null)
    		throw new IllegalArgumentException(formatoDeSaida +" não é um formato de saída válido.");
    }
    /**
     * Formato de saida do relatório
     * @return formato de saída do relatório
     */
    public FormatoSaida getFormatoDeSaida(){
    	return this.formatoDeSaida;
    }

    /**
     * Definir o nome de saida ou a impressora de saida do relatório
     * @param nomeSaida Nome de saida ou a impressora de saida do relatório
     */
    public void setNomeSaida(String nomeSaida) {
    	this.nomeSaida = nomeSaida;
    }
    /**
     * Pegar o nome de saida ou de impressão do relatório gerado
     * @return Nome de saida ou a impressão do relatório gerado
     */
    public String getNomeSaida(){
    	return this.nomeSaida;
    }
    
    /**
     * Definir o nome do relatório
     * @param nomeRelatorio Nome do relatório
     */
    public void setNomeRelatorio(String nomeRelatorio) {
    	this.nomeRelatorio = nomeRelatorio;
    }
    /**
     * Pegar o nome do relatório
     * @return Nome do relatório
     */
    public String getNomeRelatorio(){
    	return this.nomeRelatorio;
    }

    /**
     * Definir os parâmetros do relatório
     * @param parametros Hash Map com os parâmetros que serão utilizando pelo relatório
     */
    public void setParametros(HashMap<String, Object> parametros) {
    	// The map is kept by reference. Later addParametro calls and the report locale are written
    	// into the caller's map. A null map makes addParametro fail.
    	this.parametros = parametros;
    }
    /**
     * Pegar os parâmetros do relatório
     * @return Hash Map com os parâmetros passados para o relatório
     */
    public HashMap<String, Object> getParametros(){
    	return this.parametros;
    }

    /**
     * Adicionar parâmetros ao relatório
     * @param p_key Nome da chave
     * @param p_valor Valor da chave
     */
    public void addParametro(String p_key, String p_valor) {
    	// verificar se é um inteiro
    	try{
    		// The order of attempts decides the stored type. "10" becomes Integer and "10.5"
    		// becomes Double. "3000000000" overflows int, so it becomes Double. A yyyy-mm-dd value
    		// becomes java.sql.Date. Anything else is stored as the original String.
    		addParametroInteiro(p_key, p_valor);
    	}catch(Exception e){
    		// verificar se é um double
    		try{
    			addParametroDouble(p_key, p_valor);
    		}catch(Exception e1){
    			// verificar se é uma data
    			try{
    				addParametroData(p_key, p_valor);
    			}catch(Exception e2){
    				// tratar como texto
    				addParametroTexto(p_key, p_valor);
    			}
    		}
    	}
    }

    /**
     * Pegar a descrição detalhada dos parâmetros informados ao relatório
     * @return Descrição detalhada dos parâmetros informados ao relatório
     * @throws Exception Problema para criar descrição
     */
    public String getInfoParametros() throws Exception{
    	String info_parametros = "";
    	
    	List<JRParameter> params_relatorio = this.getParametrosRelatorio();
    	
    	if(params_relatorio != null){
    		HashMap valores_parametros = this.getParametrosInformados();
    		if(valores_parametros != null){
    			String chave = "";
    			String valor = "";
    			for(JRParameter par : params_relatorio){
    				if(!par.isSystemDefined() && par.isForPrompting()){
    					chave = par.getName();
    					// Every non-system prompting parameter must have a key in the map. A
    					// missing key makes get return null, and toString then throws.
    					valor = valores_parametros.get(par.getName()).toString();
    					info_parametros += chave +" = "+ valor +" \n";
    				}
    			}
    			return info_parametros;
    		}
    	}
		return info_parametros;
    }
    
    /**
     * Pegar a lista de parâmetros do relatório que não foram informados
     * @return Lista de parâmetros do relatório que não foram informados 
     * @throws Exception Problema para verificar parâmetros não informados
     */
    public List<JRParameter> getParametrosNaoInformado() throws Exception{
    	List<JRParameter> params_relatorio = this.getParametrosRelatorio();
    	List<JRParameter> params_nao_informados = new ArrayList<JRParameter>();
    	if(params_relatorio != null){
    		// Lists every non-system prompting parameter that has no supplied value yet.
    		for(JRParameter par : params_relatorio){
    			if(!par.isSystemDefined() && par.isForPrompting() && !parametros.containsKey(par.getName())){
    				params_nao_informados.add(par);
    			}
    		}
    		return params_nao_informados;
    	}
    	else
    		return params_nao_informados;
    }
    
    /**
     * Método para geração do relatório
     * @throws Exception Problema para gerar relatório
     */
    public void gerarRelatorio() throws Exception {
    	// validarDados either returns true or throws, so an invalid setup never falls through
    	// silently.
    	if (this.validarDados()) {
    		// An XML data source takes precedence. The connection is only used, or created, when
    		// no XML source was given.
    		if(this.xmlDataSource != null)
    			this.relatorio = new Relatorio(nomeRelatorio, nomeSaida, parametros, xmlDataSource);
    		else{
    			// criar conexão com o banco se não tiver sido definido
    			if(this.connection == null)
    				this.connection = Conexao.getConexao();
   				
    			this.relatorio = new Relatorio(nomeRelatorio, nomeSaida, parametros, connection);
    		}
    		// Only needed for the VIS format. Without it, VIS output throws inside Relatorio.
    		if(this.visualizador != null)
    			this.relatorio.setVisualizador(this.visualizador);
    		
    		this.relatorio.gerarRelatorio(this.formatoDeSaida);
    		
    		System.out.println(this.nomeSaida);
    		System.out.println("Relatório gerado com sucesso");
    		System.out.println("Versão kernel: "+this.versao);
    	}
    }
    
    private boolean validarDados() throws Exception {
    	if(this.nomeRelatorio == null)
    		throw new Exception("Informe o nome do Relatorio");
    	else {
    		// Only the .jrxml source is checked here. Filling reads the compiled .jasper with the
    		// same base name, so that file must also exist.
    		File f = new File(nomeRelatorio+".jrxml");
    		if(!f.exists())
    			throw new Exception("Arquivo " + nomeRelatorio+".jrxml nao existe.");
    	}
    	
    	if(this.nomeSaida == null)
    		throw new Exception("Informe o nome de Destino Gerado ou a Impressora.");
    	
    	return true;
    }
    
    // adicionar parâmetro inteiro
    private void addParametroInteiro(String p_key, String p_valor) throws Exception{
    	parametros.put(p_key, Integer.valueOf(p_valor));
    }
    
    // adicionar parâmetro double
    private void addParametroDouble(String p_key, String p_valor) throws Exception{
    	parametros.put(p_key, Double.valueOf(p_valor));
    }
    
    // adicionar parâmetro data
    private void addParametroData(String p_key, String p_valor) throws Exception{
    	// verificar formado data - xxxx-xx-xx
		if(p_valor.substring(4, 5).equals("-") && p_valor.substring(7, 8).equals("-"))
			parametros.put(p_key, Date.valueOf(p_valor)); // <-- formato deve ser yyyy-mm-dd
		else
			throw new Exception("O valor nao é do tipo Date");
    }
    
    // adicionar parâmetro texto
    private void addParametroTexto(String p_key, String p_valor){
    	parametros.put(p_key, p_valor);
    }

    // Pegar a lista de parâmetros do relatório
    private List<JRParameter> getParametrosRelatorio() throws JRException{
		// The design is loaded once and cached. Changing nomeRelatorio afterwards still returns
		// the parameters of the first loaded file.
		if(jd == null){
			System.out.println("Carregando arquivo : " + nomeRelatorio+".jrxml");
			jd = JRXmlLoader.load(nomeRelatorio+".jrxml");
		}
		return jd.getParametersList();
    }
    
    /**
     * Pegar o Hash Map contendo os parâmetros informados
     * @return Hash Map contendo os parâmetros informados
     */
	public HashMap<String, Object> getParametrosInformados() {
		// Returns the same map as getParametros, not a copy.
		return this.parametros;
	}

}
