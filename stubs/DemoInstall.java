// Makes the demo install in FOLDER: for every Version, a folder at its dirName with the four files
// that Window.verifyFiles checks, the game launcher stand-in (GameLauncher.java) as the version's
// launcherName among them. Run from the project's root after the build:
// java -cp target/classes stubs/DemoInstall.java FOLDER
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.spi.ToolProvider;

import br.com.welvavo.launcher.Version;

public class DemoInstall
{
	public static void main(String[] args) throws Exception
	{
		Path classes = Files.createTempDirectory("game-launcher"), jar = classes.resolve("game-launcher.jar");
		ToolProvider.findFirst("javac").get().run(System.out, System.err, "-d", classes.toString(), "stubs/GameLauncher.java");
		ToolProvider.findFirst("jar").get().run(System.out, System.err, "cfe", jar.toString(), "GameLauncher", "-C", classes.toString(), "GameLauncher.class");
		
		for(Version version : Version.values())
		{
			Path dir = Paths.get(args[0], version.getDirName()), minecraft = dir.resolve("data/.minecraft");
			Files.createDirectories(minecraft);
			Files.write(minecraft.resolve("launcher_profiles.json"), "{\"selectedProfile\":\"demo\",\"profiles\":{\"demo\":{\"name\":\"demo\"}}}".getBytes());
			Files.write(minecraft.resolve("options.txt"), "lang:pt_BR\n".getBytes());
			Files.write(minecraft.resolve("servers.dat"), new byte[0]);
			Files.copy(jar, dir.resolve(version.getLauncherName()), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
