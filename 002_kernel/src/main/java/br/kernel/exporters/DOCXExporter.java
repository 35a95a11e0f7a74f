/*
 * Exports the print to a .docx file through the base class output stream, using default DOCX
 * settings plus band filtering.
 */
package br.kernel.exporters;

import java.io.FileNotFoundException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.export.SimpleDocxReportConfiguration;

public class DOCXExporter extends BaseExporter {

	/**
	 * Created with the object, so each DOCXExporter owns one exporter bound to one output file.
	 */
	JRDocxExporter exporter = new JRDocxExporter();

	public DOCXExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);

		exporter.setExporterInput(getExporterInput());

		exporter.setExporterOutput(getExporterOutPut());

		SimpleDocxReportConfiguration configuration = new SimpleDocxReportConfiguration();

		// These exclusion properties drop page header and column header content after its first
		// occurrence and all page footer content, so the flowing document shows its headers once.
		// The numeric suffixes only keep the keys distinct.
		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.docx.exclude.origin.keep.first.band.1",
				"pageHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.docx.exclude.origin.keep.first.band.2",
				"columnHeader");
		
		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.docx.exclude.origin.band.3",
				"pageFooter");

		exporter.setConfiguration(configuration);
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

	@Override
	protected String getExtensaoArquivo() {
		return "docx";
	}

}
