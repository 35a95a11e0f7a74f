/*
 * Exports the print to a .xls workbook through the base class output stream, opening the file when
 * the object is constructed.
 */
package br.kernel.exporters;

import java.io.FileNotFoundException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;

public class XLSExporter extends BaseExporter {

	JRXlsExporter exporter = new JRXlsExporter();

	public XLSExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);
		exporter.setExporterInput(getExporterInput());
		exporter.setExporterOutput(getExporterOutPut());

		SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
		// All pages go onto one continuous sheet, page margins are ignored and empty gaps between
		// columns are removed.
		configuration.setOnePagePerSheet(false);
		configuration.setIgnorePageMargins(true);
		configuration.setRemoveEmptySpaceBetweenColumns(true);

		// Because every page shares one sheet, these exclusions keep page and column headers only
		// at their first occurrence and drop every page footer. As a result, no header or footer
		// rows appear between pages.
		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.xls.exclude.origin.keep.first.band.1",
				"pageHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.xls.exclude.origin.keep.first.band.2",
				"columnHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.xls.exclude.origin.band.3",
				"pageFooter");

		exporter.setConfiguration(configuration);
	}

	@Override
	protected String getExtensaoArquivo() {
		return "xls";
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

}
