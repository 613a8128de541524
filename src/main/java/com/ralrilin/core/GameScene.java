/*
 * Base for play scenes that open with two gates sliding off the screen edges and close them again
 * before handing over to the menu. show builds the gates once, makes this the engine's scene and
 * opens them. backToMenu returns visible pooled rockets, explosions and smoke to their pools,
 * queues the layers' detach and closes the gates; the left gate's finish hides this scene and
 * shows the menu.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.MenuScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class GameScene extends Scene {
	private boolean scenePaused;
	private boolean populated;

	public Entity rLayer;
	public Entity sLayer;
	public Entity expLayer;

	public Sprite leftGate;
	public Sprite rightGate;
	
	public boolean roundEnded;

	public boolean isScenePaused() {
		return scenePaused;
	}

	public void setScenePaused(boolean scenePaused) {
		// This acts only on a change, so repeating the same value neither restarts the music nor
		// replays the dialog sound.
		if (scenePaused != this.scenePaused) {
			this.scenePaused = scenePaused;
			if (scenePaused) {
				ResourceManager.pauseMusic();
				if (ResourceManager.soundIsEnabled())
					ResourceManager.dlgSound.play();
			} else {
				ResourceManager.startMusic();
			}
		}
	}

	public void recyclePoolItems() {
		// Each layer's children are cast to its pool type, so the layer must hold only rockets,
		// animated explosions or smoke sprites; visible children count as in use and hidden ones
		// are skipped.
		if (rLayer != null)
			for (int i = 0; i < rLayer.getChildCount(); i++) {
				Rocket r = (Rocket) rLayer.getChildByIndex(i);
				if (r.isVisible())
					PoolManager.getRocketPool().recyclePoolItem(r);
			}
		if (expLayer != null)
			for (int i = 0; i < expLayer.getChildCount(); i++) {
				AnimatedSprite s = (AnimatedSprite) expLayer.getChildByIndex(i);
				if (s.isVisible())
					PoolManager.getExpPool().recyclePoolItem(s);

			}
		if (sLayer != null)
			for (int i = 0; i < sLayer.getChildCount(); i++) {
				Sprite s = (Sprite) sLayer.getChildByIndex(i);
				if (s.isVisible())
					PoolManager.getSmokePool().recyclePoolItem(s);
			}
	}

	private void detachLayerItems() {
		// This runs after recyclePoolItems, on the update thread, and unlike that method it
		// expects all three layers to be set.
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				rLayer.detachChildren();
				expLayer.detachChildren();
				sLayer.detachChildren();
			}
		});

	}

	public void populateScene() {
		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		// The gates start covering the screen edges: the left at X 0, the right flush with the
		// right edge at cameraWidth minus its width.
		rightGate = new Sprite(ResourceManager.getInstance().cameraWidth
				- ResourceManager.RIGHT_GATE_WIDTH, 0,
				ResourceManager.rGateTextureRegion, vbom);
		attachChild(rightGate);

		leftGate = new Sprite(0, 0, ResourceManager.lGateTextureRegion, vbom);
		attachChild(leftGate);

	}

	public void show() {
		// The gates are built only on the first show, and later calls reuse them.
		if (!populated) {
			populateScene();
			populated = true;
		}
		setIgnoreUpdate(false);
		setVisible(true);

		ResourceManager.getInstance().engine.setScene(this);

		// Opening slides each gate fully past its edge: the left to minus its width, the right to
		// cameraWidth.
		leftGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				0, -ResourceManager.LEFT_GATE_WIDTH));

		rightGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				ResourceManager.getInstance().cameraWidth
						- ResourceManager.RIGHT_GATE_WIDTH,
				ResourceManager.getInstance().cameraWidth));

	}


	public void backToMenu() {
		recyclePoolItems();
		detachLayerItems();

		// Inside the modifier, setIgnoreUpdate and setVisible act on the scene; both gates share
		// GATE_SPEED, so the left gate's finish stands for both.
		leftGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				-ResourceManager.LEFT_GATE_WIDTH, 0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				setIgnoreUpdate(true);
				setVisible(false);
				MenuScene.getInstance().show();
				super.onModifierFinished(pItem);
			}
		});

		rightGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraWidth
						- ResourceManager.RIGHT_GATE_WIDTH));

		
	}

	public void destroy() {

		// This strips children, modifiers, touch areas and update handlers, but populated stays
		// true, so a later show would not rebuild the gates.
		detachChildren();
		clearEntityModifiers();
		clearTouchAreas();
		clearUpdateHandlers();
		
	}
}
