/*
 * Exports the print to a .pdf file through the base class output stream with default PDF settings.
 * The file is opened when the object is constructed and filled by exportReport.
 */
package br.kernel.exporters;

import java.io.FileNotFoundException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimplePdfReportConfiguration;

public class PDFExporter extends BaseExporter {

	JRPdfExporter exporter = new JRPdfExporter();

	public PDFExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo); 
		exporter.setExporterInput(getExporterInput());
		exporter.setExporterOutput(getExporterOutPut());
		// The configuration is left empty, so every PDF option keeps the library default.
		SimplePdfReportConfiguration configuration = new SimplePdfReportConfiguration();
		exporter.setConfiguration(configuration);
	}

	@Override
	protected String getExtensaoArquivo() {
		return "pdf";
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

}
