/*
 * Drives the whole viewer as a user would: arguments to Principal.main, with dialogs answered
 * through Usuario. The connection comes from the settings file written in preparar. Most tests end
 * by reading, through lerSaida, the single dated file written in the home folder, which is then
 * deleted for the next run. Others check the dialogs, the remembered values in valores.ser, the
 * error text, the on-screen viewer, or a print job that lands as a PDF in the pasta.pdf folder.
 */
package br.jasperviewer;

import static br.Apoio.LINHAS;
import static br.Apoio.assertLinhas;
import static br.Apoio.lerSaida;
import static br.jasperviewer.Usuario.componentes;
import static br.jasperviewer.Usuario.fecharMensagem;
import static br.jasperviewer.Usuario.janela;
import static br.jasperviewer.Usuario.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.Apoio;
import br.jasperviewer.UI.FormCarregando;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.sf.jasperreports.view.JRViewer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer run as a user runs it, connected through its settings file (Propriedade.arquivo_conf,
 * in the working folder).
 */
public class PrincipalTest {

	@BeforeClass
	public static void preparar() throws Exception {
		Apoio.prepararRelatorio();
		Apoio.gravarConf(Propriedade.arquivo_conf);
		// Removes the remembered choices of earlier runs, so that each run starts from what the
		// tests store.
		new File("valores.ser").delete();
	}

	static void rodar(String... args) throws Exception {
		// Waits at most two minutes for main to end and fails if it is still running.
		new Usuario(args).esperarFim();
	}

	@Test
	public void pdfNaPastaDoUsuarioComAConexaoDoArquivo() throws Exception {
		// The report is named with its .jasper extension and the format in upper case; the other
		// tests pass the bare name and lower-case formats.
		rodar("thunder", "produtos.jasper", "PDF", "N");
		assertLinhas(lerSaida("pdf"), LINHAS);
	}

	@Test
	public void cadaFormatoGravaAsLinhas() throws Exception {
		for (String formato : new String[] { "xls", "txt", "csv", "html", "docx", "json", "xml" }) {
			// lerSaida deletes each file it reads, so the next format's run again leaves exactly
			// one matching file.
			rodar("thunder", "produtos", formato, "N");
			assertLinhas(lerSaida(formato), LINHAS);
		}
	}

	@Test
	public void parametrosDaLinhaDeComandoChegamAConsulta() throws Exception {
		// each typed value leaves one row out: Borracha by minimo, Lapis by preco, Caneta by desde
		rodar("thunder", "produtos", "csv", "N", "prefixo=%a%", "minimo=6", "preco=1.0", "desde=2024-02-01");
		assertEquals("Lapiseira,8\n", lerSaida("csv"));
	}

	@Test
	public void validacaoPedeSoOParametroSemValorComSeuTipo() throws Exception {
		// The fourth argument "s" turns on validation. minimo is the only query parameter left
		// without a value, so it is the only one the dialog asks for.
		Usuario usuario = new Usuario("thunder", "produtos", "csv", "s", "prefixo=%a%", "preco=1.0",
				"desde=2024-02-01");
		Window dialogo = janela("Informe o valor do Parâmetro");
		List<JLabel> rotulos = componentes(dialogo, JLabel.class);
		assertEquals("Nome: \"minimo\"", rotulos.get(0).getText());
		assertEquals("Tipo: \"java.lang.Integer\"", rotulos.get(1).getText());
		// The field starts at "0" for the Integer parameter before the test types 6.
		assertEquals("0", componentes(dialogo, JTextField.class).get(0).getText());
		responder("Informe o valor do Parâmetro", "Ok", "6");
		usuario.esperarFim();
		assertEquals("Lapiseira,8\n", lerSaida("csv"));
		// A value typed in the parameter dialog is remembered under the parameter's name.
		assertEquals("6", DadosLocais.recuperarInformacao("minimo"));
	}

	/** In the chooser the user picks the file, or types its name without the extension. */
	@Test
	public void relatorioInexistenteAvisaEAbreOSeletor() throws Exception {
		for (String escolhido : new String[] { "produtos.jasper", "produtos" }) {
			Usuario usuario = new Usuario("thunder", "inexistente", "csv", "N");
			// The warning names the missing report; closing it opens the file chooser.
			assertTrue(fecharMensagem("Aviso", JOptionPane.OK_OPTION).contains("inexistente"));
			// The chooser's title is read from UIManager so that it matches whatever the current
			// look and feel shows.
			JFileChooser seletor = componentes(janela(UIManager.getString("FileChooser.openDialogTitleText")),
					JFileChooser.class).get(0);
			SwingUtilities.invokeAndWait(() -> {
				seletor.setSelectedFile(new File(escolhido).getAbsoluteFile());
				seletor.approveSelection();
			});
			usuario.esperarFim();
			assertLinhas(lerSaida("csv"), LINHAS);
			// The folder of the chosen file, which is the working folder here, is remembered as
			// l_diretorio.
			assertEquals(new File("").getAbsolutePath(), DadosLocais.recuperarInformacao("l_diretorio"));
		}
	}

