/*
 * Exports a filled JasperPrint as JasperReports XML through JRXmlExporter, writing UTF-8 text to
 * the stream that getOutPutStream returns. It works like the JSON exporter: the constructor sets
 * the input and output, exportReport delegates, and the inner output object owns the writer until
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
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.export.XmlResourceHandler;
import net.sf.jasperreports.export.XmlExporterOutput;

public class XMLExporter extends BaseExporter {
	/**
	 * Field initializers run after super() and before the constructor body, so the exporter is
	 * ready for the setters there.
	 */
	JRXmlExporter exporter = new JRXmlExporter();

	public XMLExporter(JasperPrint p_jasperPrint, String p_nomeArquivoGerado) throws FileNotFoundException {
		super(p_jasperPrint, p_nomeArquivoGerado);
		exporter.setExporterInput(getExporterInput());
		// getOutPutStream is called here, so its FileNotFoundException is thrown by this
		// constructor, not by exportReport.
		exporter.setExporterOutput(new XMLWriterExporterOutput());
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

	@Override
	protected String getExtensaoArquivo() {
		return "xml";
	}
	
	private class XMLWriterExporterOutput implements XmlExporterOutput {
		OutputStreamWriter writer;

		public XMLWriterExporterOutput() throws FileNotFoundException {
			this.writer = new OutputStreamWriter(getOutPutStream(), StandardCharsets.UTF_8);
		}

		@Override
		public void close() {
			// A failed close is rethrown, so callers of exportReport see the incomplete file.
			try {
				writer.close();
			} catch (IOException e) {
				throw new JRRuntimeException(e);
			}
		}

		@Override
		public String getEncoding() {
			// Must agree with the UTF-8 charset of the writer, or the declared encoding and the
			// bytes differ.
			return "UTF-8";
		}

		@Override
		public Writer getWriter() {
			return writer;
		}

		@Override
		public XmlResourceHandler getImageHandler() {
			return null;
		}

		@Override
		public Boolean isEmbeddingImages() {
			// The return type is a boxed Boolean, so null is returned here instead of true or
			// false.
			return null;
		}
	}
}
