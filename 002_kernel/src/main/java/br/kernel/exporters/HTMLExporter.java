/*
 * Exports the print as a UTF-8 HTML file, feeding JasperReports through a custom output that wraps
 * the base class file stream in a writer. The file is opened in the constructor. Headers appear
 * once, footers are dropped and page margins are ignored.
 */
package br.kernel.exporters;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.HtmlResourceHandler;
import net.sf.jasperreports.export.HtmlExporterOutput;
import net.sf.jasperreports.export.SimpleHtmlReportConfiguration;

public class HTMLExporter extends BaseExporter {

	HtmlExporter exporter = new HtmlExporter();

	public HTMLExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);
		exporter.setExporterInput(getExporterInput());
		exporter.setExporterOutput(new SimpleHTMLExporterOutput());

		// The keep-first exclusions remove repeated page header and column header content after
		// its first occurrence, and the band exclusion removes all page footer content.
		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.html.exclude.origin.keep.first.band.1",
				"pageHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.html.exclude.origin.keep.first.band.2",
				"columnHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.html.exclude.origin.band.3",
				"pageFooter");

		SimpleHtmlReportConfiguration configuration = new SimpleHtmlReportConfiguration();
		configuration.setIgnorePageMargins(true);
		exporter.setConfiguration(configuration);

	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();

	}

	@Override
	protected String getExtensaoArquivo() {

		return "html";
	}

	/**
	 * Adapts the base file stream to the writer-based HTML output; constructing it opens the
	 * target file.
	 */
	private class SimpleHTMLExporterOutput implements HtmlExporterOutput {

		OutputStreamWriter writer;

		public SimpleHTMLExporterOutput() throws FileNotFoundException {
			writer = new OutputStreamWriter(HTMLExporter.this.getOutPutStream(), StandardCharsets.UTF_8);
		}

		/**
		 * An IOException on close is rethrown, so exportReport fails if the final write fails.
		 */
		@Override
		public void close() {
			try {
				writer.close();
			} catch (IOException e) {
				throw new JRRuntimeException(e);
			}
		}

		@Override
		public String getEncoding() {
			// Must match the writer's charset, or the page would declare an encoding other than
			// the bytes actually written.
			return "UTF-8";
		}

		@Override
		public Writer getWriter() {
			return writer;
		}

		@Override
		public HtmlResourceHandler getFontHandler() {
			// No font, image or resource handlers are supplied; each of these three getters
			// returns null.
			return null;
		}

		@Override
		public HtmlResourceHandler getImageHandler() {
			return null;
		}

		@Override
		public HtmlResourceHandler getResourceHandler() {
			return null;
		}

	}

}
