/*
 * Shows the loading splash and then hands over to the menu. show attaches the preloader image and
 * two gate sprites parked just outside each side, and hideAndGoToMenu slides the gates shut. When
 * the left gate arrives, destroy freezes and hides the splash and frees its children and preloader
 * resources; then the promo state is set and the menu is shown. show must run before
 * hideAndGoToMenu, which uses the gate fields that show assigns.
 */
package com.ralrilin.scenes;

import com.ralrilin.core.ResourceManager;
import com.ralrilin.duel.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SplashScene extends Scene {

	private Sprite preloaderSprite, rightGate, leftGate;

	private static final SplashScene INSTANCE = new SplashScene();

	public static SplashScene getInstance() {
		return INSTANCE;
	}

	public void show() {
		// destroy() froze and hid the splash; a MainActivity made again in the same process shows it anew.
		setIgnoreUpdate(false);
		setVisible(true);
		preloaderSprite = new Sprite(0, 0,
				ResourceManager.preloaderTextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		this.attachChild(preloaderSprite);

		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		rightGate = new Sprite(ResourceManager.getInstance().cameraWidth, 0,
				ResourceManager.rGateTextureRegion, vbom);
		this.attachChild(rightGate);

		leftGate = new Sprite(-ResourceManager.LEFT_GATE_WIDTH, 0, ResourceManager.lGateTextureRegion, vbom);
		this.attachChild(leftGate);
	}

	public void hideAndGoToMenu() {
		// Both gates share GATE_SPEED, so the left gate's callback fires as the gates meet.
		leftGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED, -ResourceManager.LEFT_GATE_WIDTH, 0f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				destroy();
				AdManager.getInstance().setPromo();
				MenuScene.getInstance().show();
				super.onModifierFinished(pItem);
			}
		});
		rightGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraWidth - ResourceManager.RIGHT_GATE_WIDTH));
	}

	public void destroy() {
		this.setIgnoreUpdate(true);
		this.setVisible(false);
		// Detaching is posted to the update thread, so the scene graph changes where updates run.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				SplashScene.this.detachChildren();
			}
		});
		ResourceManager.unloadPreloaderResources();
	}

}
