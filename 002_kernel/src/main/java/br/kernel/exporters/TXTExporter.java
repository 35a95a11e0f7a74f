/*
 * Exports the print as a UTF-8 plain-text file through a writer-based output that wraps the base
 * class file stream, and the file is opened in the constructor. The page is laid out on a
 * character grid. Page header and column header content is kept only on its first occurrence, and
 * page footer content is dropped.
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
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.WriterExporterOutput;

public class TXTExporter extends BaseExporter {
	JRTextExporter exporter = new JRTextExporter();

	public TXTExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);
		exporter.setExporterInput(getExporterInput());
		exporter.setExporterOutput(new TextWriterExporterOutput());
		SimpleTextReportConfiguration configuration = new SimpleTextReportConfiguration();
		// Each text cell covers 8 by 8 report units, so a 595 by 842 page becomes roughly 74
		// columns by 105 lines; smaller values give a finer grid.
		configuration.setCharWidth(8.0f);
		configuration.setCharHeight(8.0f);
		exporter.setConfiguration(configuration);

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.txt.exclude.origin.keep.first.band.1",
				"pageHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.txt.exclude.origin.keep.first.band.2",
				"columnHeader");

		exporter.getPropertiesUtil().setProperty(
				"net.sf.jasperreports.export.txt.exclude.origin.band.3",
				"pageFooter");

	}

	@Override
	public void exportReport() throws JRException {
		this.exporter.exportReport();
	}

	@Override
	protected String getExtensaoArquivo() {
		return "txt";
	}

	/**
	 * Creating this output opens the target file through getOutPutStream.
	 */
	private class TextWriterExporterOutput implements WriterExporterOutput {
		OutputStreamWriter writer;

		public TextWriterExporterOutput() throws FileNotFoundException {
			writer = new OutputStreamWriter(TXTExporter.this.getOutPutStream(), StandardCharsets.UTF_8);
		}

		/**
		 * Close failures are rethrown, so exportReport does not report an incomplete file as done.
		 */
		public void close() {
			try {
				writer.close();
			} catch (IOException e) {
				throw new JRRuntimeException(e);
			}
		}

		public String getEncoding() {
			// Kept equal to the writer's charset so the declared and actual encodings agree.
			return "UTF-8";
		}

		public Writer getWriter() {
			return writer;
		}

	}
}
