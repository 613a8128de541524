/*
 * Shows the final training score in a sprite that slides in horizontally. It follows the same
 * cycle as the round dialog, registering the touch area after showing and unregistering it before
 * hiding, but with a single back button. A click returns the single-player scene to the menu and
 * shows ads.
 */
package com.ralrilin.core;

import com.ralrilin.duel.AdManager;
import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EndTrainingDialog extends Sprite implements ButtonSprite.OnClickListener {
	private static final int BUTTON_X = 80;
	private static final int BUTTON_Y = 255;
	private static final int SCORE_X = 70;
	private static final int SCORE_Y = 100;

	private ButtonSprite backButtonSprite;
	private Text scoreText;

	private float startX;

	public EndTrainingDialog(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		backButtonSprite = new ButtonSprite(BUTTON_X, BUTTON_Y,
				ResourceManager.backButtonRegion.getTextureRegion(0),
				ResourceManager.backButtonRegion.getTextureRegion(1),
				pVertexBufferObjectManager);
		backButtonSprite.setOnClickListener(this);
		attachChild(backButtonSprite);

		// The text buffer holds 14 characters, the length of "YOUR SCORE 999", so the prefix plus
		// up to three score digits fit.
		scoreText = new Text(SCORE_X, SCORE_Y, ResourceManager.gameFont,
				"YOUR SCORE 0", "YOUR SCORE 999".length(),
				pVertexBufferObjectManager);
		attachChild(scoreText);

		// Ignoring updates keeps entity modifiers idle until show turns updates back on.
		setIgnoreUpdate(true);
		setVisible(false);

		// This is the rest X that show slides from and hide slides back to.
		startX = pX;

		backButtonSprite.setIgnoreUpdate(true);
		scoreText.setIgnoreUpdate(true);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (ResourceManager.soundIsEnabled())
			ResourceManager.clickSound.play();
		SingleScene.getInstance().backToMenu();
		AdManager.getInstance().showAds();
	}

	public void show(final Scene scene, int score) {
		if (!hasParent())
			scene.attachChild(this);

		// For example, a score of 42 gives "YOUR SCORE 42", 13 characters, which fits inside the
		// buffer.
		scoreText.setText("YOUR SCORE " + String.valueOf(score));

		setIgnoreUpdate(false);
		setVisible(true);
		registerEntityModifier(new MoveXModifier(ResourceManager.DIALOG_SHOW_SPEED, startX,
				ResourceManager.getInstance().cameraWidth / 2 - 275) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// The back button becomes touchable only after the slide ends, so it cannot be
				// pressed while the dialog is moving.
				scene.registerTouchArea(backButtonSprite);

				super.onModifierFinished(pItem);
			}
		});
	}

	public void hide(final Scene scene) {
		// This is queued on the update thread, so the touch-area list changes between engine
		// updates rather than from the caller's thread.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				scene.unregisterTouchArea(backButtonSprite);
			}
		});

		registerEntityModifier(new MoveXModifier(ResourceManager.DIALOG_HIDE_SPEED,
				ResourceManager.getInstance().cameraWidth / 2 - 275, startX) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// These calls act on the dialog, which is frozen and hidden only after the slide
				// back completes.
				setIgnoreUpdate(true);
				setVisible(false);
				super.onModifierFinished(pItem);
			}
		});
	}

}
