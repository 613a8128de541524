/*
 * Checks the menu's music and sound toggles, which are stored under MUSIC_ON and SOUND_ON in the
 * default SharedPreferences. It also checks what the Back key does: a confirm dialog in a round, a
 * vote dialog or exit in the menu. Finally it checks how pause and resume treat sounds and music.
 * Tests swap ResourceManager's static sounds for CountingSound to count plays. GameTest.exits
 * turns the game's request to end the process into a true result instead of a real exit.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralrilin.core.ResourceManager;
import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.MenuScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's settings, the Back key's dialogs, and leaving and coming back. */
public class MenuTest extends GameTest {
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private void back() {
		// Only the down event is sent; the tests show it alone opens the dialogs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void musicButtonTurnsMusicOffAndOnAndARestartKeepsIt() throws Exception {
		startToMenu();
		assertTrue(ResourceManager.music.isPlaying());

		// Music off releases the player: ResourceManager.music becomes null, not merely paused,
		// and the on and off buttons swap visibility.
		tap(menuButton("musicOnButton"));
		assertFalse(prefs().getBoolean("MUSIC_ON", true));
		assertNull(ResourceManager.music);
		assertTrue(menuButton("musicOffButton").isVisible());
		assertFalse(menuButton("musicOnButton").isVisible());

		// Destroying and rebuilding the activity shows that the off setting is read back from
		// preferences.
		controller.pause().stop().destroy();
		startToMenu();
		assertFalse(ResourceManager.musicIsEnabled());
		assertNull(ResourceManager.music);
		assertTrue(menuButton("musicOffButton").isVisible());

		tap(menuButton("musicOffButton"));
		assertTrue(prefs().getBoolean("MUSIC_ON", false));
		assertTrue(ResourceManager.music.isPlaying());
		assertTrue(menuButton("musicOnButton").isVisible());
		assertFalse(menuButton("musicOffButton").isVisible());
	}

	@Test
	public void soundButtonTurnsSoundOffSoNoClickPlays() throws Exception {
		startToMenu();
		// Replaced after startToMenu so the loader's own sound does not overwrite it.
		CountingSound click = new CountingSound();
		ResourceManager.clickSound = click;

		tap(menuButton("soundOnButton"));
		// The tap that turns sound off still plays its own click, and the music tap after it plays
		// none.
		assertEquals(1, click.plays);
		assertFalse(prefs().getBoolean("SOUND_ON", true));
		assertTrue(menuButton("soundOffButton").isVisible());
		assertFalse(menuButton("soundOnButton").isVisible());

		tap(menuButton("musicOnButton"));
		assertEquals(1, click.plays);

		// This tap also turns music back on; exactly one of the two taps adds a click, bringing
		// the count to 2.
		tap(menuButton("soundOffButton"));
		assertTrue(prefs().getBoolean("SOUND_ON", false));
		tap(menuButton("musicOffButton"));
		assertEquals(2, click.plays);
	}

	@Test
	public void backInARoundAsksFirstAndNoResumesWhileYesGoesToTheMenu() throws Exception {
		startToMenu();
		// Taps directly and waits 2 s, longer than enter's 0.9 s, before swapping in the dialog
		// sound.
		tap(menuButton("duelButton"));
		idle(2);
		CountingSound dialogSound = new CountingSound();
		ResourceManager.dlgSound = dialogSound;

		// In a round, Back pauses the scene and the music and plays the dialog sound once.
		back();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		assertEquals(activity.getString(R.string.exit_confirm), shadowOf(confirm).getMessage());
		assertTrue(DuelScene.getInstance().isScenePaused());
		assertFalse(ResourceManager.music.isPlaying());
		assertEquals(1, dialogSound.plays);

		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The short idle lets the resume posted by the No button run.
		idle(0.1f);
		assertFalse(confirm.isShowing());
		assertFalse(DuelScene.getInstance().isScenePaused());
		assertTrue(ResourceManager.music.isPlaying());
		assertSame(DuelScene.getInstance(), activity.getEngine().getScene());

		back();
		confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.yes), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Yes leaves the round; within 1 s the menu is the engine's scene and isGame is false.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1);
		assertSame(MenuScene.getInstance(), activity.getEngine().getScene());
		assertFalse(SceneManager.isGame());
	}

	@Test
	public void backInTheMenuOffersTheVoteAndCancelEndsTheApp() throws Exception {
		startToMenu();
		// In the menu, Back shows the vote dialog. Cancel closes it without storing VOTE_OFF, and
		// the exit request comes during the next second of game time.
		back();
		Dialog vote = ShadowDialog.getLatestDialog();
		assertTrue(vote.isShowing());
		assertEquals(activity.getString(R.string.vote1), ((TextView) vote.findViewById(R.id.vote1)).getText().toString());

		vote.findViewById(R.id.voteCancel).performClick();
		assertFalse(vote.isShowing());
		assertFalse(prefs().getBoolean("VOTE_OFF", false));
		assertTrue(exits(() -> idle(1)));
		assertEquals(0f, MenuScene.getInstance().leftGate.getX(), 0);
	}

	@Test
	public void voteOkStoresVoteOffOpensTheMarketAndEndsTheApp() throws Exception {
		startToMenu();
		back();
		Dialog vote = ShadowDialog.getLatestDialog();
		// OK asks for exit inside the click itself, after storing VOTE_OFF and starting a VIEW
		// intent for the store page.
		assertTrue(exits(() -> vote.findViewById(R.id.voteOk).performClick()));
		assertTrue(prefs().getBoolean("VOTE_OFF", false));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ralrilin.duel", market.getDataString());
	}

	@Test
	public void voteOkWithoutAStoreSaysSo() throws Exception {
		startToMenu();
		// With checkActivities on, Robolectric refuses intents no activity resolves, so the store
		// is absent and a toast reports it.
		shadowOf(activity.getApplication()).checkActivities(true);
		back();
		Dialog vote = ShadowDialog.getLatestDialog();
		assertTrue(exits(() -> vote.findViewById(R.id.voteOk).performClick()));
		assertEquals("Play Store required", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backInTheMenuEndsTheAppWithoutTheVoteOnceVoted() throws Exception {
		startToMenu();
		prefs().edit().putBoolean("VOTE_OFF", true).commit();
		Dialog before = ShadowDialog.getLatestDialog();
		back();
		// The latest dialog is unchanged, so no vote dialog opened once VOTE_OFF was stored.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertTrue(exits(() -> idle(1)));
	}

	@Test
	public void pauseStopsSoundsAndMusicAndResumeStartsTheMusic() throws Exception {
		startToMenu();
		CountingSound jet = new CountingSound();
		// The jet sound is marked playing so the pause can be seen to stop it.
		ResourceManager.jetSound1 = jet;
		jet.play();

		controller.pause();
		assertFalse(jet.playing);
		assertNull(ResourceManager.music);
		// While paused, music is released and SceneManager reports hidden; resume creates and
		// starts it again.
		assertTrue(SceneManager.isHide());

		controller.resume();
		assertFalse(SceneManager.isHide());
		assertNotNull(ResourceManager.music);
		assertTrue(ResourceManager.music.isPlaying());
	}
}
