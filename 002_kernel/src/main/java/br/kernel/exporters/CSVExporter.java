package br.kernel.exporters;

import java.io.FileNotFoundException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.OutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Comma separated values, written through a writer over the file from getExporterOutPut. The file is
 * opened when the exporter is constructed.
 */
public class CSVExporter extends BaseExporter {
	JRCsvExporter exporter = new JRCsvExporter();

	public CSVExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);
		exporter.setExporterInput(getExporterInput());
		final OutputStreamExporterOutput saida = getExporterOutPut();
		// The exporter flushes the writer; the file under it is closed when the export ends.
		exporter.setExporterOutput(new SimpleWriterExporterOutput(saida.getOutputStream()) {
			@Override
			public void close() {
				saida.close();
			}
		});
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

	@Override
	protected String getExtensaoArquivo() {
		return "csv";
	}

}
