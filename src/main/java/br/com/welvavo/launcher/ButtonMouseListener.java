/*
 * Shows a fixed hint text in a shared label while the pointer is over a component and blanks the
 * label when it leaves; press, release and click events do nothing.
 */
package br.com.welvavo.launcher;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

final class ButtonMouseListener implements MouseListener
{
	private final JLabel infoLabel;
	private final String text;
	
	ButtonMouseListener(JLabel infoLabel, String text)
	{
		this.infoLabel = infoLabel;
		this.text = text;
	}

	public final void mouseReleased(MouseEvent e)
	{
		
	}

	public final void mousePressed(MouseEvent e)
	{
		
	}

	public final void mouseExited(MouseEvent e)
	{
		infoLabel.setText("");
	}

	public final void mouseEntered(MouseEvent e)
	{
		infoLabel.setText(text);
	}

	public final void mouseClicked(MouseEvent e)
	{
		
	}
}
