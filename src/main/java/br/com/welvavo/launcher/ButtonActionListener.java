package br.com.welvavo.launcher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Runs the chosen version's file check and launch when its button is clicked.
 */
final class ButtonActionListener implements ActionListener
{
	private Version version;
	
	ButtonActionListener(Version version)
	{
		this.version = version;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Every menu button is disabled before the check and launch run.
		Window.disableButtons();
		Window.verifyFiles(version);
		
		// Reached only when the check or start failed: the buttons with an action work again.
		for(Component button : ((Component) e.getSource()).getParent().getComponents())
		{
			button.setEnabled(((JButton) button).getActionListeners().length > 0);
		}
	}
}
