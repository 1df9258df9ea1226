package br.com.welvavo.launcher;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A dialog message written in HTML whose links open in the default browser when clicked.
 */
final class MessageWithLink extends JEditorPane implements HyperlinkListener
{
	private static final long serialVersionUID = 1L;
	
	MessageWithLink(String htmlBody)
	{
		super("text/html", htmlBody);
		
		// Not editable, so the links can be clicked, and drawn like the dialog's plain text.
		this.setEditable(false);
		this.setOpaque(false);
		this.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		this.setFont(new JLabel().getFont());
		this.addHyperlinkListener(this);
	}
	
	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Like InfoListener: without desktop support nothing opens, and failures are only printed.
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && Desktop.isDesktopSupported())
		{
			try
			{
				Desktop.getDesktop().browse(e.getURL().toURI());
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
