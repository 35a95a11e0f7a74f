/*
 * Exercises the kernel without the viewer. GerenteRelatorio is configured through setters and
 * filled with typed parameters, then gerarRelatorio writes the output under the home folder. Its
 * data comes from a JDBC connection, an XML data source, or conf.ini when neither is given. The
 * tests also check parameter discovery through LeitorParametroSql, the typing done by
 * addParametro, format lookup in any letter case, the error messages of gerarRelatorio and a
 * direct use of Relatorio.
 */
package br.kernel;

import static br.Apoio.HOME;
import static br.Apoio.LINHAS;
import static br.Apoio.assertLinhas;
import static br.Apoio.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import br.Apoio;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/** The kernel called from Java; conf.ini in the working folder names the test database. */
public class GerenteRelatorioTest {

	@BeforeClass
	public static void preparar() throws Exception {
		Apoio.prepararRelatorio();
		Apoio.gravarConf("conf.ini");
	}

	static String saida(String nome) {
		// The output name carries no extension; the written file gains the format's one, for
		// example jdbc becomes jdbc.pdf.
		return new File(HOME, nome).getPath();
	}

	static GerenteRelatorio gerente(GerenteRelatorio g, String formato, String nome) {
		// The same three settings are applied to the given manager, which is returned so that a
		// call can be chained onto it.
		g.setNomeRelatorio("produtos");
		g.setNomeSaida(saida(nome));
		g.setFormatoDeSaida(formato);
		return g;
	}

	/** The two rows of produtos.xml. */
	static JRXmlDataSource xml() throws Exception {
		// Each /produtos/produto element becomes one row, so no database is needed.
		return new JRXmlDataSource(new File("produtos.xml"), "/produtos/produto");
	}

	@Test
	public void comConexaoJdbc() throws Exception {
		GerenteRelatorio g = gerente(new GerenteRelatorio(), "pdf", "jdbc");
		g.setConnection(Apoio.conectar());
		g.gerarRelatorio();
		assertLinhas(texto(new File(saida("jdbc.pdf"))), LINHAS);
	}

	@Test
	public void comXmlSemBancoEmCsvEHtml() throws Exception {
		gerente(new GerenteRelatorio(xml()), "csv", "xml").gerarRelatorio();
		// The XML data holds Caderno and Régua, not the database rows, so only the XML source was
		// used.
		assertEquals("Caderno,3\nRégua,7\n", texto(new File(saida("xml.csv"))));
		// HTML declares UTF-8, whatever the machine's charset
		gerente(new GerenteRelatorio(xml()), "html", "xml").gerarRelatorio();
		assertLinhas(texto(new File(saida("xml.html"))), "charset=UTF-8", "Régua");
	}

	@Test
	public void semConexaoUsaConfIni() throws Exception {
		// With neither a connection nor a data source, the manager connects through conf.ini.
		GerenteRelatorio g = gerente(new GerenteRelatorio(), "txt", "conf");
		// The LIKE pattern L% keeps only Lapis and Lapiseira.
		g.addParametro("prefixo", "L%");
		g.gerarRelatorio();
		assertLinhas(texto(new File(saida("conf.txt"))), "Lapis", "Lapiseira");
	}

	@Test
	public void parametrosNaoInformadosEInfo() throws Exception {
		GerenteRelatorio g = gerente(new GerenteRelatorio(), "csv", "info");
		g.addParametro("prefixo", "C%");
		// Only prefixo has a value, so the other three query parameters are reported, in the
		// report's order.
		assertEquals(Arrays.asList("minimo", "preco", "desde"),
				g.getParametrosNaoInformado().stream().map(JRParameter::getName).collect(Collectors.toList()));
		List<String> pedidos = new ArrayList<String>();
		// The list is already filled right after construction, so the constructor reports each
		// missing parameter with its Java type.
		new LeitorParametroSql(g) {
			public void cadaParametroSql(String nome, String tipo) {
				pedidos.add(nome + " " + tipo);
			}
		};
		assertEquals(Arrays.asList("minimo java.lang.Integer", "preco java.lang.Double", "desde java.util.Date"),
				pedidos);
		g.addParametro("minimo", "1");
		g.addParametro("preco", "1.5");
		g.addParametro("desde", "2024-01-01");
		// Each parameter is listed as "name = value " plus a newline, in the order it was added.
		assertEquals("prefixo = C% \nminimo = 1 \npreco = 1.5 \ndesde = 2024-01-01 \n", g.getInfoParametros());
	}

