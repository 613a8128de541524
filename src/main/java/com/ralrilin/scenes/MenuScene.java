/*
 * Builds and runs the main menu. populateScene creates the background, three navigation buttons
 * and an on/off pair for each of music and sound. show registers their touch areas and starts the
 * music. A click on duel or training plays the click sound, drops every touch area and slides the
 * two gate sprites shut; when the left gate arrives, this scene is hidden and the chosen scene is
 * shown. exit closes the gates the same way and then ends the process. Music and sound settings
 * live in ResourceManager, and the visible button of each pair follows them.
 */
package com.ralrilin.scenes;

import com.ralrilin.core.GameScene;
import com.ralrilin.core.ResourceManager;
import com.ralrilin.core.SceneManager;
import com.ralrilin.duel.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MenuScene extends GameScene {

	/**
	 * Eager singleton built when the class loads. populateScene must run on it before show,
	 * because show registers button fields that only populateScene assigns.
	 */
	private static final MenuScene INSTANCE = new MenuScene();

	private static final float DUEL_BUTTON_X = 145;
	private static final float DUEL_BUTTON_Y = 410;
	private static final float TRAINING_BUTTON_X = 145;
	private static final float TRAINING_BUTTON_Y = 560;
	private static final float SHOP_BUTTON_X = 145;
	private static final float SHOP_BUTTON_Y = 710;

	private static final float MUSIC_BUTTON_X = 160;
	private static final float MUSIC_BUTTON_Y = 1130;
	private static final float SOUND_BUTTON_X = 380;
	private static final float SOUND_BUTTON_Y = 1130;

	private ButtonSprite duelButton;
	private ButtonSprite trainingButton;
	private ButtonSprite shopButton;

	private ButtonSprite musicOnButton;
	private ButtonSprite musicOffButton;
	private ButtonSprite soundOnButton;
	private ButtonSprite soundOffButton;

	public static MenuScene getInstance() {
		return INSTANCE;
	}

	public MenuScene() {
		// With these bindings, a touch that starts on the scene or on a touch area keeps being
		// delivered to it through later move and up events, even once it leaves that area.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	public void populateScene() {
		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		final Sprite bgSprite = new Sprite(0, 0,
				ResourceManager.menuTextureRegion, vbom);
		// Attached first, so it is drawn beneath every button attached after it.
		attachChild(bgSprite);

		// In each two-region button the first region is the normal image and the second the
		// pressed one.
		duelButton = new ButtonSprite(DUEL_BUTTON_X, DUEL_BUTTON_Y,
				ResourceManager.duelButtonRegion.getTextureRegion(0),
				ResourceManager.duelButtonRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						// goToScene returns at once; the duel scene appears only after the gates
						// have closed.
						goToScene(DuelScene.getInstance());
					}

				});
		attachChild(duelButton);

		trainingButton = new ButtonSprite(TRAINING_BUTTON_X,
				TRAINING_BUTTON_Y,
				ResourceManager.trainingButtonRegion.getTextureRegion(0),
				ResourceManager.trainingButtonRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						goToScene(SingleScene.getInstance());
					}

				});
		attachChild(trainingButton);

		// Unlike the other buttons, this one passes three regions in normal, pressed, disabled
		// order: region 1 is normal, 0 is pressed and 2 gives the disabled look.
		shopButton = new ButtonSprite(SHOP_BUTTON_X, SHOP_BUTTON_Y,
				ResourceManager.shopButtonRegion.getTextureRegion(1),
				ResourceManager.shopButtonRegion.getTextureRegion(0),
				ResourceManager.shopButtonRegion.getTextureRegion(2), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						AdManager.getInstance().openShop();
					}
				});
		attachChild(shopButton);
		// The promo state is read only when the scene is built, so a later change does not alter
		// this button.
		if (AdManager.getInstance().isPromo()) {
			shopButton.setEnabled(false);
		}

		// The on and off buttons of each pair share one position. Only one is visible and has a
		// touch area at a time, and its listener swaps to the other.
		musicOffButton = new ButtonSprite(MUSIC_BUTTON_X, MUSIC_BUTTON_Y,
				ResourceManager.musicOffRegion.getTextureRegion(0),
				ResourceManager.musicOffRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						// Swaps which button of the pair is shown and touchable, then saves the
						// setting and starts playback; the on button's listener does the same
						// steps in reverse and stops the music.
						musicOffButton.setVisible(false);
						musicOnButton.setVisible(true);
						unregisterTouchArea(musicOffButton);
						registerTouchArea(musicOnButton);
						ResourceManager.setMusic(true);
						ResourceManager.startMusic();
					}
				});
		attachChild(musicOffButton);

		musicOnButton = new ButtonSprite(MUSIC_BUTTON_X, MUSIC_BUTTON_Y,
				ResourceManager.musicOnRegion.getTextureRegion(0),
				ResourceManager.musicOnRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						musicOnButton.setVisible(false);
						musicOffButton.setVisible(true);
						unregisterTouchArea(musicOnButton);
						registerTouchArea(musicOffButton);
						ResourceManager.setMusic(false);
						ResourceManager.stopMusic();
					}
				});
		attachChild(musicOnButton);

		soundOffButton = new ButtonSprite(SOUND_BUTTON_X, SOUND_BUTTON_Y,
				ResourceManager.soundOffRegion.getTextureRegion(0),
				ResourceManager.soundOffRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The click follows the setting before the toggle, so turning sound on
						// from off is silent because soundIsEnabled is still false here, while
						// turning it off with the on button still clicks.
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						soundOffButton.setVisible(false);
						soundOnButton.setVisible(true);
						unregisterTouchArea(soundOffButton);
						registerTouchArea(soundOnButton);
						ResourceManager.setSound(true);
					}
				});
		attachChild(soundOffButton);

		soundOnButton = new ButtonSprite(SOUND_BUTTON_X, SOUND_BUTTON_Y,
				ResourceManager.soundOnRegion.getTextureRegion(0),
				ResourceManager.soundOnRegion.getTextureRegion(1), vbom,
				new OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (ResourceManager.soundIsEnabled()) {
							ResourceManager.clickSound.play();
						}
						soundOnButton.setVisible(false);
						soundOffButton.setVisible(true);
						unregisterTouchArea(soundOnButton);
						registerTouchArea(soundOffButton);
						ResourceManager.setSound(false);
					}
				});
		attachChild(soundOnButton);

		// Both buttons of each pair were attached visible, so this hides the one that disagrees
		// with the saved setting. Example: with sound enabled the off button is hidden, the on
		// button shows, and clicking it turns sound off.
		if (ResourceManager.soundIsEnabled())
			soundOffButton.setVisible(false);
		else
			soundOnButton.setVisible(false);

		if (ResourceManager.musicIsEnabled())
			musicOffButton.setVisible(false);
		else
			musicOnButton.setVisible(false);

		// None of the buttons carries a modifier, so their per-frame updates are skipped; clicks
		// still arrive through the registered touch areas.
		duelButton.setIgnoreUpdate(true);
		trainingButton.setIgnoreUpdate(true);
		shopButton.setIgnoreUpdate(true);
		musicOnButton.setIgnoreUpdate(true);
		musicOffButton.setIgnoreUpdate(true);
		soundOnButton.setIgnoreUpdate(true);
		soundOffButton.setIgnoreUpdate(true);

		super.populateScene();
	}

	/**
	 * Closes the gates as goToScene does, but when the left gate finishes it destroys the scene
	 * manager and ends the process with System.exit(0) instead of showing another scene.
	 */
	public void exit() {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				// Posted to the engine's update thread, where scene touch areas are handled; from
				// then on no menu button answers during the gate animation.
				clearTouchAreas();
			}
		});

		leftGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED, -ResourceManager.LEFT_GATE_WIDTH, 0f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				MenuScene.this.setIgnoreUpdate(true);
				MenuScene.this.setVisible(false);
				SceneManager.getInstance().destroy();
				System.exit(0);
				super.onModifierFinished(pItem);
			}
		});
		rightGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraWidth - ResourceManager.RIGHT_GATE_WIDTH));
	}

	/**
	 * Shared path for duel and training: it blocks input and slides the gates shut. When the left
	 * gate finishes, it freezes and hides the menu, then calls show on the target scene, which
	 * takes over from there.
	 */
	private void goToScene(final GameScene scene) {
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				clearTouchAreas();
			}
		});
		// The left gate moves from fully off-screen at -LEFT_GATE_WIDTH to x 0, and its finish
		// callback is the only place the switch happens.
		leftGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED, -ResourceManager.LEFT_GATE_WIDTH, 0f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				MenuScene.this.setIgnoreUpdate(true);
				MenuScene.this.setVisible(false);
				scene.show();
				super.onModifierFinished(pItem);
			}
		});
		// The right gate moves from the right edge to cameraWidth minus its own width over the
		// same GATE_SPEED, so both gates close together; for example, a 720 wide camera and a 360
		// wide gate end at x 360.
		rightGate.registerEntityModifier(new MoveXModifier(ResourceManager.GATE_SPEED,
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraWidth - ResourceManager.RIGHT_GATE_WIDTH));
	}

	/**
	 * Touch areas are registered again on every show because goToScene and exit clear them all;
	 * for each toggle pair only the visible button gets one, so the hidden button cannot be
	 * touched.
	 */
	@Override
	public void show() {
		super.show();
		registerTouchArea(duelButton);
		registerTouchArea(trainingButton);
		registerTouchArea(shopButton);
		registerTouchArea(musicOffButton.isVisible() ? musicOffButton : musicOnButton);
		registerTouchArea(soundOffButton.isVisible() ? soundOffButton : soundOnButton);
		SceneManager.setCurrentScene(this, false, false);
		// Music is started only when SceneManager does not report the hidden state.
		if (!SceneManager.isHide())
			ResourceManager.startMusic();
	}

}
