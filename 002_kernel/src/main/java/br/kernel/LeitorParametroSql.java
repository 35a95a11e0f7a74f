package br.kernel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRParameter;

public abstract class LeitorParametroSql {
	
	private List<JRParameter> parametros;
	private HashMap<String, Object> parametrosInformados;
	
	/**
	 * For each prompting parameter with no entry yet, cadaParametroSql is called with its name and
	 * its value class name. This runs inside the constructor, so subclass fields are not yet
	 * initialized when the callback fires.
	 */
	public LeitorParametroSql(GerenteRelatorio gerRel) throws Exception {
		parametros = gerRel.getParametrosNaoInformado();
		parametrosInformados = gerRel.getParametrosInformados();
		Iterator i = parametrosInformados.values().iterator();
		while(i.hasNext()) System.out.println	  (i.next());
		
		for (JRParameter par: parametros) {
			if(!parametrosInformados.containsKey(par.getName()))
			cadaParametroSql(par.getName(), par.getValueClassName());
		}
	
	}
	
	public abstract void cadaParametroSql(String nome, String valor);	
}
