/*
 * Shows a round's result as a sprite that slides in horizontally, carrying two digit tiles, a
 * title tile and one of two stacked buttons. It starts hidden and frozen. show sets the tiles,
 * picks the button, slides the dialog to the centered X, and only then registers that button's
 * touch area. hide removes both touch areas and slides back to the start X. Clicks are routed to
 * the duel scene singleton.
 */
package com.ralrilin.core;

import com.ralrilin.duel.AdManager;
import com.ralrilin.scenes.DuelScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EndRoundDialog extends Sprite implements ButtonSprite.OnClickListener {
	private static final int COUNT_1_X = 78;
	private static final int COUNT_2_X = 342;
	private static final int COUNT_Y = 43;
	private static final int TITLE_X = 25;
	private static final int TITLE_Y = 155;
	private static final int BUTTON_X = 80;
	private static final int BUTTON_Y = 255;

	private TiledSprite redCount;
	private TiledSprite blueCount;
	private TiledSprite title;
	private ButtonSprite nextButton;
	private ButtonSprite backButton;

	private float startX;

	public EndRoundDialog(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean isTop) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		// isTop swaps which side each colour's counter sits on: red at COUNT_2_X and blue at
		// COUNT_1_X when true, the reverse otherwise.
		redCount = new TiledSprite(isTop ? COUNT_2_X : COUNT_1_X, COUNT_Y,
				ResourceManager.redDigitsRegion, pVertexBufferObjectManager);
		blueCount = new TiledSprite(isTop ? COUNT_1_X : COUNT_2_X, COUNT_Y,
				ResourceManager.blueDigitsRegion, pVertexBufferObjectManager);
		attachChild(redCount);
		attachChild(blueCount);
		title = new TiledSprite(TITLE_X, TITLE_Y,
				ResourceManager.roundTitleRegion, pVertexBufferObjectManager);
		attachChild(title);

		// Next and back share one position, and show keeps exactly one of them visible, so they
		// never overlap on screen.
		nextButton = new ButtonSprite(BUTTON_X, BUTTON_Y,
				ResourceManager.nextButtonRegion.getTextureRegion(0),
				ResourceManager.nextButtonRegion.getTextureRegion(1),
				pVertexBufferObjectManager);
		nextButton.setOnClickListener(this);
		attachChild(nextButton);
		// Tags tell the two buttons apart in onClick: 0 starts the next round, and any other tag
		// returns to the menu.
		nextButton.setTag(0);

		backButton = new ButtonSprite(BUTTON_X, BUTTON_Y,
				ResourceManager.backButtonRegion.getTextureRegion(0),
				ResourceManager.backButtonRegion.getTextureRegion(1),
				pVertexBufferObjectManager);
		backButton.setOnClickListener(this);
		attachChild(backButton);
		backButton.setTag(1);

		// Ignoring updates also stops entity modifiers from ticking, so the dialog stays frozen
		// until show turns updates back on.
		setIgnoreUpdate(true);
		setVisible(false);

		startX = pX;
		
		// For the top orientation each child is flipped on both axes and moved to a fixed Y minus
		// its own height, so its bottom edge sits at that fixed value; the background itself flips
		// only vertically.
		if(isTop) {
			nextButton.setY(145.0f-nextButton.getHeight());
			nextButton.setFlipped(true, true);
			backButton.setY(145.0f-backButton.getHeight());
			backButton.setFlipped(true, true);
			redCount.setY(357.0f-redCount.getHeight());
			blueCount.setY(357.0f-blueCount.getHeight());
			redCount.setFlipped(true, true);
			blueCount.setFlipped(true, true);
			title.setY(245.0f-title.getHeight());
			title.setFlipped(true, true);
			setFlippedVertical(true);
		}

		// The children move with the dialog because the slide changes only the parent's X, so they
		// need no updates of their own.
		nextButton.setIgnoreUpdate(true);
		backButton.setIgnoreUpdate(true);
		blueCount.setIgnoreUpdate(true);
		redCount.setIgnoreUpdate(true);
		title.setIgnoreUpdate(true);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (ResourceManager.soundIsEnabled())
			ResourceManager.clickSound.play();
		if (pButtonSprite.getTag() == 0)
			DuelScene.getInstance().startRound();
		else {
			DuelScene.getInstance().backToMenu();
			AdManager.getInstance().showAds();
		}
	}

	public void show(final Scene scene, int blueIndex, int redIndex, int titleIndex) {
		if (!hasParent())
			scene.attachChild(this);

		// If either index is 10, the back button replaces next; for example blue 10 and red 4 show
		// back, while blue 9 and red 4 show next.
		if (blueIndex == 10 || redIndex == 10) {
			nextButton.setVisible(false);
			backButton.setVisible(true);
		} else {
			nextButton.setVisible(true);
			backButton.setVisible(false);
		}

		blueCount.setCurrentTileIndex(blueIndex);
		redCount.setCurrentTileIndex(redIndex);
		title.setCurrentTileIndex(titleIndex);

		// Updates must be on before the modifier is registered, or the slide would never advance.
		setIgnoreUpdate(false);
		setVisible(true);
		// Slides from startX to cameraWidth / 2 - 275 over 0.5 s. Only the shown button gets a touch
		// area, and only after the slide, so nothing is pressable mid-motion.
		registerEntityModifier(new MoveXModifier(ResourceManager.DIALOG_SHOW_SPEED, startX,
				ResourceManager.getInstance().cameraWidth / 2 - 275) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				scene.registerTouchArea(nextButton.isVisible() ? nextButton : backButton);

				super.onModifierFinished(pItem);
			}
		});
	}

	public void hide(final Scene scene) {
		// This is queued on the engine's update thread rather than run inline, so the touch-area
		// list changes between engine updates; both buttons are removed since either one may be
		// registered.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.unregisterTouchArea(nextButton);
				scene.unregisterTouchArea(backButton);
			}
		});

		// The slide starts from the shown X wherever the dialog currently is, so it expects the
		// show slide to have finished.
		registerEntityModifier(new MoveXModifier(ResourceManager.DIALOG_HIDE_SPEED,
				ResourceManager.getInstance().cameraWidth / 2 - 275, startX) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// These calls act on the dialog, not the modifier; freezing and hiding only after
				// the slide lets the modifier run to its end.
				setIgnoreUpdate(true);
				setVisible(false);
				super.onModifierFinished(pItem);
			}
		});
	}
}
