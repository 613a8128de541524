/*
 * Plays two-player duel rounds through the running MainActivity by touching HUD buttons, with one
 * finger id per player, and reads the planes, HUDs, rocket and explosion layers and end-of-round
 * dialogs through GameTest's reflection helpers. Each test reaches the menu and resets the
 * islands' turn so a low island comes first. It then enters the duel and waits for the gates and
 * HUDs to settle before touching anything. The scene is a singleton, so counters and positions
 * carry from test to test. The after-hook in GameTest sends a running round back to the menu, and
 * the match test writes blueCounter directly.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrilin.core.EndRoundDialog;
import com.ralrilin.core.HUD;
import com.ralrilin.core.Island;
import com.ralrilin.core.Plane;
import com.ralrilin.core.Rocket;
import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.MenuScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/** A duel played from the menu through touches on both players' controls. */
public class DuelTest extends GameTest {
	/**
	 * Separate pointer ids let both players hold buttons at the same time; blue uses the bottom
	 * HUD and red the top one throughout.
	 */
	private static final int BLUE = 1;
	private static final int RED = 2;

	/**
	 * The same singleton that the menu's duelButton shows, so fields read here are the live
	 * round's state.
	 */
	private final DuelScene duel = DuelScene.getInstance();

	/**
	 * Looks up a private HUD field by name, "topHUD" for red or "bottomHUD" for blue, through
	 * GameTest.field, which also searches superclasses.
	 */
	private HUD hud(String name) {
		return field(duel, name);
	}

	private EndRoundDialog dialog(String name) {
		return field(duel, name);
	}

	/**
	 * For the counters the tile is the digit shown, as the asserts read it: 1 after one win, 10 at
	 * match end. For "title", 0 follows a win and 1 a draw.
	 */
	private static int tile(Object owner, String name) {
		return GameTest.<TiledSprite> field(owner, name).getCurrentTileIndex();
	}

