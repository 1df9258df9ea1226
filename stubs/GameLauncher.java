// Stand-in for the game's own launcher jar, which is not rebuilt here. Started with
// "java -jar NAME.jar", it appends which jar it is, the APPDATA it was given and its working
// folder to launched.txt in that folder, then exits.
import java.io.FileWriter;
import java.io.IOException;

public class GameLauncher
{
	public static void main(String[] args) throws IOException
	{
		try(FileWriter writer = new FileWriter("launched.txt", true))
		{
			writer.write("jar=" + System.getProperty("java.class.path") + " APPDATA=" + System.getenv("APPDATA") + " folder=" + System.getProperty("user.dir") + "\n");
		}
	}
}
