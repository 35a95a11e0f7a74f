/*
 * Sends the print straight to a print service instead of a file. The constructor's name argument
 * is a printer name, not a path, and no output stream is opened. Paper is A4 and no dialogs are
 * shown, so exportReport prints without user interaction.
 */
package br.kernel.exporters;

import java.io.FileNotFoundException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

public class PrinterExporter extends BaseExporter {
	JRPrintServiceExporter exporter;

	public PrinterExporter(JasperPrint print, String nomeImpressora)
			throws FileNotFoundException {
		super(print, nomeImpressora); 
		PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
		printRequestAttributeSet.add(MediaSizeName.ISO_A4);

		// Without a printer name the default print service is used
		PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
		if (nomeImpressora != null && nomeImpressora.length() > 0) {
			// The exporter looks up a print service whose attributes match this set; the null
			// argument is the PrinterName locale.
			printServiceAttributeSet.add(new PrinterName(nomeImpressora, null));
		}

		exporter = new JRPrintServiceExporter();
		exporter.setExporterInput(getExporterInput());

		SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
		configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
		configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
		configuration.setDisplayPageDialog(false);
		configuration.setDisplayPrintDialog(false);
		exporter.setConfiguration(configuration);

	}

	@Override
	protected String getExtensaoArquivo() {
		// Required by the base class; this class never builds a file path, so the value does not
		// name any output.
		return "pdf";
	}

	@Override
	public void exportReport() throws JRException {
		exporter.exportReport();
	}

}
