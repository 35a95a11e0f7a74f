/*
 * Lists the report output formats, each tied to a lowercase code string used for lookup.
 */
package br.kernel;

/**
 * Formato de saida do relatório
 *
 */
public enum FormatoSaida {
	VIS("vis"),
	XLS("xls"), 
	PDF("pdf"),
	TXT("txt"),
	CSV("csv"),
	HTML("html"),
	DOCX("docx"),
	IMPR("impr"),
	JSON("json"),
	XML("xml");
	
	public String valorFormato = "";
	
	private FormatoSaida(String p_valor){
		valorFormato = p_valor;
	}
	
	/**
	 * Matching ignores case, so "PDF" and "pdf" both give PDF; null or unknown codes return null.
	 */
	public static FormatoSaida getFormatoSaida(String p_strFormato) {
		if(p_strFormato != null){
			for(FormatoSaida f : values()){
				if(f.valorFormato.equalsIgnoreCase(p_strFormato))
					return f;
			}
			return null;
		}
		else return null;
	}
}
