/*
 * Scrolling obstacle sprite that enters at the right edge at a random height, drifts left at 50 px
 * per second and hides itself once it is fully past the left edge. Each frame it checks the planes
 * for contact and destroys any it touches, using SingleScene or DuelScene according to
 * SceneManager. An island built with targets carries a four-tile target child whose side changes
 * every five seconds, and a rocket scores on it only when its heading matches that side.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.SingleScene;

import java.util.Random;

import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Island extends Sprite {
	private int direction = 0;
	/**
	 * Seconds left before the target turns to a new side; reset to TARGET_TIMER each time it
	 * turns.
	 */
	private float targetTimer;
	
	public TiledSprite target;
	
	//single scene
	private static final float TARGET_TIMER = 5;
	public static final int S_BOTTOM_BORDER_DOWN = 960;
	public static final int S_TOP_BORDER_UP = 190;
	
	//duel scene
	public static final int M_BOTTOM_BORDER_DOWN = 960;
	public static final int M_TOP_BORDER_UP = 120;
	
	public static final int BOTTOM_BORDER_UP = 540;
	public static final int TOP_BORDER_DOWN = 540;
	
	public static final int SPEED_FACTOR = 50;

	public Island(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean withTargets) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		if(withTargets){			
			target = new TiledSprite(ResourceManager.TARGET_X_OFFSET, ResourceManager.TARGET_Y_OFFSET, ResourceManager.targetRegion, pVertexBufferObjectManager);
			target.setIgnoreUpdate(true);
			attachChild(target);
		}
		hide();
	}
	
	public void hide(){
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	public void show(boolean up, boolean isSingle){
		setX(ResourceManager.getInstance().cameraWidth);
		// Up islands land at y 190..539 in single mode and at 120..539 in duel; down islands land
		// at 540..959, since nextInt(n) yields 0..n-1.
		if(up)			
			if(isSingle)
				setY(new Random().nextInt(350) + S_TOP_BORDER_UP);
			else
				setY(new Random().nextInt(420) + M_TOP_BORDER_UP);
		else
			if(isSingle)
				// here may be S island too
				setY(new Random().nextInt(420) + BOTTOM_BORDER_UP);
			else
				setY(new Random().nextInt(420) + BOTTOM_BORDER_UP);
		setVisible(true);
		setIgnoreUpdate(false);
		if(target != null)
			setTargetSide();
	}
	
	private void testDuelPlaneCollisions(){
		if(DuelScene.getInstance().redPlane.isHit(this))
			DuelScene.getInstance().redPlane.destroy();
		if(DuelScene.getInstance().bluePlane.isHit(this))
			DuelScene.getInstance().bluePlane.destroy();
	}
	
	private void testSinglePlaneCollisions(){
		if(SingleScene.getInstance().bluePlane.isHit(this))
			SingleScene.getInstance().bluePlane.destroy();
	}
	
	public boolean collidesWithTarget(IShape rocket, float rotation){
		return target != null && rocket.collidesWith(target) && (direction == rotationToDirection(rotation));		
	}
	
	/**
	 * Maps a rocket heading to a target side: -90 gives 0, 0 gives 3, 90 gives 2, 180 gives 1, and
	 * any other value gives 0. For example, a rocket flying at 90 scores only while direction is
	 * 2.
	 */
	private int rotationToDirection(float rotation){
		int dir = 0;
		switch((int)rotation){
		case -90:
			dir = 0;
			break;
		case 0:
			dir = 3;
			break;
		case 90:
			dir = 2;
			break;
		case 180:
			dir = 1;
			break;
		}
		return dir;
	}
	
	/**
	 * Turns the target one step either way at random, wrapping within 0..3: from 3 a step up gives
	 * 0, and from 0 a step down gives 3.
	 */
	private void setTargetSide(){
		int positive = new Random().nextInt(2);
		int nextDir = direction;
		if(positive == 1)
			nextDir++;
		else
			nextDir--;
		if(nextDir < 0)
			direction = 3;
		else if(nextDir > 3)
			direction = 0;
		else
			direction = nextDir;
		target.setCurrentTileIndex(direction);
		targetTimer = TARGET_TIMER;
	}
	
	private void onTargetUpdate(float pSecondsElapsed){
		targetTimer -= pSecondsElapsed;
		if(targetTimer <= 0)
			setTargetSide();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(SceneManager.getCurrentScene().isScenePaused()){
			super.onManagedUpdate(pSecondsElapsed);
			return;
		}
		float x = getX();
		x -= SPEED_FACTOR * pSecondsElapsed;
		// Hides only once the right edge has passed x 0, so a 200 px wide island hides at x -200;
		// collisions are still tested in that frame.
		if(x <= 0 - getWidth())
			hide();
		else
			setX(x);
		if(SceneManager.isSingle()){
			testSinglePlaneCollisions();
			if(target != null)
				onTargetUpdate(pSecondsElapsed);
		}
		else{
			testDuelPlaneCollisions();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

}
