/*
 * Opens one shared JDBC connection on demand from the static driver, url, usuario and senha
 * fields, which must be set before the first getConexao call. finalizar closes that connection and
 * clears the instance, so the next call reconnects.
 */
package br.jasperviewer;

import java.sql.Connection;
import java.sql.DriverManager;

public class Conexao {

	private static Conexao conexao;
	public static String alias ="";
	public static String url = "";
	public static String usuario = "";
	public static String senha = "";
	public static String driver = "";
	private Connection connection;
	private static String OS = System.getProperty("os.name").toLowerCase();

	public void finalizar() throws Exception {
		try {
			connection.close();
			conexao = null;
		} catch (Exception e) {
			System.out.println("Erro ao fechar Conexões: " + e.getMessage());
		}
	}

	/**
	 * The instance is built on the first call only, so later changes to the static settings take
	 * effect only after finalizar.
	 */
	public static Connection getConexao() throws Exception {
		if(conexao == null)
			conexao = new Conexao();
		return conexao.connection;
	}

	private Conexao() throws Exception {
		Class.forName(driver).newInstance();
		connection = DriverManager.getConnection(url, usuario, senha);
		if (connection == null)
			throw new Exception("Não foi possível realizar a conexão com o Banco de Dados:" + url);
	}

	public static boolean isWindows(){
		if ((OS.indexOf( "win" ) >= 0)){
			return true;
		}else {
			return false;
		}
	}

}
