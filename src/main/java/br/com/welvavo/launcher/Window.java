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

/**
 * The main launcher frame. The component list is static so that static helpers can reach the
 * buttons.
 */
public class Window extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	private int width = 870, height = 475;
	/**
	 * Empty until a Window is built. Until then disableButtons does nothing.
	 */
	private static List<Component> components = new ArrayList<Component>();
	
	public Window()
	{
		// With a null layout, every component is placed by the setBounds coordinates below.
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
		
		JButton jButton1 = new JButton("JOGAR MINIGAMES");
		jButton1.setBounds(0, 0, 425, 40);
		jButton1.setVisible(true);
		menu.add(jButton1);
		
		JButton jButton11 = new JButton("JOGAR ECLIPSE 1.7 RPG");
		// Placed right of jButton1 with a 5-pixel gap: 0 + 425 + 5 = 430.
		jButton11.setBounds(jButton1.getBounds().x + jButton1.getBounds().width + 5, (int)jButton1.getBounds().getY(), 425, 40);
		jButton11.setVisible(true);
		menu.add(jButton11);
		
		JButton jButton2 = new JButton("JOGAR SURVIVAL 1.8");
		// Second row: y = 0 + 40 + 5 = 45.
		jButton2.setBounds((int)jButton1.getBounds().getX(), (int)(jButton1.getBounds().getY() + jButton1.getBounds().getHeight() + 5), 282, 40);
		jButton2.setVisible(true);
		menu.add(jButton2);
		
		JButton jButton3 = new JButton("JOGAR SURVIVAL 1.7.2");
		jButton3.setBounds(jButton2.getBounds().x + jButton2.getBounds().width + 5, jButton2.getBounds().y, 282, 40);
		jButton3.setVisible(true);
		menu.add(jButton3);
		
		JButton jButton4 = new JButton("JOGAR SURVIVAL PREMIUM 1.7.2");
		// Third row, under jButton3: x = 287, y = 45 + 40 + 5 = 90.
		jButton4.setBounds((int)jButton3.getBounds().getX(), (int)(jButton2.getBounds().getY() + jButton2.getBounds().getHeight() + 5), 281, 40);
		jButton4.setVisible(true);
		menu.add(jButton4);
		
		JButton jButton5 = new JButton("---");
		jButton5.setBounds((int)jButton2.getBounds().getX(), (int)(jButton4.getBounds().getY()), 282, 40);
		jButton5.setEnabled(false);
		jButton5.setVisible(true);
		menu.add(jButton5);
		
		JButton jButton6 = new JButton("JOGAR SURVIVAL 1.5.2");
		// Skips two button widths plus two gaps to reach the third column: 0 + 282 + 282 + 10 =
		// 574.
		jButton6.setBounds(jButton2.getBounds().x + jButton2.getBounds().width + jButton2.getBounds().width + 10, jButton2.getBounds().y, 281, 40);
		jButton6.setVisible(true);
		menu.add(jButton6);
		
		JButton jButton7 = new JButton("JOGAR SURVIVAL 1.5.2 (Titans)");
		jButton7.setBounds((int)jButton6.getBounds().getX(), (int)(jButton6.getBounds().getY() + jButton6.getBounds().getHeight() + 5), 281, 40);
		jButton7.setVisible(true);
		menu.add(jButton7);
		
		JPanel info = new JPanel();
		info.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// The strip sits 6 pixels below the menu: 280 + 130 + 6 = 416.
		info.setBounds(6, (int)(menu.getY() + menu.getHeight() + 6), 853, 25);
		
		JLabel jLabel2 = new JLabel("");
		
		info.add(jLabel2);
		
		// JFrame.add goes to the content pane, so this panel is in the captured component list
		// too.
		this.add(info);
		
		banner.addMouseListener(new InfoListener());
		jButton1.addActionListener(new ButtonActionListener(Version.v172_C));
		jButton1.addMouseListener(new ButtonMouseListener(jLabel2, "O servidor de minigames é um servidor com vários jogos para se divertir em grupo, neste servidor, todos podem ter SKIN!"));
		jButton11.addActionListener(new ButtonActionListener(Version.v172));
		jButton11.addMouseListener(new ButtonMouseListener(jLabel2, "O servidor Eclipse é um servidor de RPG na versão 1.7.x do jogo.!"));
		jButton2.addActionListener(new ButtonActionListener(Version.v180));
		jButton2.addMouseListener(new ButtonMouseListener(jLabel2, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.8.x do jogo."));
		jButton3.addActionListener(new ButtonActionListener(Version.v172));
		jButton3.addMouseListener(new ButtonMouseListener(jLabel2, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.7.x do jogo."));
		jButton4.addActionListener(new ButtonActionListener(Version.v172_P));
		jButton4.addMouseListener(new ButtonMouseListener(jLabel2, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.7.x do jogo. (Apenas para quem tem o jogo original)"));
		jButton5.addMouseListener(new ButtonMouseListener(jLabel2, "Esse botão será usado no futuro, quando lançarmos um novo servidor!"));
		jButton6.addActionListener(new ButtonActionListener(Version.v152));
		jButton6.addMouseListener(new ButtonMouseListener(jLabel2, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.5.x do jogo."));
		jButton7.addActionListener(new ButtonActionListener(Version.v152_C));
		jButton7.addMouseListener(new ButtonMouseListener(jLabel2, "Servidores no estilo tradicional do Minecraft (sobrevivência) na versão 1.5.x do jogo, nestes servidores, todos podem ter SKIN!"));
		
		this.setVisible(true);
		
		// This snapshot is taken after every child is added. Components added later are not seen
		// by disableButtons.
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
	 * Searches one level deep: direct buttons, plus buttons inside direct panels such as the menu.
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
	
	@SuppressWarnings("unchecked")
	public static void verifyFiles(Version version)
	{
		try
		{
			// Paths are built from dirName, e.g. "data/CraftLandia
			// 1.8/data/.minecraft/options.txt".
			File launcher_profiles = new File(version.getDirName() + "/data/.minecraft/launcher_profiles.json");
			File options = new File(version.getDirName() + "/data/.minecraft/options.txt");
			File launcher = new File(version.getDirName() + "/" + version.getLauncherName());
			File servers = new File(version.getDirName() + "/data/.minecraft/servers.dat");
			
			// All four files must exist. Otherwise the support dialog is shown and nothing is
			// launched.
			if(!launcher_profiles.exists() || !options.exists() || !launcher.exists() || !servers.exists())
			{
				JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
			}
			else
			{
				JSONParser parser = new JSONParser();
				FileReader profilesReader = new FileReader(launcher_profiles);
				JSONObject jsonObject = (JSONObject) parser.parse(profilesReader);
				profilesReader.close();
				// Only selectedProfile changes; every other key read from the file is written
				// back.
				jsonObject.put("selectedProfile", version.getVersionName());
				
				// Opening the writer truncates the file, so parsing has to finish first.
				FileWriter fileWriter = new FileWriter(launcher_profiles);
				fileWriter.write(jsonObject.toJSONString());
				fileWriter.close();
				
				openLauncher(version);
			}
		}
		catch(FileNotFoundException e)
		{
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
			
			// On Windows, javaw is used so that no console window opens.
			if(System.getProperty("os.name").toLowerCase().contains("win")) list.add("javaw");
			else list.add("java");

			list.add("-jar");
			// The jar path resolves against the working directory set below.
			list.add(version.getLauncherName());

			ProcessBuilder processbuilder = new ProcessBuilder(list);
			processbuilder.directory(new File(version.getDirName()));
			// The launched game keeps its files under the version's own "data" folder
			processbuilder.environment().put("APPDATA", "data");
			processbuilder.start();
			
			// This process exits as soon as the child starts. A start failure goes to the catch
			// and leaves the window open.
			System.exit(0);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, new MessageWithLink("Ops, houve um erro.. por favor clique <a href=\"http://forum.blockrealm.example/topic/launcher-support/\">OK</a> para acessar nosso fórum de suporte."));
		}
	}
}
