package br.kernel.exporters;

import java.io.FileNotFoundException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Comma separated values, written through a writer over the file from getOutPutStream. The file is
 * opened when the exporter is constructed.
 */
public class CSVExporter extends BaseExporter {
	JRCsvExporter exporter = new JRCsvExporter();

	public CSVExporter(JasperPrint print, String nomeArquivo)
			throws FileNotFoundException {
		super(print, nomeArquivo);
		exporter.setExporterInput(getExporterInput());
		exporter.setExporterOutput(new SimpleWriterExporterOutput(getOutPutStream()));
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
