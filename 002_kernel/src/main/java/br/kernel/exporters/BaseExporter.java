/*
 * Writes a filled JasperReports print to a file named by a base path plus an extension that each
 * subclass supplies. Subclasses wire their exporter in the constructor from getExporterInput and,
 * in most cases, getExporterOutPut. The file is therefore opened when the object is built and
 * written only when exportReport runs.
 */
package br.kernel.exporters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.export.ExporterInput;
import net.sf.jasperreports.export.OutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

public abstract class BaseExporter {
	protected JasperPrint jasperPrint;
	protected String nomeArquivoGerado;

	public BaseExporter(JasperPrint print, String nomeArquivo) {
		this.jasperPrint = print;
		this.nomeArquivoGerado = nomeArquivo;
	}

	protected abstract String getExtensaoArquivo();

	public abstract void exportReport() throws JRException;

	/**
	 * For example, "out/rel" with "pdf" gives "out/rel.pdf", and "out" is created first; a bare
	 * "rel" has no parent, so mkdirs is skipped. An existing file is truncated.
	 */
	protected FileOutputStream getOutPutStream() throws FileNotFoundException {
		String extensao = getExtensaoArquivo();
		String nomeArquivoDestinoCompleto = nomeArquivoGerado + "." + extensao;
		File outputFile = new File(nomeArquivoDestinoCompleto);
		File parentFile = outputFile.getParentFile();
		if (parentFile != null) {
			parentFile.mkdirs();
		}
		return new FileOutputStream(outputFile);
	}

	protected ExporterInput getExporterInput() {
		return new SimpleExporterInput(jasperPrint);
	}

	protected OutputStreamExporterOutput getExporterOutPut()
			throws FileNotFoundException {
		final FileOutputStream saida = getOutPutStream();
		// The exporter closes its output when the export ends, and with it the file opened here.
		return new SimpleOutputStreamExporterOutput(saida) {
			@Override
			public void close() {
				try {
					saida.close();
				} catch (IOException e) {
					// The IOException is rethrown unchecked because this close() declares no
					// checked exceptions.
					throw new JRRuntimeException(e);
				}
			}
		};
	}

}
