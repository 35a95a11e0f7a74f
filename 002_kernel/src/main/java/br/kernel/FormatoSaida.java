package br.kernel;

/**
 * VIS shows the report in a viewer, IMPR sends it to a printer, and the rest export to files.
 */
public enum FormatoSaida {
	
	VIS("vis"),
	XLS("xls"),
	PDF("pdf"),
	TXT("txt"),
	CSV("csv"),
	HTML("html"),
	DOCX("docx"),
	IMPR("impr");
	
	public String valorFormato = "";
	
	FormatoSaida(String p_valor){
		valorFormato = p_valor;
	}
}
