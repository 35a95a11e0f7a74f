/*
 * Exports a filled JasperPrint as JSON metadata through JasperReports' JsonMetadataExporter,
 * writing UTF-8 text to the stream that getOutPutStream returns. The constructor sets the input
 * and output, so exportReport only delegates, and the inner output object owns the writer until
 * close().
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
import net.sf.jasperreports.engine.export.HtmlResourceHandler;
import net.sf.jasperreports.engine.export.JsonMetadataExporter;
import net.sf.jasperreports.export.JsonExporterOutput;

public class JSONExporter extends BaseExporter {
	/**
	 * Field initializers run after super() and before the constructor body, so this exporter
	 * exists when the body sets its input and output.
	 */
	JsonMetadataExporter exporter = new JsonMetadataExporter();

	public JSONExporter(JasperPrint p_jasperPrint, String p_nomeArquivoGerado) throws FileNotFoundException {
		super(p_jasperPrint, p_nomeArquivoGerado);
		exporter.setExporterInput(getExporterInput());
		// getOutPutStream is called here, so its FileNotFoundException reaches callers of the
		// constructor, not exportReport.
		exporter.setExporterOutput(new JSONWriterExporterOutput());
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

	@Override
	protected String getExtensaoArquivo() {
		return "json";
	}

	private class JSONWriterExporterOutput implements JsonExporterOutput {
		OutputStreamWriter writer;

		public JSONWriterExporterOutput() throws FileNotFoundException {
			this.writer = new OutputStreamWriter(getOutPutStream(), StandardCharsets.UTF_8);
		}

		@Override
		public void close() {
			// An IOException on close is rethrown, so exportReport fails for an incomplete file.
			try {
				writer.close();
			} catch (IOException e) {
				throw new JRRuntimeException(e);
			}
		}

		@Override
		public String getEncoding() {
			// Must name the same charset the writer was built with, or the output is mislabelled.
			return "UTF-8";
		}

		@Override
		public Writer getWriter() {
			return writer;
		}

		@Override
		public HtmlResourceHandler getFontHandler() {
			return null;
		}
	}
}
