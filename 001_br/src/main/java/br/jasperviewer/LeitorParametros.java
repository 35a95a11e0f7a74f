/*
 * Reads a positional command line, asks through dialogs for any value that is missing, and passes
 * the remaining key=value arguments to the subclass. The constructor runs its steps in a fixed
 * order: connection settings go into Conexao's static fields, then come the report path (args[1]),
 * the output format (args[2]), the validation flag (args[3]) and an optional "-i printer" pair
 * (args[4], args[5]). That pair must be read before carregaParametros, because it moves the start
 * of the free parameters from index 4 to 6. Getters expose the results afterwards.
 */
package br.jasperviewer;

import br.jasperviewer.UI.FormConexaoLinux;
import br.jasperviewer.UI.FormFormatoSaida;
import br.jasperviewer.UI.FormSelecionarAlias;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public abstract class LeitorParametros {
	
	private String[] args;
    /**
     * Index of the first key=value argument: 4 by default, or 6 when obterImpressoraSaida finds
     * "-i".
     */
    private int inicio_parametros = 4; 
	private String formatoSaida = "";
	private String impressoraSaida = "";
	private String nomeRelatorio = "";
	private boolean validaParametros = false;

	
	public String getFormatoSaida() {
		return formatoSaida;
	}

	public String getNomeRelatorio() {
		return nomeRelatorio;
	}

	public boolean isValidaParametros() {
		return validaParametros;
	}

	/**
	 * Any step that throws stops construction; cadaParametro is invoked during construction, from
	 * carregaParametros.
	 */
	public LeitorParametros(String[] p_args)throws Exception {
		args = p_args;
		obterConexao();
		obterNomeRelatorio();
		obterFormatoSaida();
		obterValidaParametros();
		obterImpressoraSaida();
		carregaParametros();
	}

	public abstract void cadaParametro(String p_key, String p_valor);

	public void obterConexao() throws Exception {
		if (Propriedade.getInstancia().isExisteArquivo()) {
			System.out.println("tem arquivo de configuração");
			Conexao.driver = Propriedade.getInstancia().getDriverName();
			Conexao.url = Propriedade.getInstancia().getUrl();
			Conexao.usuario = Propriedade.getInstancia().getUserName();
			Conexao.senha = Propriedade.getInstancia().getPassWord();
		} else {
				if(Conexao.isWindows()){
					System.out.println("Não tem arquivo");
					Conexao.driver = "sun.jdbc.odbc.JdbcOdbcDriver";
					if (args.length >= 1) {
						Conexao.alias = args[0];
					} else {
						FormSelecionarAlias fsa = new FormSelecionarAlias();
						Conexao.alias = fsa.getAliasSelecionado();
					}
					// An empty alias, whether passed in or chosen, stops the run.
					if (Conexao.alias.length() <= 0)
						throw new Exception("Informe Álias de conexao com banco de dados");
					Conexao.url = "jdbc:odbc:" + Conexao.alias;
				}
				else{
					Conexao.driver = "org.postgresql.Driver";
					FormConexaoLinux fc = new FormConexaoLinux();
					// Cancelling the dialog aborts construction, so Conexao keeps its previous
					// url.
					if (!fc.isClicouOk())
						throw new Exception("Os dados de conexão não foram informados:");
					Conexao.url = "jdbc:postgresql://"+fc.getIp()+"/"+fc.getBanco();
					Conexao.usuario = fc.getUsuario();
					Conexao.senha = fc.getSenha();
				}
			}

		}

	/**
	 * The report must exist as a .jasper file. When a given name is missing, a warning appears,
	 * and in either the missing or empty case a file chooser opens; cancelling it throws.
	 */
	public void obterNomeRelatorio() throws Exception {
		this.nomeRelatorio = "";
		if (args.length >= 2){
			this.nomeRelatorio = args[1];
			// Cuts the file name at its first dot, so "dir.1/vendas.jasper" becomes "dir.1/vendas".
			// A file name starting with a dot is kept whole.
			int inicio = nomeRelatorio.length() - new File(nomeRelatorio).getName().length();
			int pos = nomeRelatorio.indexOf(".", inicio);
			if (pos > inicio)
				nomeRelatorio = nomeRelatorio.substring(0, pos);
		}
		// ".jasper" is added back for the check, so "vendas" is looked for as "vendas.jasper".
		File f = new File(nomeRelatorio + ".jasper");
		if(nomeRelatorio.length() > 0 && !(f.exists())){
			 JOptionPane.showMessageDialog(null,
					 "O arquivo '"+nomeRelatorio+"' n\ufffdo existe. \n "+
			    "Selecione um arquivo existente. "  , "Aviso", JOptionPane.WARNING_MESSAGE);
		}
		if(nomeRelatorio.length() <= 0 || !(f.exists())){

			// The directory stored on an earlier run, or "" when there is none, in which case
			// user.dir is used.
			String workingdir = DadosLocais.recuperarInformacao("l_diretorio");
			if(workingdir.length() <= 0)
				workingdir = System.getProperty("user.dir");

			JFileChooser fc = new JFileChooser(new File(workingdir));
			fc.setToolTipText("Selecione o arquivo de relat\u00f3rio jasper");
			// Only directories and names ending in ".jasper" are listed, and the match is
			// case-sensitive.
			fc.setFileFilter(new javax.swing.filechooser.FileFilter()
			{
				public boolean accept(File file)
				{
					String filename = file.getAbsoluteFile().getName();
					if (file.isDirectory() || filename.endsWith(".jasper"))
						return true;
					return false;
				}

				public String getDescription()
				{
					return "*.jasper";
				}
			});
			int retorno = fc.showOpenDialog(null);
			if (retorno != JFileChooser.APPROVE_OPTION)
				throw new Exception("O nome do relat\u00f3rio n\u00e3o foi informado");
			String nome_com_extensao = fc.getSelectedFile().getName();
			// Keeps the directory plus the name up to its first dot, if it has one, and remembers
			// the directory for the next run.
			int pos = nome_com_extensao.indexOf(".");
			if (pos > 0)
				nome_com_extensao = nome_com_extensao.substring(0, pos);
			nomeRelatorio = fc.getCurrentDirectory() + File.separator + nome_com_extensao;
		    DadosLocais.guardarInformacao("l_diretorio",fc.getCurrentDirectory().toString());
		}
	}

	/**
	 * Uses args[2], or a format dialog when it is absent or empty; an empty result throws with the
	 * list of accepted codes. The code is kept as given, so getNomeSaida's "IMPR" test is
	 * case-sensitive.
	 */
	private void obterFormatoSaida() throws Exception {
		if (this.args.length >= 3)
			this.formatoSaida = this.args[2];
			
		if("".equals(this.formatoSaida)) {
			FormFormatoSaida ffs = new FormFormatoSaida();
			this.formatoSaida = ffs.getFormato();

		}
		if ("".equals(this.formatoSaida))
			throw new Exception("Informe o formato de sa\ufffdda do relat\u00f3rio.\n" +
					"'VIS'  - Somente visualiza\u00e7\u00e3o.\n "+
					"'XLS'  - Formato xls (excel).\n "+
					"'PDF'  - Formato pdf.\n "+
					"'TXT'  - Formato Texto.\n "+
					"'CSV'  - Formato CSV (separado por v\u00edrgula).\n "+
			    "'HTML' - Formato HTML (P\ufffdgina Web).\n "+
					"'DOCX' - Formato Docx (Documento de Word).\n "+
					"'IMPR' - Impressora.\n "+
					"'JSON' - Formato json.\n " +
					"'XML' - Formato xml.\n " );

	}
	
	/**
	 * An args[3] of "S" in any case turns validation on, and any other value turns it off; without
	 * args[3], a yes/no dialog decides.
	 */
	public void obterValidaParametros() throws Exception {
		if (this.args.length >= 4){
			validaParametros = this.args[3].equalsIgnoreCase("S");
		}else{ 
			int dialogResult = JOptionPane.showConfirmDialog (null,
			"Deseja que o sistema valide os parâmetros informados \n com os parâmetros existentes no relatório?", "Informação", JOptionPane.YES_NO_OPTION);
			validaParametros= (dialogResult == JOptionPane.YES_OPTION);
		}
	}
	
	/**
	 * Applies only with at least six arguments and args[4] exactly "-i"; otherwise args[4] onward
	 * are read as key=value parameters.
	 */
	public void obterImpressoraSaida() throws Exception {
		if (this.args.length >= 6){
			 if (this.args[4].equals("-i")){
				 this.impressoraSaida  = this.args[5];
	             this.inicio_parametros = this.inicio_parametros + 2;
			 }
		}
	}
	
	/**
	 * For IMPR this returns the printer name instead of a path. Otherwise it returns desktop or
	 * home directory, then base name, then timestamp, e.g. "vendas" gives
	 * ".../vendas_yyyy_MM_dd_HH_mm".
	 */
	public String getNomeSaida(){
		if (this.formatoSaida.equals("IMPR") )
			return this.impressoraSaida;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
        Calendar cal = Calendar.getInstance();
        String nome = sdf.format(cal.getTime());
        String diretorio = "";
        
        // Adding ".jasper" before cutting at the first dot guarantees indexOf finds one, e.g.
        // "dir/vendas" -> "vendas.jasper" -> "vendas".
        String nomeGerado = new File(nomeRelatorio+".jasper").getName();
		nomeGerado = nomeGerado.substring(0, nomeGerado.indexOf("."));
        
        if (Conexao.isWindows()){
			diretorio = WindowsUtils.getCurrentUserDesktopPath(); 
        }else{
        	FileSystemView filesys = FileSystemView.getFileSystemView();
        	diretorio = filesys.getHomeDirectory().getAbsolutePath();
        }
		return diretorio + File.separator +nomeGerado+"_"+nome;
	}


	/**
	 * Each argument is split at its first '='; one without '=' or starting with '=' reaches
	 * cadaParametro as two empty strings.
	 */
	private void carregaParametros() throws Exception {
		for (int i = inicio_parametros; i < args.length; i++) {
			String p_key = getNome(args[i]);
			String p_valor = getValor(args[i]);
			cadaParametro(p_key, p_valor);
		}
	}

	/**
	 * Everything after the first '=', so "filtro=a=b" gives "a=b"; pos must be above 0, so "=x"
	 * gives "".
	 */
	private String getValor(String parametro) {
		int pos = parametro.indexOf("=");
		String retorno = "";
		if (pos > 0)
			retorno = parametro.substring(pos + 1, parametro.length());
		return retorno;
	}

	private String getNome(String parametro) {
		int pos = parametro.indexOf("=");
		String retorno = "";
		if (pos >= 0)
			retorno = parametro.substring(0, pos);
		return retorno;
	}
}
