/*
 * Lazily loads one shared set of database settings from conf.ini, resolved against the working
 * directory, and exposes them through getters. getInstancia builds the instance on first call, and
 * that runs carregarArquivo. Conexao checks isExisteArquivo before it reads the values.
 */
package br.kernel;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Propriedade {
	
	private String driverName = "";
	private String url = "";
	private String userName = "";
	private String passWord = "";
	
	static String arquivo_conf = "conf.ini";
	private boolean existeArquivo;
	private Properties pro = new Properties();
	static Propriedade propriedade;
	
	private Propriedade() throws Exception {
		super();
		existeArquivo = false;
		carregarArquivo();
	}
	
	public static Propriedade getInstancia() throws Exception {
		if(propriedade == null){
			propriedade = new Propriedade();
		}
		return propriedade;
	}

	public void carregarArquivo() throws Exception {
		// A fresh Properties means a reload keeps no keys that were removed from the file.
		pro = new Properties();
		File f = new File(arquivo_conf);
		
		if(f.exists()){
			FileInputStream fis =  new FileInputStream(arquivo_conf);
			try {
				pro.load(fis);
			} finally {
				fis.close();
			}
			
			driverName = pro.getProperty("driverName");
			url = pro.getProperty("url");
			userName = pro.getProperty("userName");
			passWord = pro.getProperty("passWord");
			
			// A file that exists but has no userName key leaves existeArquivo false, so Conexao
			// throws instead of connecting.
			existeArquivo = userName != null;
		}else{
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
