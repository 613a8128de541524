/*
 * Holds the four control buttons that HUDFactory assigns and turns their touches into plane
 * commands. Tilt and jet follow press and release, while fire acts on press and then disables its
 * button until a reload countdown, run in onManagedUpdate, reaches zero. Once the plane is
 * destroyed, the HUD asks the active scene, single or duel, to drop its touch areas, and it does
 * this only once.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

public class HUD extends Entity {
	public ButtonSprite jetButtonSprite;
	public ButtonSprite fireButtonSprite;
	public ButtonSprite leftButtonSprite;
	public ButtonSprite rightButtonSprite;

	private Plane plane;

	private float reloadTimer;
	
	/**
	 * This is set when the HUD's touch areas are cleared, so the clearing request is made only
	 * once per destruction.
	 */
	public boolean touchOff;

	public HUD(float pX, float pY, Plane player) {
		super(pX, pY);

		this.plane = player;
	}

	public void alphaOn() {
		if (jetButtonSprite != null)
			jetButtonSprite.setAlpha(ResourceManager.HUD_ALPHA);
		if (fireButtonSprite != null)
			fireButtonSprite.setAlpha(ResourceManager.HUD_ALPHA);
		if (leftButtonSprite != null)
			leftButtonSprite.setAlpha(ResourceManager.HUD_ALPHA);
		if (rightButtonSprite != null)
			rightButtonSprite.setAlpha(ResourceManager.HUD_ALPHA);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// For example, with a 0.016 s frame the timer drops by 0.016 on each update while the
		// button is disabled, and the button is re-enabled once the timer reaches 0 or below.
		if (fireButtonSprite != null && !fireButtonSprite.isEnabled()) {
			reloadTimer -= pSecondsElapsed;
			if (reloadTimer <= 0)
				fireButtonSprite.setEnabled(true);
		}

		if (plane != null && plane.destroyed && !touchOff) {
			touchOff = true;
			if(SceneManager.isSingle())
				SingleScene.getInstance().clearHUDTouchAreas(this);
			else
				DuelScene.getInstance().clearHUDTouchAreas(this);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This expects all four buttons to be assigned, as both factory methods do before calling it.
	 */
	public void attachChildren() {
		attachChild(jetButtonSprite);
		attachChild(fireButtonSprite);
		attachChild(leftButtonSprite);
		attachChild(rightButtonSprite);
	}

	public void fireButtonTouched(TouchEvent event, float localX, float localY) {
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Fire acts only on press while the button is enabled; holding the button does not
			// repeat, and the next shot waits for the reload countdown.
			if (fireButtonSprite.isEnabled() && plane != null) {
				plane.fire();
				fireButtonSprite.setEnabled(false);
				reloadTimer = Plane.RELOAD_TIMER;
			}
			break;
		}
	}

	public void rightButtonTouched(TouchEvent event, float localX, float localY) {
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			if (plane != null)
				plane.setRightTilt(true);
			break;
		case TouchEvent.ACTION_UP:
			if (plane != null)
				plane.setRightTilt(false);
			break;
		}
	}

	public void leftButtonTouched(TouchEvent event, float localX, float localY) {
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			if (plane != null)
				plane.setLeftTilt(true);
			break;
		case TouchEvent.ACTION_UP:
			if (plane != null)
				plane.setLeftTilt(false);
			break;
		}
	}

	public void jetButtonTouched(TouchEvent event, float localX, float localY) {
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			if (plane != null)
				plane.jetOn();
			break;
		case TouchEvent.ACTION_UP:
			if (plane != null)
				plane.jetOff();
			break;
		}
	}
}
