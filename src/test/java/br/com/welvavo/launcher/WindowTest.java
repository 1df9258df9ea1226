/*
 * Tests the launcher's Window in a demo install built once per class, checking the menu layout,
 * the hover descriptions, the banner link, the support dialog after a failed file check, and
 * launching a version. Each test opens a window through Window.main and picks it from the frames.
 * closeWindows disposes every Window after each test, so the next start finds only the new one.
 * Browsing and game launches are seen through files written outside the JVM, polled by await.
 * Components are looked up by walking the content pane, so indexes follow the order in which they
 * were added.
 */
package br.com.welvavo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs in the demo install (target/demo) under the stand-in browser: see the README.
 */
public class WindowTest
{
	/**
	 * Relative to the working folder target/demo, two levels below the project root.
	 */
	private static final Path BROWSED = Paths.get("../../stubs/browser/browsed.txt");
	private static final String FORUM = "http://forum.blockrealm.example/topic/launcher-support/";
	
	@BeforeClass
	public static void makeDemoInstall() throws Exception
	{
		// A separate JVM runs DemoInstall as a source file from the project root, so "target/demo"
		// and the stubs paths resolve there. Exit code 0 is required before any test runs.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "stubs/DemoInstall.java", "target/demo").directory(new File("../..")).inheritIO().start();
		assertEquals(0, process.waitFor());
		// MouseEvent's class setup takes the toolkit lock: done while a window shows, it can
		// deadlock with the toolkit's own first mouse event.
		Class.forName(MouseEvent.class.getName());
	}
	
	@After
	public void closeWindows()
	{
		for(Frame frame : Frame.getFrames())
		{
			// Only Window frames are disposed here; tests close an open JDialog themselves with
			// closeDialog.
			if(frame instanceof Window) frame.dispose();
		}
	}
	
	@Test
	public void startShowsTheMenu() throws Exception
	{
		Window window = start();
		assertEquals(870, window.getWidth());
		assertEquals(475, window.getHeight());
		assertFalse(window.getTitle().isEmpty());
		
		List<JLabel> labels = find(window.getContentPane(), JLabel.class);
		// Label 0 is the banner, with an 853-pixel icon; label 1 is the description line, empty
		// until a button is hovered.
		assertEquals(853, labels.get(0).getIcon().getIconWidth());
		assertEquals("", labels.get(1).getText());
		
		List<String> texts = new ArrayList<String>();
		for(JButton button : find(window.getContentPane(), JButton.class))
		{
			texts.add(button.getText());
			// The button labelled "---" must be disabled, and every other button enabled.
			assertEquals(!button.getText().equals("---"), button.isEnabled());
		}
		assertEquals(texts.toString(), "[JOGAR MINIGAMES, JOGAR ECLIPSE 1.7 RPG, JOGAR SURVIVAL 1.8, JOGAR SURVIVAL 1.7.2, JOGAR SURVIVAL PREMIUM 1.7.2, ---, JOGAR SURVIVAL 1.5.2, JOGAR SURVIVAL 1.5.2 (Titans)]");
	}
	
	@Test
	public void hoveringShowsTheDescription() throws Exception
	{
		Window window = start();
		JLabel info = find(window.getContentPane(), JLabel.class).get(1);
		
		for(JButton button : find(window.getContentPane(), JButton.class))
		{
			// invokeAndWait runs the listeners on the event thread and returns only after they
			// finish, so the label text is set before the assertion reads it.
			SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
			assertFalse(info.getText().isEmpty());
			if(!button.isEnabled()) assertEquals("Esse botão será usado no futuro, quando lançarmos um novo servidor!", info.getText());
			
			SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
			assertEquals("", info.getText());
		}
	}
	