	/** The loading window shows while the format dialog waits; both remembered choices round trip. */
	@Test
	public void formatoPeloDialogoLembradoEmValoresSer() throws Exception {
		// valores.ser is saved with l_rbXLS set to S, while memory holds N. After the run, the
		// final lines reload the file to see what the viewer wrote over it.
		DadosLocais.guardarInformacao("l_rbXLS", "S");
		DadosLocais.salvarValores();
		DadosLocais.guardarInformacao("l_rbXLS", "N");
		FormCarregando.podeFechar = false;
		// An empty format argument makes the viewer ask for the format in the connection dialog.
		Usuario usuario = new Usuario("thunder", "produtos", "", "N");
		List<JRadioButton> opcoes = componentes(janela("Informe os Dados de Conexão"), JRadioButton.class);
		assertTrue(opcoes.get(1).isSelected());
		FormCarregando carregando = (FormCarregando) janela(FormCarregando.class);
		List<JLabel> rotulos = componentes(carregando, JLabel.class);
		for (String texto : new String[] { "Utilitário de Relatórios", "Versão 2.0 ", " Buscando parametros" })
			assertTrue(texto, rotulos.stream().anyMatch(r -> texto.equals(r.getText())));
		assertTrue(rotulos.stream().anyMatch(r -> r.getIcon() != null && r.getIcon().getIconWidth() > 0));
		responder("Informe os Dados de Conexão", "CSV (vírgula)");
		responder("Informe os Dados de Conexão", "Ok");
		usuario.esperarFim();
		assertLinhas(lerSaida("csv"), LINHAS);
		// Polls up to 100 times at 50 ms, about five seconds, for the loading window to close
		// after main ends.
		for (int i = 0; i < 100 && carregando.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(carregando.isShowing());
		DadosLocais.carregarValores();
		assertEquals("S", DadosLocais.recuperarInformacao("l_rbCSV"));
		assertEquals("N", DadosLocais.recuperarInformacao("l_rbXLS"));
	}

	@Test
	public void semFormatoOErroListaOsFormatosComArgumentosVersaoEPilha() throws Exception {
		Usuario usuario = new Usuario("thunder", "produtos", "", "N");
		responder("Informe os Dados de Conexão", "Cancelar");
		String erro = fecharMensagem("Erro", JOptionPane.OK_OPTION);
		usuario.esperarFim();
		// The arguments are joined by single spaces, so the empty third argument leaves two spaces
		// between produtos and N.
		assertLinhas(erro, "'PDF'  - Formato pdf.", "'XML' - Formato xml.", "Argumentos : thunder produtos  N",
				"Versão 2.0", "at br.jasperviewer.LeitorParametros.obterFormatoSaida");
	}

	@Test
	public void visAbreOVisualizador() throws Exception {
		// main has ended while the viewer frame, titled with the report name, is still showing.
		// The frame is closed on the event thread so that it does not affect later tests.
		rodar("thunder", "produtos", "VIS", "N");
		JFrame janela = (JFrame) janela("produtos");
		assertEquals(1, componentes(janela, JRViewer.class).size());
		SwingUtilities.invokeAndWait(janela::dispose);
	}

	@Test
	public void imprImprimeNaImpressoraDada() throws Exception {
		// pasta.pdf names the folder where the printer called PDF (the "-i" argument) writes its
		// output.
		File pasta = new File(System.getProperty("pasta.pdf"));
		// The names present before the run let the loop spot only the PDF that this print job
		// creates.
		List<String> antes = Arrays.asList(pasta.exists() ? pasta.list() : new String[0]);
		rodar("thunder", "produtos", "IMPR", "N", "-i", "PDF");
		// Polls up to 600 times at 100 ms, about a minute, for a new PDF to appear.
		for (int i = 0; i < 600; i++) {
			File[] arquivos = pasta.listFiles();
			for (File f : arquivos == null ? new File[0] : arquivos)
				if (!antes.contains(f.getName()) && f.getName().endsWith(".pdf")) {
					// A second's pause lets the new file finish being written before it is read.
					Thread.sleep(1000);
					assertLinhas(Apoio.texto(f), "Borracha", "Lapis", "Lapiseira");
					return;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no PDF came in " + pasta);
	}
}
