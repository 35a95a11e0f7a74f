/*
 * Contract for a view that displays a report and exposes its AWT container.
 */
package br.kernel;

import java.awt.Container;

public interface IViewer {
	
	public void exibirRelatorio();
	
	public Container getContainer();
	
}
