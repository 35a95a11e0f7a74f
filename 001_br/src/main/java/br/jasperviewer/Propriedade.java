/*
 * Loads database connection settings once from a fixed properties file path, through a lazily
 * created single instance. LeitorParametros uses them when isExisteArquivo is true. The keys read
 * are driverName, url, userName and passWord, and a missing key makes its getter return null.
 */
package br.jasperviewer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Propriedade {

	private String driverName = "";

	private String url = "";

	private String userName = "";
	
	private String passWord = "";

	static String arquivo_conf = "C:\\Thunder\\conf.ini";

	private boolean existeArquivo;
	
	private Properties pro = new Properties();
	
	static Propriedade propriedade;

	/**
	 * The file is read here, so a read error propagates out of the first getInstancia call.
	 */
	private Propriedade() throws Exception {
		existeArquivo = false;
		carregarArquivo();
	}

	public static Propriedade getInstancia() throws Exception {

		if (propriedade == null) {
			propriedade = new Propriedade();
		}
		return propriedade;

	}

	/**
	 * Can be called again to reload, and each call starts from a fresh Properties object.
	 */
	public void carregarArquivo() throws Exception {
	
		pro = new Properties();
		File f = new File(arquivo_conf);
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(arquivo_conf);
			System.out.println(fis.toString());
			try {
				pro.load(fis);
			} finally {
				fis.close();
			}
			driverName = pro.getProperty("driverName");
			url = pro.getProperty("url");
			userName = pro.getProperty("userName");
			passWord = pro.getProperty("passWord");
			System.out.println("driverName: " + driverName);
			System.out.println("url: " + url);
			System.out.println("userName: " + userName);
			// the password itself is never written to the console
			System.out.println("passWord: " + (passWord == null ? null : "****"));
			// The file counts as present only when it defines userName; without that key it is
			// treated as if there were no file at all.
			existeArquivo = userName != null;
			
		} else {
			existeArquivo = false;
		}
	}

	public boolean isExisteArquivo() {
		return existeArquivo;
	}

	public static String getArquivo_conf() {
		return arquivo_conf;
	}


	public static Propriedade getPropriedade() {
		return propriedade;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getPassWord() {
		return passWord;
	}
	
	public Properties getPro() {
		return pro;
	}

	

}
