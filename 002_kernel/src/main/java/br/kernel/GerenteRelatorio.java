package br.kernel;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class GerenteRelatorio {
	
	private String versao = "1.5";
	private Connection connection = null;
	private String nomeRelatorio;
	private String nomeSaida;
	private HashMap<String, Object> parametros = new HashMap<String, Object>();
	private Relatorio relatorio;
	private FormatoSaida formatoDeSaida = FormatoSaida.PDF;
	private IViewer visualizador;
	private JasperDesign jd;
	
	public void setVisualizador(IViewer p_visualizador) {
		visualizador = p_visualizador;
	}
	
	public void setConnection(Connection p_connection){
		connection = p_connection;
	}
	
	/**
	 * Matches constant names case-insensitively, so "pdf" gives PDF. An unknown name is rethrown
	 * with the value in the message. A null argument throws NullPointerException from toUpperCase.
	 */
	public void setFormatoDeSaida(String p_formatoDeSaida) {
		try {
			formatoDeSaida = FormatoSaida.valueOf(p_formatoDeSaida.toUpperCase());
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException(p_formatoDeSaida+" não é um formato de saída válido.");
		}
	}
	
	public FormatoSaida getFormatoDeSaida() {
		return formatoDeSaida;
	}



	public void setNomeSaida(String p_nomeDestinos) {
		nomeSaida = p_nomeDestinos;
	}

	public String getNomeSaida() {
		return nomeSaida;
	}
	
	public void setNomeRelatorio(String p_nomeRelatorio) {
		nomeRelatorio = p_nomeRelatorio;
	}

	public String getNomeRelatorio() {
		return nomeRelatorio;
	}

	public void setParametros(HashMap<String, Object> p_parametros) {
		parametros = p_parametros;
	}
	
	public HashMap<String,Object> getParametros() {
		return parametros;
	}
	
	/**
	 * Tries Integer, then Double, then Date, then String, and the first that parses wins. "10"
	 * becomes Integer 10, "10.5" becomes Double 10.5, text shaped yyyy-mm-dd becomes
	 * java.sql.Date, and "abc" stays a String.
	 */
	public void addParametro(String p_key, String p_valor){
		
		try {
			
			addParametroInteiro(p_key, p_valor);
			
		} catch (Exception e) {
			
			try {
				addParametroDouble(p_key, p_valor);
			} catch (Exception e1) {
				
				try {
					addParametroData(p_key, p_valor);
				
				} catch (Exception e2) {
					addParametroTexto(p_key, p_valor);
					
				}
			}
		}
	}
	
	/**
	 * Builds one "name = value" line per prompting, non-system parameter. Each such parameter must
	 * already have a value in parametros, or get(...).toString() throws NullPointerException.
	 */
	public String getInfoParametros() throws Exception {
		
		String info_parametros = "";
		
		List<JRParameter> params_relatorio = getParametrosRelatorio();
		
		if (params_relatorio != null) {
			
			HashMap valores_parametros = getParametrosInformados();
			
			if (valores_parametros != null) {
				
				for (JRParameter par: params_relatorio) {
					
					if(!par.isSystemDefined() && par.isForPrompting()) {
						
						String chave = par.getName();
						String valor = valores_parametros.get(par.getName()).toString();
						
						info_parametros += chave + " = " + valor + " \n";
					}
				} 
				return info_parametros;
			}
		}
		return info_parametros;
	}
	
	/**
	 * Returns every prompting, non-system parameter whether or not a value was supplied. Callers
	 * compare against getParametrosInformados themselves.
	 */
	public List<JRParameter> getParametrosNaoInformado() throws Exception {
		
		List<JRParameter> params_relatorio = getParametrosRelatorio();
		List<JRParameter> params_nao_informados = new ArrayList<JRParameter>();
		
		if (params_relatorio != null) {
			
			for (JRParameter par: params_relatorio) {
				
				if(!par.isSystemDefined() && par.isForPrompting()) {
					params_nao_informados.add(par);
				}
			} 
			return params_nao_informados;
		}
		return params_nao_informados;
	}
	

	/**
	 * Falls back to the shared Conexao connection when none was set through setConnection.
	 */
	public void gerarRelatorio() throws Exception {
		
		if (validarDados()) {
			if(connection == null) {
				connection = Conexao.getConexao();
			}
			
			relatorio = new Relatorio(nomeRelatorio, nomeSaida, parametros, connection);
			
			if (visualizador != null) {
				relatorio.setVisualizador(visualizador);
			}
			
			relatorio.gerarRelatorio(formatoDeSaida);
			System.out.println("Relatório gerado com sucesso");
			System.out.println("Versão kernel: "+ versao);
		}
		
	}
	
	/**
	 * Never returns false, because each missing item throws. The .jrxml is looked up relative to
	 * the working directory, while the fill in Relatorio reads the compiled .jasper.
	 */
	private boolean validarDados() throws Exception {
		
		if (nomeRelatorio==null) {
			throw new Exception("Informe o nome do Relatorio");
		} else {
			File f = new File(nomeRelatorio + ".jrxml");
			
			if (!f.exists()) {
				throw new Exception("Arquivo "+nomeRelatorio + ".jrxml nao existe.");
			} 
		}

		if (nomeSaida ==null) {
			throw new Exception("Informe o nome de Destino Gerado ou a Impressora.");
		}
		
		return true;
	}
	
	private void addParametroInteiro(String p_key, String p_valor) throws Exception{
	
		parametros.put(p_key, Integer.valueOf(p_valor));
		
	}
	
	private void addParametroDouble(String p_key, String p_valor) throws Exception {
		
		parametros.put(p_key, Double.valueOf(p_valor));
			
	}

	private void addParametroData(String p_key, String p_valor) throws Exception {
		
		// Only the dash positions are checked here, and Date.valueOf does the real parse. Text
		// shorter than 8 characters throws StringIndexOutOfBoundsException, which addParametro
		// treats as not a date.
		if (p_valor.substring(4, 5).equals("-") && p_valor.substring(7, 8).equals("-")) {
			parametros.put(p_key, Date.valueOf(p_valor));
		} else {
			throw new Exception("O valor não é do tipo Date");
		}	
	}
	
	private void addParametroTexto(String p_key, String p_valor) {
			parametros.put(p_key, p_valor);
	}
	
	private List<JRParameter> getParametrosRelatorio() throws JRException {
		// The design is loaded once and cached, so changing nomeRelatorio afterwards does not
		// reload it.
		if(jd==null) {
			System.out.println("Carregando arquivo : "+nomeRelatorio+".jrxml");
			jd = JRXmlLoader.load(nomeRelatorio+ ".jrxml");
		}
		return jd.getParametersList();
	}
	
	public HashMap<String, Object> getParametrosInformados() {
		return parametros;
	}
	
}
