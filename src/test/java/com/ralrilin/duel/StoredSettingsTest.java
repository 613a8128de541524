/*
 * Stores settings in preferences before the activity exists, then checks that the first menu built
 * in the process shows them: music and sound off, and the shop disabled by the stored promo flag.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.ralrilin.core.ResourceManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A new process builds the menu from the stored settings; this class runs in a JVM of its own. */
public class StoredSettingsTest extends GameTest {
	@Test
	public void theMenuOfANewProcessShowsTheStoredSettings() throws Exception {
		// Written through the application context before startToMenu, so the first read sees them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("MUSIC_ON", false).putBoolean("SOUND_ON", false).putBoolean("PROMO_AD_DISABLED", true)
				.commit();
		startToMenu();
		assertNull(ResourceManager.music);
		assertTrue(menuButton("musicOffButton").isVisible());
		assertFalse(menuButton("musicOnButton").isVisible());
		assertTrue(menuButton("soundOffButton").isVisible());
		assertFalse(menuButton("soundOnButton").isVisible());

		ButtonSprite shop = menuButton("shopButton");
		// With PROMO_AD_DISABLED stored the shop button is disabled with tile 2, and a tap starts
		// no activity.
		assertFalse(shop.isEnabled());
		assertEquals(2, shop.getCurrentTileIndex());
		tap(shop);
		idle(0.1f);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
