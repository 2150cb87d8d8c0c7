/*
 * Drives a first run through Host, picking a language and answering the sound question. It then
 * checks the screen reached and the music and sound options that result.
 */
package dormerix.core_gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest
{
	@Test
	public void firstRunReachesTheMainMenu() throws Exception
	{
		Host h = new Host();
		// Language button 100, then YES (61 in Host.toMainMenu), should switch both music and
		// sound on.
		h.toMainMenu(100, true);
		assertTrue(h.screen() instanceof MainMenuScreen);
		assertTrue(Options.MusicOnOff);
		assertTrue(Options.SoundOnOff);
	}

	@Test
	public void theChosenLanguageAsksAboutSoundAndNoSilencesIt() throws Exception
	{
		Host h = new Host();
		h.waitFor(dormerix.project_gui.LanguageScreen.class, 5000);
		// Language button 102 must show the sound prompt, whose control 60 text starts as
		// asserted.
		h.tapControl(102);
		assertTrue(h.waitFor(SoundScreen.class, 2000));
		assertTrue(Host.text(h.screen().findByID(60)).startsWith("Activer le son"));

		// 63 is the NO button, which must leave music and sound off.
		h.tapControl(63);
		assertTrue(h.waitFor(MainMenuScreen.class, 10000));
		assertFalse(Options.MusicOnOff);
		assertFalse(Options.SoundOnOff);
	}
}
