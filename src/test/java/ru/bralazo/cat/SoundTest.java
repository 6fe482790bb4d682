/*
 * Checks that the sound button at the bottom left, hit at 50, 30, flips the saved sounds_on
 * setting on each click, also after a pause and resume.
 */
package ru.bralazo.cat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends GameTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		launch();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void theSoundButtonSwitchesAndSavesTheSetting() {
		click(50, 30);
		// The default is the opposite of what is expected, so the check passes only if the click
		// wrote false.
		assertFalse(prefs.getBoolean("sounds_on", true));
		click(50, 30);
		assertTrue(prefs.getBoolean("sounds_on", false));
	}

	@Test
	public void resumingRestoresTheSavedSetting() {
		controller.pause().resume();
		click(50, 30);
		assertFalse(prefs.getBoolean("sounds_on", true));
		controller.pause().resume();
		click(50, 30);
		assertTrue(prefs.getBoolean("sounds_on", false));
	}
}
