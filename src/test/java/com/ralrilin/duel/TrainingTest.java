/*
 * Plays single-player training rounds through the bottom HUD and checks the time bar, the score
 * and the end dialog. It also covers the islands' targets, whose face decides whether a rocket
 * scores. Like DuelTest, each test resets the islands' turn before entering so a low island comes
 * first.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.InterstitialAd;
import com.ralrilin.core.EndTrainingDialog;
import com.ralrilin.core.HUD;
import com.ralrilin.core.Island;
import com.ralrilin.core.Plane;
import com.ralrilin.core.Rocket;
import com.ralrilin.core.SceneManager;
import com.ralrilin.core.TimeBar;
import com.ralrilin.scenes.MenuScene;
import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** A training round played from the menu through touches on the plane's controls. */
public class TrainingTest extends GameTest {
	/**
	 * One plane needs a single pointer id.
	 */
	private static final int FINGER = 1;

	private final SingleScene training = SingleScene.getInstance();

	private HUD hud() {
		return field(training, "bottomHUD");
	}

	private EndTrainingDialog dialog() {
		return field(training, "bottomDialog");
	}

	private void startToTraining() throws InterruptedException {
		startToMenu();
		startIslandsAnew(training, training.islands);
		enter("trainingButton");
	}

	private void steer(float y) {
		steer(hud(), FINGER, training.bluePlane, y);
	}

	/** The target turns to the face, and keeps it for its full 5 s. */
	private static void showFace(Island island, int face) {
		// Sets the face field, its tile and a full 5 s timer together so the face stays put while
		// the rocket flies.
		setField(island, "direction", face);
		island.target.setCurrentTileIndex(face);
		setField(island, "targetTimer", 5f);
	}

	/**
	 * Finds the visible sprite drawn with the hit message region among the scene's children, or
	 * null if none shows.
	 */
	private Sprite visibleHitTitle() {
		for (int i = 0; i < training.getChildCount(); i++) {
			IEntity child = training.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == com.ralrilin.core.ResourceManager.hitMessageRegion
					&& child.isVisible())
				return (Sprite) child;
		}
		return null;
	}

	@Test
	public void aRoundIsPlayedFromTheMenuToItsScore() throws Exception {
		startToTraining();
		assertSame(training, activity.getEngine().getScene());
		assertSame(training, SceneManager.getCurrentScene());
		assertTrue(SceneManager.isGame());
		assertTrue(SceneManager.isSingle());
		idle(1.3f);
		assertEquals(1280 - 290, hud().getY(), 0);
		assertEquals(5, training.bluePlane.getX(), 0);
		assertEquals(840, training.bluePlane.getY(), 0);
		TimeBar bar = field(training, "bar");
		// The bar starts about 16 wide and grows with time; after 140 s it is 680 and the round
		// has ended on time with the plane unharmed.
		assertEquals(10 + 6, bar.getWidth(), 1);
		assertEquals(0, (int) field(training, "score"));

		// At its top limit the plane flies above every island.
		steer(0);
		idle(140);
		assertEquals(680, bar.getWidth(), 0);
		assertFalse(training.bluePlane.destroyed);
		assertFalse(training.bluePlane.isVisible());
		assertEquals(1280, hud().getY(), 0);
		assertTrue(dialog().isVisible());
		assertEquals(85, dialog().getX(), 0);
		assertEquals("YOUR SCORE 0", GameTest.<Text> field(dialog(), "scoreText").getText().toString());

		tap(field(dialog(), "backButtonSprite"));
		idle(1);
		assertSame(MenuScene.getInstance(), activity.getEngine().getScene());
		assertEquals(1, GameTest.<InterstitialAd> field(activity, "interstitial").getShownCount());

		enter("trainingButton");
		assertEquals(0, (int) field(training, "score"));
		// A new round resets the score and bar and shows the plane again.
		assertTrue(bar.getWidth() < 20);
		assertTrue(training.bluePlane.isVisible());
	}

	@Test
	public void islandsComeInTurnWithTargetsThePlaneAimsAt() throws Exception {
		startToTraining();
		Island low = training.islands.get(0);
		assertTrue(low.isVisible());
		assertTrue(low.getY() >= 540);
		int face = low.target.getCurrentTileIndex();
		steer(0);
		assertEquals(Plane.SINGLE_TOP_BORDER, training.bluePlane.getY(), 0);
		idle(5);
		int turned = low.target.getCurrentTileIndex();
		// After 5 s the target turns a quarter either way: from face 0 it shows 1 or 3.
		assertTrue(turned == (face + 1) % 4 || turned == (face + 3) % 4);

		idle(10);
		Island high = training.islands.get(1);
		assertTrue(high.isVisible());
		// After 15 s the second island comes high, and the plane's launcher is at 90 degrees.
		assertTrue(high.getY() < 540);
		assertEquals(90, GameTest.<TiledSprite> field(training.bluePlane, "launcher").getRotation(), 0);
	}

	@Test
	public void aRocketScoresOnlyOnTheFaceItsHeadingMatches() throws Exception {
		startToTraining();
		Island island = training.islands.get(0);
		steer(island.getY() + 50);
		ButtonSprite fire = hud().fireButtonSprite;

		// With face 1 the rocket flies past the island, still visible and more than 100 beyond its
		// x after 2.5 s, and scores nothing.
		showFace(island, 1);
		tap(fire);
		Rocket missed = (Rocket) training.rLayer.getChildByIndex(training.rLayer.getChildCount() - 1);
		idle(2.5f);
		assertEquals(0, (int) field(training, "score"));
		assertTrue(missed.isVisible());
		assertTrue(missed.getX() > island.getX() + 100);

		showFace(island, 3);
		// With face 3 the rocket scores within 3 s, and a hit title appears.
		tap(fire);
		for (int frame = 0; frame < 180 && (int) field(training, "score") == 0; frame++)
			idle(1 / 60f);
		assertEquals(1, (int) field(training, "score"));
		Sprite hitTitle = visibleHitTitle();
		float startY = hitTitle.getY();
		idle(1.5f);
		// The hit title rises 200 in 1.5 s and is hidden 0.6 s later.
		assertEquals(startY - 200, hitTitle.getY(), 1);
		idle(0.6f);
		assertFalse(hitTitle.isVisible());
	}

	@Test
	public void flyingIntoAnIslandEndsTheRound() throws Exception {
		startToTraining();
		Island island = training.islands.get(0);
		steer(island.getY() + 50);
		// Up to 15 s for the crash; 1.6 s later the dialog shows and the HUD has left to 1280.
		for (int frame = 0; frame < 900 && !training.bluePlane.destroyed; frame++)
			idle(1 / 60f);
		assertTrue(training.bluePlane.destroyed);
		idle(1.6f);
		assertTrue(dialog().isVisible());
		assertEquals(1280, hud().getY(), 0);
	}
}