	@Test
	public void addParametroTipa() throws Exception {
		GerenteRelatorio g = new GerenteRelatorio();
		// Values become typed objects: 10 becomes an Integer and 10.5 a Double. 3000000000 is
		// above Integer's maximum of 2147483647, so it becomes a Double. yyyy-MM-dd becomes a
		// java.sql.Date; any other text, including the slash date and the empty string, stays a
		// String.
		String[] valores = { "10", "10.5", "3000000000", "2024-02-01", "2024/02/01", "abc", "" };
		Object[] esperados = { 10, 10.5, 3000000000d, Date.valueOf("2024-02-01"), "2024/02/01", "abc", "" };
		for (int i = 0; i < valores.length; i++) {
			g.addParametro("p", valores[i]);
			assertEquals(valores[i], esperados[i], g.getParametros().get("p"));
		}
	}

	@Test
	public void formatoEmQualquerCaixa() throws Exception {
		GerenteRelatorio g = new GerenteRelatorio();
		g.setFormatoDeSaida("dOcX");
		assertSame(FormatoSaida.DOCX, g.getFormatoDeSaida());
		assertSame(FormatoSaida.JSON, FormatoSaida.getFormatoSaida("Json"));
		// Lookup returns null for an unknown format, while the setter throws instead.
		assertEquals(null, FormatoSaida.getFormatoSaida("rtf"));
		try {
			g.setFormatoDeSaida("rtf");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("rtf não é um formato de saída válido.", e.getMessage());
		}
	}

	@Test
	public void verificacoesParamComMensagem() throws Exception {
		GerenteRelatorio semPaginas = gerente(new GerenteRelatorio(), "pdf", "nada");
		semPaginas.addParametro("prefixo", "Nada%");
		// In order, the cases are: no report name, a report that does not exist, no output name, a
		// query with no rows, and the vis format.
		GerenteRelatorio[] casos = { new GerenteRelatorio(), gerente(new GerenteRelatorio(), "pdf", "x"),
				gerente(new GerenteRelatorio(), "pdf", "x"), semPaginas, gerente(new GerenteRelatorio(), "vis", "x") };
		casos[1].setNomeRelatorio("inexistente");
		casos[2].setNomeSaida(null);
		String[] mensagens = { "Informe o nome do Relatorio", "Arquivo inexistente.jrxml nao existe.",
				"Informe o nome de Destino Gerado ou a Impressora.", "O Relatorio nao possui Paginas.",
				"O visualizador n\u00c3\u00a3o foi informado" };
		for (int i = 0; i < casos.length; i++) {
			try {
				casos[i].gerarRelatorio();
				fail(mensagens[i]);
			} catch (Exception e) {
				assertEquals(mensagens[i], e.getMessage());
			}
		}
		// None of the failing cases may leave an output file behind.
		assertEquals(0, HOME.list((d, nome) -> nome.startsWith("nada") || nome.startsWith("x.")).length);
	}

	@Test
	public void relatorioDireto() throws Exception {
		Connection[] conexoes = { Apoio.conectar(), null };
		for (int i = 0; i < conexoes.length; i++) {
			// Even the run with a null connection yields all four database rows.
			new Relatorio("produtos", saida("direto" + i), null, conexoes[i]).gerarRelatorio(FormatoSaida.CSV);
			assertEquals("Borracha,5\nCaneta,10\nLapis,20\nLapiseira,8\n", texto(new File(saida("direto" + i + ".csv"))));
		}
		// With an XML data source, the written XML holds the XML file's products.
		new Relatorio("produtos", saida("direto"), null, xml()).gerarRelatorio(FormatoSaida.XML);
		assertLinhas(texto(new File(saida("direto.xml"))), "Caderno", "Régua");
	}
}
