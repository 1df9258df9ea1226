/*
 * Builds the fixed-size launcher window with an absolutely placed banner, game buttons and a hint
 * bar, and ties each button to a Version. A click disables the buttons through the static
 * component list captured at the end of the constructor. verifyFiles then checks the chosen
 * install's files, points its profiles file at the version's profile and calls openLauncher, which
 * starts the install's jar in a new JVM and exits this process. A missing file or an I/O or JSON
 * failure shows a dialog with a support link and returns, so the caller can enable the buttons
 * again.
 */
package br.com.welvavo.launcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Window extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Outer frame size, passed once to setSize; the frame is not resizable, so the absolute bounds
	 * below stay in place.
	 */
	private int width = 870, height = 475;
	/**
	 * Shared by the static helpers: it is an empty list until a constructor finishes, so
	 * disableButtons does nothing before then, and afterwards it holds the content pane's
	 * top-level children as they were at that moment.
	 */
	private static List<Component> components = new ArrayList<Component>();
	
	public Window()
	{
		// With a null layout every child is placed by setBounds, so moving one button means
		// recomputing the bounds of the buttons derived from it.
		this.getContentPane().setLayout(null);
		
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/br/com/welvavo/launcher/resources/icon.png")));
		this.setResizable(false);
		this.setTitle("CraftLandia");
		this.setSize(width, height);
		this.setLocationRelativeTo(null);
		
		JLabel banner = null;
		
		try
		{
			Image image = ImageIO.read(getClass().getResource("/br/com/welvavo/launcher/resources/banner.png"));
			
			// ImageIO.read returns null when no reader understands the data, and then no banner is
			// added.
			if(image != null)
			{
				banner = new JLabel(new ImageIcon(image));
				banner.setBounds(6, 5, 853, 270);
				
				this.getContentPane().add(banner);
			}
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}
		
		JPanel menu = new JPanel();
		menu.setBounds(5, 280, 855, 130);
		menu.setLayout(null);
		this.getContentPane().add(menu);
		
		JButton minigamesButton = new JButton("JOGAR MINIGAMES");
		minigamesButton.setBounds(0, 0, 425, 40);
		minigamesButton.setVisible(true);
		menu.add(minigamesButton);
		
		JButton eclipseButton = new JButton("JOGAR ECLIPSE 1.7 RPG");
		// Placed right of minigamesButton with a 5-pixel gap: 0 + 425 + 5 = 430.
		eclipseButton.setBounds(minigamesButton.getBounds().x + minigamesButton.getBounds().width + 5, (int)minigamesButton.getBounds().getY(), 425, 40);
		eclipseButton.setVisible(true);
		menu.add(eclipseButton);
		
		JButton survival18Button = new JButton("JOGAR SURVIVAL 1.8");
		// Second row: x 0, y = 0 + 40 + 5 = 45.
		survival18Button.setBounds((int)minigamesButton.getBounds().getX(), (int)(minigamesButton.getBounds().getY() + minigamesButton.getBounds().getHeight() + 5), 282, 40);
		survival18Button.setVisible(true);
		menu.add(survival18Button);
		
		JButton survival172Button = new JButton("JOGAR SURVIVAL 1.7.2");
		survival172Button.setBounds(survival18Button.getBounds().x + survival18Button.getBounds().width + 5, survival18Button.getBounds().y, 282, 40);
		survival172Button.setVisible(true);
		menu.add(survival172Button);
		
		JButton premiumButton = new JButton("JOGAR SURVIVAL PREMIUM 1.7.2");
		// Third row, under survival172Button: x = 287, y = 45 + 40 + 5 = 90.
		premiumButton.setBounds((int)survival172Button.getBounds().getX(), (int)(survival18Button.getBounds().getY() + survival18Button.getBounds().getHeight() + 5), 281, 40);
		premiumButton.setVisible(true);
		menu.add(premiumButton);
		
		JButton reservedButton = new JButton("---");
		reservedButton.setBounds((int)survival18Button.getBounds().getX(), (int)(premiumButton.getBounds().getY()), 282, 40);
		// It gets no action listener, so the re-enable loop in ButtonActionListener, which enables
		// only buttons that have listeners, keeps it disabled.
		reservedButton.setEnabled(false);
		reservedButton.setVisible(true);
		menu.add(reservedButton);
		
		JButton survival152Button = new JButton("JOGAR SURVIVAL 1.5.2");
		// Third column of the second row: 0 + 282 + 282 + 10 = 574, using survival18Button's width
		// twice because both left-hand buttons are 282 wide.
		survival152Button.setBounds(survival18Button.getBounds().x + survival18Button.getBounds().width + survival18Button.getBounds().width + 10, survival18Button.getBounds().y, 281, 40);
		survival152Button.setVisible(true);
		menu.add(survival152Button);
		
		JButton titansButton = new JButton("JOGAR SURVIVAL 1.5.2 (Titans)");
		titansButton.setBounds((int)survival152Button.getBounds().getX(), (int)(survival152Button.getBounds().getY() + survival152Button.getBounds().getHeight() + 5), 281, 40);
		titansButton.setVisible(true);
		menu.add(titansButton);
		
		JPanel info = new JPanel();
		info.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// The hint bar sits 6 px below the menu: y = 280 + 130 + 6 = 416.
		info.setBounds(6, menu.getY() + menu.getHeight() + 6, 853, 25);
		
		JLabel infoLabel = new JLabel("");
		
		info.add(infoLabel);
		
		// JFrame.add forwards to the content pane, so this panel is part of the component list
		// captured below.
		this.add(info);
		
		banner.addMouseListener(new InfoListener());
		minigamesButton.addActionListener(new ButtonActionListener(Version.v172_C));
		minigamesButton.addMouseListener(new ButtonMouseListener(infoLabel, "O servidor de minigames é um servidor com vários jogos para se divertir em grupo, neste servidor, todos podem ter SKIN!"));
		eclipseButton.addActionListener(new ButtonActionListener(Version.v172));
		eclipseButton.addMouseListener(new ButtonMouseListener(infoLabel, "O servidor Eclipse é um servidor de RPG na versão 1.7.x do jogo.!"));
		survival18Button.addActionListener(new ButtonActionListener(Version.v180));
		survival18Button.addMouseListener(new ButtonMouseListener(infoLabel, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.8.x do jogo."));
		survival172Button.addActionListener(new ButtonActionListener(Version.v172));
		survival172Button.addMouseListener(new ButtonMouseListener(infoLabel, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.7.x do jogo."));
		premiumButton.addActionListener(new ButtonActionListener(Version.v172_P));
		premiumButton.addMouseListener(new ButtonMouseListener(infoLabel, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.7.x do jogo. (Apenas para quem tem o jogo original)"));
		reservedButton.addMouseListener(new ButtonMouseListener(infoLabel, "Esse botão será usado no futuro, quando lançarmos um novo servidor!"));
		survival152Button.addActionListener(new ButtonActionListener(Version.v152));
		survival152Button.addMouseListener(new ButtonMouseListener(infoLabel, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.5.x do jogo."));
		titansButton.addActionListener(new ButtonActionListener(Version.v152_C));
		titansButton.addMouseListener(new ButtonMouseListener(infoLabel, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.5.x do jogo, nestes servidores, todos podem ter SKIN!"));
		
		this.setVisible(true);
		
		// This runs after every child is added. Arrays.asList wraps the array returned at this
		// moment, so disableButtons does not see components added later.
		components = Arrays.asList(this.getContentPane().getComponents());
	}
	
	public static void main(String[] args)
	{
		new Window();
	}
	
	private static List<Component> getComponentsPane()
	{
		return components;
	}
	
	/**
	 * It searches only one level deep: buttons directly in the content pane or inside a top-level
	 * JPanel such as the menu get disabled.
	 */
	public static void disableButtons()
	{
		for(Component component : getComponentsPane())
		{
			if(component instanceof JButton) component.setEnabled(false);
						
			if(component instanceof JPanel)
			{
				JPanel jPanel = (JPanel) component;
				
				for(Component component2 : jPanel.getComponents())
				{
					if(component2 instanceof JButton) component2.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Needed because json-simple's JSONObject is a raw Map, so the put call below is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public static void verifyFiles(Version version)
	{
		try
		{
			// Paths are relative to the working directory; for v172_P the profiles file is
			// data/CraftLandia Premium/data/.minecraft/launcher_profiles.json.
			File launcher_profiles = new File(version.getDirName() + "/data/.minecraft/launcher_profiles.json");
			File options = new File(version.getDirName() + "/data/.minecraft/options.txt");
			File launcher = new File(version.getDirName() + "/" + version.getLauncherName());
			File servers = new File(version.getDirName() + "/data/.minecraft/servers.dat");
			
			// All four files must exist; if any is missing, only the dialog appears and nothing is
			// written or started.
			if(!launcher_profiles.exists() || !options.exists() || !launcher.exists() || !servers.exists())
			{
				JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
			}
			else
			{
				JSONParser parser = new JSONParser();
				// The reader is closed before FileWriter opens the same file, which truncates it
				// on open.
				FileReader profilesReader = new FileReader(launcher_profiles);
				JSONObject jsonObject = (JSONObject) parser.parse(profilesReader);
				profilesReader.close();
				// Only selectedProfile changes and the other parsed keys are written back; for
				// example, v152_C sets it to 1.5.2.
				jsonObject.put("selectedProfile", version.getVersionName());
				
				FileWriter fileWriter = new FileWriter(launcher_profiles);
				fileWriter.write(jsonObject.toJSONString());
				fileWriter.close();
				
				openLauncher(version);
			}
		}
		catch(FileNotFoundException e)
		{
			// FileNotFoundException has to be caught before its superclass IOException; both
			// handlers print the trace and show the same dialog.
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
		}
		catch(IOException e)
		{
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
		}
	}
	
	public static void openLauncher(Version version)
	{
		try
		{
			List<String> list = new ArrayList<String>();
			
			// On Windows, javaw starts the launcher without a console window; elsewhere java from
			// the PATH is used.
			if(System.getProperty("os.name").toLowerCase().contains("win")) list.add("javaw");
			else list.add("java");

			list.add("-jar");
			// A bare jar name resolved against the working directory set next, such as
			// launcher_wp.jar inside data/CraftLandia Minigames for v172_C.
			list.add(version.getLauncherName());

			ProcessBuilder processbuilder = new ProcessBuilder(list);
			processbuilder.directory(new File(version.getDirName()));
			// The launched game keeps its files under the version's own "data" folder
			processbuilder.environment().put("APPDATA", "data");
			processbuilder.start();
			
			System.exit(0);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
		}
	}
}
