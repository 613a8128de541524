/*
 * Runs the single-player training round, in which one plane flies at islands that appear one after
 * another and addOnePoint adds to the score. populateScene builds the parallax background, the
 * islands, the plane, the effect layers, the bar, the bottom control HUD and the end dialog. show
 * calls startGame, which slides the HUD up, resets the plane, bar and score, and unpauses the
 * scene. Each frame, onManagedUpdate alternates two islands and aims the plane at the new one.
 * Once startRoundTimer is called, a one-second countdown leads to endGame, which pauses the scene,
 * hides the HUD and shows the dialog with the score.
 */
package com.ralrilin.scenes;

import com.ralrilin.core.EndTrainingDialog;
import com.ralrilin.core.GameScene;
import com.ralrilin.core.HUD;
import com.ralrilin.core.HUDFactory;
import com.ralrilin.core.Island;
import com.ralrilin.core.Plane;
import com.ralrilin.core.PoolManager;
import com.ralrilin.core.ResourceManager;
import com.ralrilin.core.SceneManager;
import com.ralrilin.core.TimeBar;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class SingleScene extends GameScene {

	/**
	 * Eager singleton that the static addOnePoint also writes to.
	 */
	private static final SingleScene INSTANCE = new SingleScene();

	/**
	 * Seconds between island switches; END_ROUND_TIMER is the delay in seconds from
	 * startRoundTimer to endGame.
	 */
	private static final float ISLAND_TIMER = 16f;
	private static final float END_ROUND_TIMER = 1f;

	private static final int BAR_X = 20;
	private static final int BAR_Y = 20;

	private EndTrainingDialog bottomDialog;

	private HUD bottomHUD;
	public Plane bluePlane;

	private float roundTimer;
	private TimeBar bar;
	private int score;

	/**
	 * onManagedUpdate only ever shows indices 0 and 1, however many island regions were loaded.
	 */
	public ArrayList<Island> islands = new ArrayList<Island>();

	/**
	 * islandNumber alternates between 0 and 1 and up flips on each switch; resetIslands resets
	 * neither, so a new game continues the alternation where the last one stopped.
	 */
	private float islandTimer;
	private int islandNumber;
	private boolean up;

	public static SingleScene getInstance() {
		return INSTANCE;
	}

	/**
	 * Static so callers need no instance: it raises the singleton's score and floats a hit label
	 * near the given point.
	 */
	public static void addOnePoint(float x, float y) {
		getInstance().score++;
		getInstance().addHitTitle(x, y);
	}

	private void addHitTitle(float x, float y) {
		// The label is offset by the target offsets plus 25 on each axis; for example, x 100 lands
		// at 125 + TARGET_X_OFFSET.
		final Sprite hitTitle = PoolManager.getHitPool().obtainPoolItem(
				x + ResourceManager.TARGET_X_OFFSET + 25, y + ResourceManager.TARGET_Y_OFFSET + 25);

		// The label rises 200 pixels, then fades to transparent, and only then returns to the
		// pool, so it is never recycled while still animating.
		hitTitle.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(ResourceManager.HIT_TITLE_TIME_1, hitTitle.getY(), hitTitle.getY() - 200),
				new AlphaModifier(ResourceManager.HIT_TITLE_TIME_2, 1f, 0f)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				PoolManager.getHitPool().recyclePoolItem(hitTitle);
				super.onModifierFinished(pItem);
			}
		});
		// A reused label can already be attached, and AndEngine rejects attaching an entity that
		// has a parent, so the label is attached only on first use.
		if (!hitTitle.hasParent())
			attachChild(hitTitle);
	}

	public SingleScene() {
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	public void explosion(float x, float y) {
		final AnimatedSprite exp = PoolManager.getExpPool().obtainPoolItem(x, y);

		// Explosions go to expLayer, which is attached after the plane and the other layers and so
		// draws over them; the same first-use check as for hit labels applies.
		if (!exp.hasParent())
			expLayer.attachChild(exp);

		if (ResourceManager.soundIsEnabled()) {
			ResourceManager.expSound.play();
		}
	}

	/**
	 * Pausing first stops the island and round timers in onManagedUpdate; the dialog then gets the
	 * final score, and pooled effects are returned last.
	 */
	private void endGame() {
		this.setScenePaused(true);
		if (bluePlane.isVisible()) {
			bluePlane.setVisible(false);
			bluePlane.setIgnoreUpdate(true);
		}

		resetIslands();
		hideBottomHUD();
		bottomDialog.show(this, score);
		
		// Recycle all pool items
		this.recyclePoolItems();
	}

	/**
	 * Called from show: the dialog is hidden only if it is visible, and the bar is reset only once
	 * it has been built. Clearing roundEnded lets startRoundTimer arm again.
	 */
	public void startGame() {
		if (bottomDialog.isVisible())
			bottomDialog.hide(this);

		showBottomHUD();
		resetPlanesPosition();

		if (bar != null)
			bar.reset();
		roundEnded = false;
		score = 0;
		this.setScenePaused(false);
	}

	/**
	 * Arms the end-of-round countdown once per game; while it is armed, further calls do not
	 * restart it, so the round ends one second after the first call.
	 */
	public void startRoundTimer() {
		if (!roundEnded) {
			roundTimer = END_ROUND_TIMER;
			roundEnded = true;
		}
	}

	/**
	 * While paused only super runs, so the island and round timers stand still. Trace: islandTimer
	 * starts at 0, so the first unpaused frame makes it negative and shows island 0 with up false;
	 * 16 seconds later island 1 shows with up true, and so on.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (this.isScenePaused()) {
			super.onManagedUpdate(pSecondsElapsed);
		} else {
			islandTimer -= pSecondsElapsed;
			if (islandTimer < 0f) {
				Island island = islands.get(islandNumber);

				island.show(up, true);
				bluePlane.setTarget(island.target);

				islandNumber++;
				if (islandNumber > 1)
					islandNumber = 0;
				islandTimer = ISLAND_TIMER;
				up = !up;
			}

			// The round timer counts only after startRoundTimer sets roundEnded; endGame pauses
			// the scene, so this branch fires once until startGame unpauses it.
			if (roundEnded) {
				roundTimer -= pSecondsElapsed;
				if (roundTimer < 0f) {
					endGame();
				}
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	public void populateScene() {
		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		final Sprite land = new Sprite(0, 0,
				ResourceManager.landTextureRegion, vbom);
		final Sprite sky = new Sprite(0, 0, ResourceManager.skyTextureRegion,
				vbom);

		// Black clear colour, with land and sky scrolling at their own parallax factors.
		AutoParallaxBackground background = new AutoParallaxBackground(0, 0, 0, ResourceManager.PARALLAX_SPEED);
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
				ResourceManager.LAND_PARALLAX_FACTOR, land));
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
				ResourceManager.SKY_PARALLAX_FACTOR, sky));
		this.setBackground(background);
		this.setBackgroundEnabled(true);

		// Attachment order is draw order: the islands first, then the plane, the three layers, the
		// bar, the HUD, and the dialog on top.
		for (ITextureRegion region : ResourceManager.sIslandTextureRegions) {
			Island island = new Island(0, 0, region, vbom, true);
			this.islands.add(island);
			this.attachChild(island);
		}

		bluePlane = new Plane(Plane.LEFT_BORDER, ResourceManager.BLUE_PLANE_START_Y, ResourceManager.bluePlaneRegion, vbom,
				true, true);
		attachChild(bluePlane);

		rLayer = new Entity();
		attachChild(rLayer);

		sLayer = new Entity();
		attachChild(sLayer);

		expLayer = new Entity();
		attachChild(expLayer);

		bar = new TimeBar(BAR_X, BAR_Y, ResourceManager.BAR_WIDTH, ResourceManager.BAR_HEIGHT, vbom);
		attachChild(bar);

		// Created at y cameraHeight, just below the visible area, until showBottomHUD slides it
		// up.
		bottomHUD = HUDFactory
				.createBottomHUD(0, ResourceManager.getInstance().cameraHeight, bluePlane);
		attachChild(bottomHUD);

		// Starts fully left of the screen at -DIALOG_WIDTH, placed vertically at the middle plus
		// DIALOG_CENTER_OFFSET.
		bottomDialog = new EndTrainingDialog(-ResourceManager.DIALOG_WIDTH,
				ResourceManager.getInstance().cameraHeight / 2 + ResourceManager.DIALOG_CENTER_OFFSET, ResourceManager.dSingleTextureRegion, vbom);
		attachChild(bottomDialog);

		super.populateScene();
	}

	/**
	 * Posted to the update thread, where touch areas are processed, so the four HUD buttons stop
	 * responding from the next update on.
	 */
	public void clearHUDTouchAreas(final HUD hud) {
		ResourceManager.getInstance().engine
				.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						unregisterTouchArea(hud.jetButtonSprite);
						unregisterTouchArea(hud.fireButtonSprite);
						unregisterTouchArea(hud.leftButtonSprite);
						unregisterTouchArea(hud.rightButtonSprite);
					}
				});
	}

	/**
	 * The four buttons are registered before the slide, so they respond while it eases in; the
	 * elastic ease overshoots and then settles at cameraHeight - HUD_BACK_HEIGHT.
	 */
	private void showBottomHUD() {
		registerTouchArea(bottomHUD.jetButtonSprite);
		registerTouchArea(bottomHUD.fireButtonSprite);
		
		registerTouchArea(bottomHUD.leftButtonSprite);
		registerTouchArea(bottomHUD.rightButtonSprite);
		
		bottomHUD.registerEntityModifier(new MoveYModifier(ResourceManager.SHOW_HUD_SPEED, ResourceManager.getInstance().cameraHeight,
				ResourceManager.getInstance().cameraHeight - ResourceManager.HUD_BACK_HEIGHT, EaseElasticOut.getInstance()));
		// touchOff false records that the HUD buttons are registered, and hideBottomHUD checks it
		// before clearing them.
		bottomHUD.touchOff = false;
	}

	private void hideBottomHUD() {
		bottomHUD.registerEntityModifier(new MoveYModifier(ResourceManager.HIDE_HUD_SPEED, ResourceManager.getInstance().cameraHeight - ResourceManager.HUD_BACK_HEIGHT,
				ResourceManager.getInstance().cameraHeight));
		// Touch areas are cleared only while touchOff is false; this method does not set the flag
		// itself.
		if (!bottomHUD.touchOff)
			clearHUDTouchAreas(bottomHUD);
	}

	private void resetIslands() {
		for (Island island : islands) {
			island.hide();
		}
		// A timer of zero makes onManagedUpdate show the next island on the first unpaused frame.
		islandTimer = 0f;
	}

	public void backToMenu() {
		super.backToMenu();

		if (bar != null)
			bar.setIgnoreUpdate(true);
		
		// The HUD slides down only if it is still above cameraHeight, so a HUD that endGame
		// already hid does not animate again.
		if (bottomHUD.getY() < ResourceManager.getInstance().cameraHeight) {
			hideBottomHUD();
		}

		if (bottomDialog.isVisible())
			bottomDialog.hide(this);
		
		resetIslands();
		
		// The jet sounds may be null, hence the checks; stopping them keeps engine sound from
		// carrying on into the menu.
		if (ResourceManager.jetSound1 != null)
			ResourceManager.jetSound1.stop();
		if (ResourceManager.jetSound2 != null)
			ResourceManager.jetSound2.stop();
	}

	private void resetPlanesPosition() {
		bluePlane.reset(Plane.LEFT_BORDER, ResourceManager.BLUE_PLANE_START_Y);
	}

	@Override
	public void show() {
		super.show();
		startGame();
		SceneManager.setCurrentScene(this, true, true);
	}
}
