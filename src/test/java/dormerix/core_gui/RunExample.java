package dormerix.core_gui;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: runs the game on the host and plays the script named by -Dscript (by default
 * examples/first_run.txt), printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample
{
	@Test
	public void run() throws Exception
	{
		// A relative path is taken from the working directory of the test run.
		String szScript = System.getProperty("script", "examples/first_run.txt");
		new Host().run(Files.readAllLines(Paths.get(szScript)), System.out);
	}
}
