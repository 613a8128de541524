/*
 * Pooled rocket that flies in a straight line at the speed set by launch, in pixels per second.
 * Each frame it first tests collisions: in single mode against island targets, where a hit scores
 * a point, and in duel mode against islands and then the opposing plane. It returns itself to the
 * rocket pool on a hit or once it leaves the camera, and otherwise wobbles and drops fading smoke
 * puffs from the smoke pool. launch must be called after the rocket is obtained from the pool.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.SingleScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rocket extends AnimatedSprite {
	private static final float ROTATION_TIMER = 0.2f;
	private static final float SMOKE_TIMER = 0.13f;
	private static final float ALPHA_MOD_TIME = 1.5f;
	
	private static final int HITBOX_X = 80;
	private static final int HITBOX_Y = 5;
	private static final int HITBOX_WIDTH = 50;
	private static final int HITBOX_HEIGHT = 20;
	
	private static final int ROTATION_ANGLE = 3;
	
	private int speedXFactor;
	private int speedYFactor;
	/**
	 * Base heading set by launch; the wobble changes only the drawn rotation, so collisions, smoke
	 * and explosions always use this value.
	 */
	private float rotation;
	private boolean direct;
	private float rotationTimer;
	private float smokeTimer;
	
	private Rectangle hitBox;
	private boolean ownerIsBlue;

	public Rocket(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		hitBox = new Rectangle(HITBOX_X, HITBOX_Y, HITBOX_WIDTH, HITBOX_HEIGHT, pVertexBufferObjectManager);
		attachChild(hitBox);
		hitBox.setVisible(false);
		hitBox.setIgnoreUpdate(true);
		
		setIgnoreUpdate(true);
		setVisible(false);
	}
	
	private boolean haveCollisionsSingle(){
		// Returns at the first visible island whose target side matches the heading, so one rocket
		// scores at most once.
		for(Island island : SingleScene.getInstance().islands){
			if(island.isVisible() && island.collidesWithTarget(hitBox, rotation)){
				SingleScene.addOnePoint(island.getX(), island.getY());
				calcExplosion();
				return true;
			}
		}		
		
		return false;
	}
	
	private boolean haveCollisionsDuel(){
		// Any visible island stops a rocket. After that, only the plane that did not fire the
		// rocket is tested, so a rocket never hits its own plane. A plane hit makes no explosion
		// here, because Plane.destroy makes its own.
		for(Island island : DuelScene.getInstance().islands){
			if(island.isVisible() && island.collidesWith(hitBox)){
				calcExplosion();
				return true;
			}
		}
		if(ownerIsBlue){
			if(DuelScene.getInstance().redPlane.isHit(hitBox)){
				DuelScene.getInstance().redPlane.destroy();
				return true;
			}
		}
		else{
			if(DuelScene.getInstance().bluePlane.isHit(hitBox)){
				DuelScene.getInstance().bluePlane.destroy();
				return true;
			}
		}
		return false;
	}
	
	private void calcExplosion(){
		float rX = getX();
    	float rY = getY();
    	// Offsets the explosion point according to the heading; for heading 0 it sits one rocket
    	// width to the right and 15 px down.
    	if(rotation == -90){
    		rX += 65;
    		rY -= 15;
    	}
    	else if(rotation == 180){
    		rY += 15;
    		rX += 65;
    	}
    	else if(rotation == 90){
    		rX += 65;
    		rY += 45;
    	}
    	else{
    		rY += 15;
    		rX += ResourceManager.ROCKET_WIDTH;
    	}
    	if(SceneManager.isSingle())
    		SingleScene.getInstance().explosion(rX, rY);
    	else
    		DuelScene.getInstance().explosion(rX, rY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(SceneManager.getCurrentScene().isScenePaused()){
			super.onManagedUpdate(pSecondsElapsed);
			return;
		}
		boolean recycle = false;
		if(SceneManager.isSingle()){
			if(haveCollisionsSingle())
				recycle = true;
		}
		else if(haveCollisionsDuel())
			recycle = true;
		// A hit recycles the rocket before any movement or smoke happens in this frame.
		if(recycle){
			PoolManager.getRocketPool().recyclePoolItem(this);
			return;
		}
		// Moves by speed times elapsed time, truncated to whole pixels: a speed of 600 over 0.02 s
		// moves 12 px.
		int x = (int) (getX() + speedXFactor*pSecondsElapsed);
		int y = (int) (getY() + speedYFactor*pSecondsElapsed);
		setPosition(x, y);
    	if(x >= ResourceManager.getInstance().cameraWidth || x + getWidth() <= 0)
    		recycle = true;
    	if(y >= ResourceManager.getInstance().cameraHeight || y + getWidth() <= 0)
    		recycle = true;
    	if(recycle){
    		PoolManager.getRocketPool().recyclePoolItem(this);
    		return;
    	}
		
		rotationTimer -= pSecondsElapsed;
		// Every 0.2 s the drawn rotation swings to the other side of the heading, alternating
		// between heading plus 3 and heading minus 3 degrees.
		if(rotationTimer <= 0){
			float angle = rotation;
			if(direct)
				angle += ROTATION_ANGLE;
			else
				angle -= ROTATION_ANGLE;
			setRotation(angle);
			direct = !direct;
			rotationTimer = ROTATION_TIMER;
		}
		smokeTimer -= pSecondsElapsed;
		if(smokeTimer <= 0){
			int sX = x;
			int sY = y;
			final Sprite smoke;
			// Offsets the puff according to the heading; puffs from rockets at -90 and 90 are
			// tilted to -110 and 110 degrees.
			switch((int)rotation){
			
			case -90:
				sX += 65;
				sY += 90;
				break;
			case 0:				
				sX -= ResourceManager.SMOKE_WIDTH;
				break;
			case 90:
				sX += 65;
				sY -= 90;
				break;
			case 180:
				sX += ResourceManager.ROCKET_WIDTH;
				break;			
			}
			float sRotation = rotation;
			if(rotation == -90)
				sRotation = -110;
			else if(rotation == 90)
				sRotation = +110;
			smoke = PoolManager.getSmokePool().obtainPoolItem(sX, sY, sRotation);
			// Each puff fades from opaque to clear over 1.5 s and then returns to the smoke pool.
			smoke.registerEntityModifier(new AlphaModifier(ALPHA_MOD_TIME, 1, 0){
				
			    @Override
			    protected void onModifierFinished(IEntity pItem) {
			        PoolManager.getSmokePool().recyclePoolItem(smoke);
			        super.onModifierFinished(pItem);
			    }
			});
			// Only puffs on first use are attached to the smoke layer, since recycled ones keep
			// their parent.
			if(!smoke.hasParent())
				SceneManager.getCurrentScene().sLayer.attachChild(smoke);
			smokeTimer = SMOKE_TIMER;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void launch(int speedXFactor, int speedYFactor, float rotation, boolean ownerIsBlue){
		this.speedXFactor = speedXFactor;
		this.speedYFactor = speedYFactor;
		this.rotation = rotation;
		this.ownerIsBlue = ownerIsBlue;
		// The timers restart so that a reused rocket waits a full interval before its first wobble
		// and its first smoke puff.
		rotationTimer = ROTATION_TIMER;
		smokeTimer = SMOKE_TIMER;
	}
}
