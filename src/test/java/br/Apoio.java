package br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Scanner;
import java.util.zip.ZipFile;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Test data and checks shared by the viewer's and the kernel's tests. The database is named by the
 * banco.* settings of pom.xml; outputs land in user.home, a folder of target/.
 */
public class Apoio {
	public static final String URL = "jdbc:postgresql://" + System.getProperty("banco.host") + "/"
			+ System.getProperty("banco.nome");
	public static final String USUARIO = System.getProperty("banco.usuario");
	public static final String SENHA = System.getProperty("banco.senha");
	public static final File HOME = new File(System.getProperty("user.home"));
	/** The four rows of the table produto, as the report lists them. */
	public static final String[] LINHAS = { "Borracha", "Caneta", "Lapis", "Lapiseira" };

	/**
	 * Copies produtos.jrxml and produtos.xml into the working folder, compiles produtos.jasper
	 * beside them and empties the home folder.
	 */
	public static void prepararRelatorio() throws Exception {
		for (String nome : new String[] { "produtos.jrxml", "produtos.xml" })
			Files.copy(Apoio.class.getResourceAsStream("/" + nome), Paths.get(nome),
					StandardCopyOption.REPLACE_EXISTING);
		JasperCompileManager.compileReportToFile("produtos.jrxml", "produtos.jasper");
		HOME.mkdirs();
		for (File f : HOME.listFiles())
			f.delete();
	}

	/** A connection settings file, in the format of conf.ini, for the test database. */
	public static void gravarConf(String arquivo) throws Exception {
		Files.write(Paths.get(arquivo), ("driverName=org.postgresql.Driver\nurl=" + URL + "\nuserName="
				+ USUARIO + "\npassWord=" + SENHA + "\n").getBytes(StandardCharsets.UTF_8));
	}

	public static Connection conectar() throws Exception {
		return DriverManager.getConnection(URL, USUARIO, SENHA);
	}

	/** What a reader sees in a written file: PDF text, XLS cells, DOCX document, else the file. */
	public static String texto(File f) throws Exception {
		String nome = f.getName();
		if (nome.endsWith(".pdf")) {
			try (PDDocument pdf = PDDocument.load(f)) {
				return new PDFTextStripper().getText(pdf);
			}
		}
		if (nome.endsWith(".xls")) {
			StringBuilder sb = new StringBuilder();
			try (HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(f))) {
				for (Row linha : xls.getSheetAt(0))
					for (Cell celula : linha)
						sb.append(celula).append('\n');
			}
			return sb.toString();
		}
		if (nome.endsWith(".docx")) {
			try (ZipFile docx = new ZipFile(f);
					Scanner xml = new Scanner(docx.getInputStream(docx.getEntry("word/document.xml")), "UTF-8")) {
				return xml.useDelimiter("\\A").next();
			}
		}
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The text of the one file the viewer wrote in the home folder with this extension, named
	 * produtos_yyyy_MM_dd_HH_mm; the file is deleted, so that the next run writes a new one.
	 */
	public static String lerSaida(String extensao) throws Exception {
		File[] arquivos = HOME.listFiles((d, nome) -> nome.matches("produtos_\\d{4}(_\\d\\d){4}\\." + extensao));
		assertEquals(1, arquivos.length);
		String texto = texto(arquivos[0]);
		arquivos[0].delete();
		return texto;
	}

	/** Fails unless the text holds each of the rows. */
	public static void assertLinhas(String texto, String... linhas) {
		for (String linha : linhas)
			assertTrue(linha + " in " + texto, texto.contains(linha));
	}
}
