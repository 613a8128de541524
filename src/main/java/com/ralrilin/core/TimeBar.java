/*
 * A white rectangle that widens by one pixel every 0.2 seconds while the current scene is not
 * paused, with a plane sprite riding its right edge. When the width reaches the border, the bar
 * snaps to full width, stops updating itself and starts the single-player round timer. reset
 * returns it to the start width and resumes updates.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class TimeBar extends Rectangle  {

	private static final int START_WIDTH = 10;
	private static final int PLANE_START_X = -25;
	private static final int PLANE_START_Y = -25;
	private static final int END_WIDTH = 680;
	private static final int PLANE_BORDER = 665;
	private static final int PLANE_OFFSET = 35;
	private static final int GROW_SIZE = 1;
	private static final float GROW_TIMER = 0.2f;
	
	private float growTimer;
	private Sprite bar;
	private Sprite plane;
	
	public TimeBar(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbo) {
		// pWidth sizes only the inner bar sprite.
		super(pX, pY, START_WIDTH, pHeight, vbo);	
		bar = new Sprite(0, 0, pWidth, pHeight, ResourceManager.barTextureRegion, vbo);
		attachChild(bar);		
		bar.setIgnoreUpdate(true);
		plane = new Sprite(PLANE_START_X, PLANE_START_Y, ResourceManager.bluePlaneRegion.getTextureRegion(0), vbo);
		plane.setScale(0.7f);
		attachChild(plane);
		plane.setIgnoreUpdate(true);
		setColor(Color.WHITE);	
	}

	@Override
	public void reset() {
		setWidth(START_WIDTH);
		plane.setX(PLANE_START_X);
		setIgnoreUpdate(false);
	}
	
	@Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
		// While the scene is paused, growTimer is left untouched, so growth picks up where it
		// stopped.
		if (SceneManager.getCurrentScene().isScenePaused())
			super.onManagedUpdate(pSecondsElapsed);
		else {
			// growTimer starts at 0, so the first unpaused update grows the bar straight away.
			growTimer -= pSecondsElapsed;
		
			if (growTimer <= 0) {
				float size = getWidth();
				size += GROW_SIZE;
			
				if (size >= PLANE_BORDER) {
					size = END_WIDTH;
					setIgnoreUpdate(true);
					SingleScene.getInstance().startRoundTimer();
					plane.setX(PLANE_BORDER - PLANE_OFFSET);
				} else {
					// The plane sits 35 pixels left of the edge, so at width 11 it is at -24, one
					// step past its start of -25 (10 - 35). Growing from 10 to 665 takes 655
					// steps, about 131 seconds.
					plane.setX(size - PLANE_OFFSET);
				}
			
				setWidth(size);
				growTimer = GROW_TIMER;
			}
		
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
}
