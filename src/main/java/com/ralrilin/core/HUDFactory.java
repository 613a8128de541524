/*
 * Builds the two HUD layouts. The top one puts jet and fire first and the movement pair after, and
 * the bottom one puts the movement pair first and fire and jet after. Each button is an anonymous
 * ButtonSprite that forwards every touch to the matching HUD handler, then to the default
 * ButtonSprite handling, whose result it returns. Positions are computed from the sizes of buttons
 * already made, so creation order matters. Buttons are attached and dimmed here, but no touch
 * areas are registered.
 */
package com.ralrilin.core;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HUDFactory {
	private static final float MARGIN_X = 15;
	private static final float MARGIN_Y = 15;
	private static final float SPACE = 15;
	private static final float LEFT_SPACE = 30;
	/**
	 * This fixed width is added to the top HUD's left-button X, alongside the widths read from the
	 * sprites.
	 */
	private static final float BUTTON_SIZE = 130;
	// Y of the fire and jet buttons in the bottom HUD
	private static final float BOTTOM_BUTTONS_Y = 145;

	public static HUD createTopHUD(float startX, float startY, final Plane plane) {
		final HUD hud = new HUD(startX, startY, plane);

		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		// Top HUD buttons start at the MARGIN corner of the HUD, and jet and fire are flipped on
		// both axes.
		hud.jetButtonSprite = new ButtonSprite(MARGIN_X,
				MARGIN_Y, ResourceManager.jetButtonRegion.getTextureRegion(0),
				ResourceManager.jetButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The HUD handler runs first, then super keeps the button's own pressed-state and
				// click handling; its return value decides whether the touch is consumed.
				hud.jetButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		hud.jetButtonSprite.setFlipped(true, true);

		// With three regions, the fire button shows its third tile while it is disabled during
		// reload; with a 130-wide jet button it sits at 15+130+15 = 160.
		hud.fireButtonSprite = new ButtonSprite(MARGIN_X + hud.jetButtonSprite.getWidth()
				+ SPACE, MARGIN_Y, ResourceManager.fireButtonRegion.getTextureRegion(0),
				ResourceManager.fireButtonRegion.getTextureRegion(1),
				ResourceManager.fireButtonRegion.getTextureRegion(2), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.fireButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		hud.fireButtonSprite.setFlipped(true, true);

		// X = MARGIN_X + jet width + SPACE + fire width + LEFT_SPACE + BUTTON_SIZE + SPACE. With
		// 130-wide buttons that is 15+130+15+130+30+130+15 = 465.
		hud.leftButtonSprite = new ButtonSprite(MARGIN_X + hud.jetButtonSprite.getWidth()
				+ SPACE + hud.fireButtonSprite.getWidth() + LEFT_SPACE
				+ BUTTON_SIZE + SPACE, MARGIN_Y,
				ResourceManager.moveButtonRegion.getTextureRegion(0),
				ResourceManager.moveButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.leftButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		// Same X as the left button, set one button height plus SPACE below it.
		hud.rightButtonSprite = new ButtonSprite(MARGIN_X + hud.jetButtonSprite.getWidth()
				+ SPACE + hud.fireButtonSprite.getWidth() + LEFT_SPACE
				+ BUTTON_SIZE + SPACE, MARGIN_Y + hud.leftButtonSprite.getHeight()
				+ SPACE, ResourceManager.moveButtonRegion.getTextureRegion(0),
				ResourceManager.moveButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.rightButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		// Only a vertical flip is applied here, so the right button mirrors the left one across a
		// horizontal axis, and the left button stays unflipped.
		hud.rightButtonSprite.setFlippedVertical(true);

		// Attach only after all four buttons are assigned, since attachChildren adds each one.
		hud.attachChildren();

		// Dims every button to HUD_ALPHA.
		hud.alphaOn();
		return hud;
	}

	public static HUD createBottomHUD(float startX, float startY,
			final Plane plane) {
		final HUD hud = new HUD(startX, startY, plane);

		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
				.getVertexBufferObjectManager();

		// The bottom HUD starts at the HUD's top edge, Y 0, not MARGIN_Y.
		hud.leftButtonSprite = new ButtonSprite(MARGIN_X, 0,
				ResourceManager.moveButtonRegion.getTextureRegion(0),
				ResourceManager.moveButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.leftButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		// The right button is stacked below the left one; if that button is 130 tall, Y is
		// 0+130+15 = 145.
		hud.rightButtonSprite = new ButtonSprite(MARGIN_X, 0
				+ hud.leftButtonSprite.getHeight() + SPACE,
				ResourceManager.moveButtonRegion.getTextureRegion(0),
				ResourceManager.moveButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.rightButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		// As in the top HUD, only the right button is flipped, vertically.
		hud.rightButtonSprite.setFlippedVertical(true);

		// X = MARGIN_X + left width + SPACE + right width + 2 * SPACE. With 130-wide buttons that is
		// 15+130+15+130+30 = 320.
		hud.fireButtonSprite = new ButtonSprite(MARGIN_X + hud.leftButtonSprite.getWidth()
				+ SPACE + hud.rightButtonSprite.getWidth() + 2 * SPACE,
				BOTTOM_BUTTONS_Y, ResourceManager.fireButtonRegion.getTextureRegion(0),
				ResourceManager.fireButtonRegion.getTextureRegion(1),
				ResourceManager.fireButtonRegion.getTextureRegion(2), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.fireButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

		};

		// Follows the fire button after SPACE. With 130-wide buttons that is 320+130+15 = 465.
		hud.jetButtonSprite = new ButtonSprite(MARGIN_X + hud.leftButtonSprite.getWidth()
				+ SPACE + hud.rightButtonSprite.getWidth() + 2 * SPACE
				+ hud.fireButtonSprite.getWidth() + SPACE, BOTTOM_BUTTONS_Y,
				ResourceManager.jetButtonRegion.getTextureRegion(0),
				ResourceManager.jetButtonRegion.getTextureRegion(1), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				hud.jetButtonTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		hud.attachChildren();

		hud.alphaOn();

		return hud;
	}
}
