/*
 * Keeps string key-value pairs in a static map that lasts between runs through Java serialization
 * to "valores.ser" in the working directory. carregarValores replaces the map with the file's
 * contents, guardarInformacao updates entries, and salvarValores writes the whole map back.
 */
package br.jasperviewer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DadosLocais {
	private static HashMap<String,String> valores  = new HashMap<String,String>();

	public static void guardarInformacao(String chave, String informacao) {
		valores.put(chave, informacao);
	}

	public static void salvarValores() {
	    try (OutputStream file = new FileOutputStream("valores.ser")) {
	        OutputStream buffer = new BufferedOutputStream(file);
	        ObjectOutput output = new ObjectOutputStream(buffer);
	        output.writeObject(valores);
	        output.flush();
	        output.close();
	    }  
	    catch(Exception ex){
	        ex.printStackTrace();
	    }
	}


	/**
	 * If the file is missing or unreadable, the exception is printed and the current map stays as
	 * it was.
	 */
	public static void carregarValores() {
	    try (InputStream file = new FileInputStream("valores.ser")) {
	        InputStream buffer = new BufferedInputStream( file );
	        ObjectInput input = new ObjectInputStream(buffer);
	        valores = (HashMap)input.readObject();
	    }  
	    catch(Exception ex){
	        ex.printStackTrace();
	    }	
	}

	/**
	 * Returns "" instead of null for an unknown key or a null map, so callers can test length()
	 * directly.
	 */
	public static String recuperarInformacao(String chave) {
		String retorno = "";
		if(valores != null){
			retorno =  valores.get(chave) ;
			if(retorno == null)
			{
				retorno = "";
			}
		}
		return retorno;
	}
}
