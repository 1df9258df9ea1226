/*
 * Opens a fixed web address in the system's default browser when the listened component is
 * clicked; other mouse events do nothing. Without desktop support nothing happens, and a bad
 * address or failed browser launch only prints a stack trace.
 */
package br.com.welvavo.launcher;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class InfoListener implements MouseListener
{
	public final void mouseReleased(MouseEvent e)
	{
		
	}
	
	public final void mousePressed(MouseEvent e)
	{
		
	}
	
	public final void mouseExited(MouseEvent e)
	{
		
	}
	
	public final void mouseEntered(MouseEvent e)
	{
		
	}
	
	public final void mouseClicked(MouseEvent e)
	{
		if(Desktop.isDesktopSupported())
		{
			try
			{
				Desktop.getDesktop().browse(new URI("http://blockrealm.example"));
			}
			catch(IOException e1)
			{
				e1.printStackTrace();
			}
			catch(URISyntaxException e1)
			{
				e1.printStackTrace();
			}
		}
	}
}
