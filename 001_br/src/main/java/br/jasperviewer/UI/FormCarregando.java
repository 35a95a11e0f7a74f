/*
 * Shows a borderless splash dialog with an animated image, a status line, a percentage label and a
 * progress bar while a report loads. Other code starts run() on its own thread, then reports each
 * step through the static setTexto method. It ends the dialog by setting podeFechar to true. The
 * two threads share only the static volatile fields, which run() copies into the components until
 * that flag is raised.
 */
package br.jasperviewer.UI;

import br.jasperviewer.Principal;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class FormCarregando extends JDialog implements Runnable {
    private static final long serialVersionUID = 1L;
    private JPanel panel;
    JLabel lblCarregando;
    /**
     * Read by the polling loop in run(), which stops once another thread sets this to true;
     * volatile makes that write visible to the polling thread.
     */
    public static volatile boolean podeFechar=false;
    public static volatile String texto="Carregando relatório";
    public static volatile String textoPerc="0%";
    private JLabel lblVersao;
    private JProgressBar progressBar;
    /**
     * Raised only by setTexto, in steps of 15, and copied to the progress bar on every poll.
     */
    private static volatile int progressValor=0;
	private JLabel lblPercentual;

    public FormCarregando() {
        super();
        setResizable(false);
        setUndecorated(true);
        getContentPane().setBackground(Color.WHITE);
        setBackground(Color.WHITE);
        getContentPane().setForeground(Color.WHITE);
        getContentPane().setLayout(null);

        lblCarregando = new JLabel(" Carregando...");
        lblCarregando.setBounds(0, 185, 262, 15);
        getContentPane().add(lblCarregando);
        panel = new JPanel();
        panel.setBackground(Color.WHITE);
        panel.setForeground(Color.WHITE);
        panel.setBounds(12, 63, 327, 110);
        getContentPane().add(panel);

        // The image name is resolved relative to this class's package, so carregando.gif must sit
        // beside the class on the classpath.
        URL url = getClass().getResource("carregando.gif");
        ImageIcon iconeGif = new ImageIcon(url);
        JLabel lb = new JLabel(iconeGif);
        panel.add(lb);

        lblVersao = new JLabel("Versão "+Principal.versao);
        lblVersao.setFont(new Font("Dialog", Font.PLAIN, 10));
        lblVersao.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVersao.setBounds(221, 198, 130, 15);
        getContentPane().add(lblVersao);

        progressBar = new JProgressBar();
        progressBar.setBounds(0, 212, 351, 14);
        getContentPane().add(progressBar);

        JLabel lblTitulo = new JLabel("Utilitário de Relatórios");
        lblTitulo.setFont(new Font("Purisa", Font.BOLD, 21));
        lblTitulo.setBounds(12, 12, 327, 39);
        getContentPane().add(lblTitulo);
        
        lblPercentual = new JLabel(" 0%");
        lblPercentual.setFont(new Font("Dialog", Font.PLAIN, 10));
        lblPercentual.setBounds(0, 198, 262, 15);
        getContentPane().add(lblPercentual);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(351, 226);
        setLocationRelativeTo(null);
    }

    @Override
    public void run() {
    	setVisible(true);
        // Refreshes the labels and the bar from the shared static fields every 10 ms, so updates
        // from setTexto appear within about one tick.
        while (!podeFechar) {
        	lblCarregando.setText(texto);
        	lblPercentual.setText(textoPerc);
        	progressBar.setValue(progressValor);
            try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        
        // Reached only after podeFechar turns true; dispose releases the window's native resources
        // once it is hidden.
        setVisible(false);
        dispose();
        
        
    }
    /**
     * Each call counts as one step. Starting from 0, three calls leave progressValor at 45 and
     * textoPerc at " 45%", and texto gets the same leading space.
     */
    public static void setTexto(String texto){
    	progressValor+=15;
    	textoPerc=" "+progressValor+"%";
    	FormCarregando.texto=" "+texto;
    }
    
    
    
}