	@Test
	public void bannerOpensTheWebsite() throws Exception
	{
		Files.deleteIfExists(BROWSED);
		JLabel banner = find(start().getContentPane(), JLabel.class).get(0);
		SwingUtilities.invokeAndWait(() -> banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// Each browsed URL ends in a newline, so matching the newline waits until the whole line
		// is written.
		await(() -> read(BROWSED).contains("http://blockrealm.example\n"));
	}
	
	@Test
	public void failedCheckOpensTheSupportDialog() throws Exception
	{
		Files.deleteIfExists(BROWSED);
		Path profiles = Paths.get(Version.v180.getDirName(), "data/.minecraft/launcher_profiles.json");
		// The profiles text is saved so the test can check afterwards that a failed check leaves
		// launcher_profiles.json unchanged.
		String before = read(profiles);
		Files.delete(Paths.get(Version.v180.getDirName(), "data/.minecraft/options.txt"));
		
		Window window = start();
		MessageWithLink message = clickAndFindDialog(window, "JOGAR SURVIVAL 1.8");
		for(JButton button : find(window.getContentPane(), JButton.class))
		{
			assertFalse(button.isEnabled());
		}
		
		// The click point is one character past the first "OK" in the message's plain text.
		// modelToView maps that to coordinates, and the click aims at the vertical middle of that
		// line, on the text that must open the forum.
		int link = message.getDocument().getText(0, message.getDocument().getLength()).indexOf("OK") + 1;
		Rectangle at = message.modelToView(link);
		SwingUtilities.invokeAndWait(() -> message.dispatchEvent(new MouseEvent(message, MouseEvent.MOUSE_CLICKED, 0, 0, at.x, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1)));
		await(() -> read(BROWSED).contains(FORUM + "\n"));
		closeDialog();
		assertEquals(before, read(profiles));
		
		// A malformed launcher_profiles.json in a complete folder gives the same dialog.
		Files.write(Paths.get(Version.v152.getDirName(), "data/.minecraft/launcher_profiles.json"), "{".getBytes());
		// start returns the first showing Window, so the old one is disposed first.
		closeWindows();
		assertTrue(clickAndFindDialog(start(), "JOGAR SURVIVAL 1.5.2").getText().contains(FORUM));
		closeDialog();
	}
	
	@Test
	public void launchStartsTheVersionsOwnJar() throws Exception
	{
		Version version = Version.v172_C;
		Path launched = Paths.get(version.getDirName(), "launched.txt");
		Files.deleteIfExists(launched);
		Window window = start();
		// This manager allows everything except exit, which it turns into an exception carrying
		// the status. The JVM keeps running, and invokeAndWait reports the exception as the cause
		// of an InvocationTargetException.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission)
			{
			}
			
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			// The first button is expected to launch v172_C.
			SwingUtilities.invokeAndWait(find(window.getContentPane(), JButton.class).get(0)::doClick);
			fail("the launcher did not exit");
		}
		catch(InvocationTargetException e)
		{
			assertEquals("exit 0", e.getCause().getMessage());
		}
		finally
		{
			// Removed in finally so that later tests and JUnit itself can exit.
			System.setSecurityManager(null);
		}
		
		JSONObject profiles = (JSONObject) new JSONParser().parse(read(Paths.get(version.getDirName(), "data/.minecraft/launcher_profiles.json")));
		assertEquals(version.getVersionName(), profiles.get("selectedProfile"));
		assertTrue(profiles.containsKey("profiles"));
		
		await(() -> read(launched).endsWith("\n"));
		// The whole file must equal one line, so exactly one launch may have happened. The line
		// carries the version's jar, APPDATA set to "data", and the version folder's real path.
		assertEquals("jar=launcher_wp.jar APPDATA=data folder=" + Paths.get(version.getDirName()).toRealPath() + "\n", read(launched));
	}
	
	private static Window start()
	{
		Window.main(new String[0]);
		
		for(Frame frame : Frame.getFrames())
		{
			if(frame instanceof Window && frame.isShowing()) return (Window) frame;
		}
		throw new AssertionError("no window");
	}
	
	private static MessageWithLink clickAndFindDialog(Window window, String buttonText) throws Exception
	{
		for(JButton button : find(window.getContentPane(), JButton.class))
		{
			// invokeLater is used because the click opens a modal dialog, and invokeAndWait would
			// block until that dialog closed.
			if(button.getText().equals(buttonText)) SwingUtilities.invokeLater(button::doClick);
		}
		await(() -> dialog() != null);
		return find(dialog().getContentPane(), MessageWithLink.class).get(0);
	}
	
	private static JDialog dialog()
	{
		for(java.awt.Window window : java.awt.Window.getWindows())
		{
			if(window instanceof JDialog && window.isShowing()) return (JDialog) window;
		}
		return null;
	}
	
	private static void closeDialog() throws Exception
	{
		SwingUtilities.invokeAndWait(dialog()::dispose);
	}
	
	private static String read(Path file) throws Exception
	{
		// A missing file reads as empty, so await conditions stay false until the file appears.
		return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
	}
	
	private static void await(Callable<Boolean> condition) throws Exception
	{
		// Up to 200 sleeps of 100 ms, about 20 seconds; the next false check then fails with
		// "timed out".
		for(int i = 0; !condition.call(); i++)
		{
			assertTrue("timed out", i < 200);
			Thread.sleep(100);
		}
	}
	
	/**
	 * The walk is depth-first, adding a matching container before its own children, so results
	 * follow the order in which components were added.
	 */
	private static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		
		for(Component component : container.getComponents())
		{
			if(type.isInstance(component)) found.add(type.cast(component));
			if(component instanceof Container) found.addAll(find((Container) component, type));
		}
		return found;
	}
}
