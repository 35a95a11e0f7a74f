/*
 * Lazily opens one shared JDBC connection from the settings Propriedade reads, also copying them
 * into the public static fields. getConexao creates the instance on first call. finalizar closes
 * the connection and clears the instance, so the next getConexao opens a new one. isWindows checks
 * the os.name value captured when the class loads.
 */
package br.kernel;

import java.sql.Connection;
import java.sql.DriverManager;

public class Conexao {
	
	private static Conexao conexao;
	public static String alias = "";
	public static String url = "";
	public static String usuario = "";
	public static String senha = "";
	public static String driver = "";
	private Connection connection;
	private static String OS = System.getProperty("os.name").toLowerCase();
	
	public void finalizar() throws Exception {
		try {
			connection.close();
			// Reached only if close succeeds; otherwise the error is printed and the old instance
			// stays cached.
			conexao = null;
		} catch (Exception e) {
			System.out.println("Erro ao fechar Conexões: " +  e.getMessage());
		}
	}
	
	public static Connection getConexao() throws Exception {
		
		if (conexao == null) {
			conexao = new Conexao();
		}
		
		return conexao.connection;
	}
	
	private Conexao() throws Exception {
		
		if(Propriedade.getInstancia().isExisteArquivo()){
			driver = Propriedade.getInstancia().getDriverName(); 
			url = Propriedade.getInstancia().getUrl();
			usuario = Propriedade.getInstancia().getUserName();
			senha = Propriedade.getInstancia().getPassWord(); 
			
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection runs.
			Class.forName(driver).newInstance();
						
			connection = DriverManager.getConnection(url, usuario, senha); 
			
			if (connection == null) {
				throw new Exception("Não foi possível realizar a conexão com o Banco de Dados:"+url);
			}
		}else{
			throw new Exception("Arquivo de conexao não existe");
		}
	}
	
	public static boolean isWindows() {
		 
	    // Any lower-cased os.name containing "win" counts.
	    if ( ( OS.indexOf( "win" ) ) >= 0 ) {
	        return true;
	    } else {
	        return false;
	    }
	 
	}
	
}
