/*
 * Wraps a maximized JFrame that disposes on close as a report viewer: callers add components to
 * its content pane, then exibirRelatorio shows the frame.
 */
package br.jasperviewer.UI;

import br.kernel.IViewer;

import java.awt.Container;

import javax.swing.JFrame;

public class FormVisualizador implements IViewer{
    private JFrame frame;

    public FormVisualizador(String p_nome){
        frame = new JFrame(p_nome);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setExtendedState(frame.getExtendedState()|JFrame.MAXIMIZED_BOTH);
    }

    @Override
    public Container getContainer() {
        return frame.getContentPane();
    }

    @Override
    public void exibirRelatorio() {
        frame.pack();
        // Runs after pack, so this fixed 800x500 size at the origin replaces the packed size.
        frame.setBounds(0, 0, 800, 500);
        frame.setVisible(true);
    }
}