	/**
	 * Counts only visible children because pooled sprites are hidden on recycle, as ExpPool does,
	 * and stay attached to the layer.
	 */
	private static int visibleChildren(IEntity layer) {
		int count = 0;
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChildByIndex(i).isVisible())
				count++;
		return count;
	}

	/** The first island comes low, where neither plane meets it as the tests fly. */
	private void startToDuel() throws InterruptedException {
		startToMenu();
		// Runs before the scene is entered so the reset is in place when the round starts.
		startIslandsAnew(duel, duel.islands);
		enter("duelButton");
	}

	private void enterDuel() throws InterruptedException {
		startToDuel();
		// 0.9 s of gate transition has already passed in enter; the extra 1.3 s lets the HUDs and
		// planes reach the start positions the first test asserts.
		idle(1.3f);
	}

	/** Red flies to the right edge; blue climbs to red's height and fires forward. */
	private void blueFiresAtRed() {
		// Red's jet carries it right to x 620 within 2.5 s, as the controls test shows.
		press(hud("topHUD").jetButtonSprite, RED);
		idle(2.5f);
		// Blue starts at y 840 and holds its up button until its top passes 190, just under red's
		// 180, so the forward rocket crosses red's path.
		steer(hud("bottomHUD"), BLUE, duel.bluePlane, 190);
		tap(hud("bottomHUD").fireButtonSprite);
	}

	/** Blue fires at red and the test waits until red is hit. */
	private void blueShootsRed() {
		blueFiresAtRed();
		// At most 180 frames, i.e. 3 s at 60 fps; it stops at the first frame red is destroyed, so
		// later waits count from the hit.
		for (int frame = 0; frame < 180 && !duel.redPlane.destroyed; frame++)
			idle(1 / 60f);
	}

	@Test
	public void aRoundIsPlayedFromTheMenuToItsResult() throws Exception {
		startToDuel();
		assertSame(duel, activity.getEngine().getScene());
		assertSame(duel, SceneManager.getCurrentScene());
		// isSingle is what tells the duel apart from training, where it is true.
		assertTrue(SceneManager.isGame());
		assertFalse(SceneManager.isSingle());
		idle(1.3f);
		assertEquals(0, hud("topHUD").getY(), 0);
		// The bottom HUD's top lies 290 above the 1280-high camera's lower edge; at round end both
		// HUDs move 290 out, to -290 and 1280.
		assertEquals(1280 - 290, hud("bottomHUD").getY(), 0);
		assertEquals(5, duel.bluePlane.getX(), 0);
		assertEquals(840, duel.bluePlane.getY(), 0);
		assertEquals(5, duel.redPlane.getX(), 0);
		assertEquals(180, duel.redPlane.getY(), 0);

		blueShootsRed();
		assertTrue(duel.redPlane.destroyed);
		assertFalse(duel.bluePlane.destroyed);
		// Exactly one explosion is visible, the one at red's wreck.
		assertEquals(1, visibleChildren(duel.expLayer));
		// Within 1.6 s of the hit the round closes: both planes are hidden, the HUDs leave, and
		// both dialogs show the same score.
		idle(1.6f);
		assertFalse(duel.bluePlane.isVisible());
		assertFalse(duel.redPlane.isVisible());
		assertEquals(-290, hud("topHUD").getY(), 0);
		assertEquals(1280, hud("bottomHUD").getY(), 0);
		for (String name : new String[] { "topDialog", "bottomDialog" }) {
			EndRoundDialog dialog = dialog(name);
			assertTrue(dialog.isVisible());
			assertEquals(85, dialog.getX(), 0);
			assertEquals(1, tile(dialog, "blueCount"));
			assertEquals(0, tile(dialog, "redCount"));
			assertEquals(0, tile(dialog, "title"));
		}

		// Either dialog's next button starts the next round; the 1.3 s wait brings back the HUDs
		// and start heights.
		tap(field(dialog("bottomDialog"), "nextButton"));
		idle(1.3f);
		assertFalse(dialog("topDialog").isVisible());
		assertFalse(dialog("bottomDialog").isVisible());
		assertEquals(0, hud("topHUD").getY(), 0);
		assertEquals(1280 - 290, hud("bottomHUD").getY(), 0);
		assertTrue(duel.bluePlane.isVisible());
		assertEquals(840, duel.bluePlane.getY(), 0);
		assertEquals(180, duel.redPlane.getY(), 0);
		// The win stays counted after the new round starts.
		assertEquals(1, (int) field(duel, "blueCounter"));
	}

	@Test
	public void eachPlayersControlsMoveTheirPlaneWithinItsBorders() throws Exception {
		enterDuel();
		Plane blue = duel.bluePlane;
		HUD bottom = hud("bottomHUD");
		// Blue's right button moves it down; after 1.5 s it rests at its lower limit 1165 with
		// tile 2. On release the tile and rotation reset at once, with no idle needed.
		press(bottom.rightButtonSprite, BLUE);
		idle(1.5f);
		assertEquals(1165, blue.getY(), 0);
		assertEquals(2, blue.getCurrentTileIndex());
		release(bottom.rightButtonSprite, BLUE);
		assertEquals(0, blue.getCurrentTileIndex());
		assertEquals(0, blue.getRotation(), 0);

		Plane red = duel.redPlane;
		HUD top = hud("topHUD");
		press(top.jetButtonSprite, RED);
		idle(2.5f);
		assertEquals(620, red.getX(), 0);
		assertTrue(GameTest.<AnimatedSprite> field(red, "flame").isVisible());
		// After the jet is released the flame hides and red drifts back: between 500 and 620 after
		// 0.5 s, and at x 5 after 4.5 s more.
		release(top.jetButtonSprite, RED);
		idle(0.5f);
		assertFalse(GameTest.<AnimatedSprite> field(red, "flame").isVisible());
		assertTrue(red.getX() < 620 && red.getX() > 500);
		idle(4.5f);
		assertEquals(5, red.getX(), 0);
		assertEquals(5, blue.getX(), 0);

		// Red's left button moves it up from 180 to its limit of 15 within a second, with tile 1.
		press(top.leftButtonSprite, RED);
		idle(1);
		assertEquals(15, red.getY(), 0);
		assertEquals(1, red.getCurrentTileIndex());
		release(top.leftButtonSprite, RED);
		assertEquals(0, red.getCurrentTileIndex());
	}

	@Test
	public void fireLaunchesARocketAtTheEnemyThenReloads() throws Exception {
		enterDuel();
		ButtonSprite fire = hud("bottomHUD").fireButtonSprite;
		// Blue's rocket heads up at -90 degrees, and the fire button is disabled with tile 2 while
		// it reloads.
		tap(fire);
		assertEquals(1, visibleChildren(duel.rLayer));
		Rocket rocket = (Rocket) duel.rLayer.getChildByIndex(0);
		assertEquals(-90, rocket.getRotation(), 0);
		assertFalse(fire.isEnabled());
		assertEquals(2, fire.getCurrentTileIndex());

		// A tap while reloading launches nothing.
		tap(fire);
		assertEquals(1, visibleChildren(duel.rLayer));
		idle(0.3f);
		assertTrue(rocket.getY() < 840);
		assertTrue(visibleChildren(duel.sLayer) > 0);

		// Reload ends within 1.6 s of the shot; red's rocket is then taken as the layer's last
		// child and heads down at 90 degrees, within 3.
		idle(1.3f);
		assertTrue(fire.isEnabled());
		assertEquals(0, fire.getCurrentTileIndex());
		tap(hud("topHUD").fireButtonSprite);
		Rocket down = (Rocket) duel.rLayer.getChildByIndex(duel.rLayer.getChildCount() - 1);
		assertTrue(down.isVisible());
		assertEquals(90, down.getRotation(), 3);
	}

	@Test
	public void aPlaneFlyingThroughTheWreckOfTheOtherWinsTheRound() throws Exception {
		enterDuel();
		blueFiresAtRed();
		// Blue presses its jet 0.2 s after firing and so flies on towards red's position.
		idle(0.2f);
		press(hud("bottomHUD").jetButtonSprite, BLUE);
		for (int frame = 0; frame < 180 && !duel.redPlane.destroyed; frame++)
			idle(1 / 60f);
		assertTrue(duel.redPlane.destroyed);
		idle(0.9f);
		// 0.9 s after the hit the planes overlap, yet blue survives: a destroyed plane no longer
		// counts as a collision, and the title is a win.
		assertTrue(duel.bluePlane.collidesWith(duel.redPlane));
		assertFalse(duel.bluePlane.destroyed);
		idle(0.5f);
		assertEquals(0, tile(dialog("bottomDialog"), "title"));
	}

	@Test
	public void planesThatMeetDestroyEachOtherForADraw() throws Exception {
		enterDuel();
		// Blue climbing from 840 for 3 s meets red at 180, so both are destroyed; the title shows
		// tile 1 and neither counter moves.
		press(hud("bottomHUD").leftButtonSprite, BLUE);
		idle(3);
		assertTrue(duel.bluePlane.destroyed);
		assertTrue(duel.redPlane.destroyed);
		EndRoundDialog dialog = dialog("bottomDialog");
		assertTrue(dialog.isVisible());
		assertEquals(1, tile(dialog, "title"));
		assertEquals(0, tile(dialog, "blueCount"));
		assertEquals(0, tile(dialog, "redCount"));
	}

	@Test
	public void islandsComeInTurnAndDestroyAPlaneThatMeetsThem() throws Exception {
		enterDuel();
		Island first = duel.islands.get(0);
		assertTrue(first.isVisible());
		assertTrue(first.getY() >= 540);
		assertFalse(duel.islands.get(1).isVisible());
		// Steering to the island's top plus 50 puts blue in the island's path.
		steer(hud("bottomHUD"), BLUE, duel.bluePlane, first.getY() + 50);
		Island second = duel.islands.get(1);
		// Up to 12 s for the second island, which comes high at x 720, the camera's right edge. By
		// then the first has moved 11 times SPEED_FACTOR left, within 2.
		for (int frame = 0; frame < 720 && !second.isVisible(); frame++)
			idle(1 / 60f);
		assertTrue(second.isVisible());
		assertTrue(second.getY() < 540);
		assertEquals(720, second.getX(), 1);
		assertEquals(720 - 11 * Island.SPEED_FACTOR, first.getX(), 2);

		for (int frame = 0; frame < 600 && !duel.bluePlane.destroyed; frame++)
			idle(1 / 60f);
		assertTrue(duel.bluePlane.destroyed);
		assertFalse(duel.redPlane.destroyed);
		assertEquals(1, visibleChildren(duel.expLayer));
		IEntity explosion = duel.expLayer.getChildByIndex(0);
		// The expected corner is the plane's corner plus 60, less 100; ExpPool centres an
		// explosion by subtracting its half size from the point it receives.
		assertEquals(duel.bluePlane.getX() + 60 - 100, explosion.getX(), 0);
		assertEquals(duel.bluePlane.getY() + 60 - 100, explosion.getY(), 0);
		// 0.8 s later the animation has ended and ExpPool has hidden the sprite.
		idle(0.8f);
		assertEquals(0, visibleChildren(duel.expLayer));
	}

	@Test
	public void aMatchEndsAtTenWithBackToTheMenuAndAnAd() throws Exception {
		enterDuel();
		// Starting blue at 9 means one win reaches 10; the dialog then hides next and shows back.
		setField(duel, "blueCounter", 9);
		blueShootsRed();
		idle(1.6f);
		EndRoundDialog dialog = dialog("topDialog");
		assertEquals(10, tile(dialog, "blueCount"));
		assertFalse(GameTest.<ButtonSprite> field(dialog, "nextButton").isVisible());
		ButtonSprite back = field(dialog, "backButton");
		assertTrue(back.isVisible());

		tap(back);
		idle(1);
		assertSame(MenuScene.getInstance(), activity.getEngine().getScene());
		// Leaving a finished match for the menu shows the interstitial once.
		assertEquals(1, GameTest.<com.google.ads.InterstitialAd> field(activity, "interstitial").getShownCount());

		enter("duelButton");
		// Entering the duel again starts both counters from 0.
		assertEquals(0, (int) field(duel, "blueCounter"));
		assertEquals(0, (int) field(duel, "redCounter"));
	}
}
