/*
 * Recycles animated rocket sprites so each shot reuses one instead of allocating a new sprite.
 * When the pool is empty it creates a rocket at the origin. The three-argument obtain takes a
 * rocket from the base pool and sets its position, pivot, rotation and a looping animation, then
 * shows it and enables updates. Recycling reverses this: it stops the animation, hides the rocket,
 * freezes its updates and queues removal of its modifiers and handlers.
 */
package com.ralrilin.core;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class RocketPool extends GenericPool<Rocket> {

	ITiledTextureRegion mTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	public RocketPool(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected Rocket onAllocatePoolItem() {
		return new Rocket(0, 0, mTextureRegion, mVertexBufferObjectManager);
	}
	
	public synchronized Rocket obtainPoolItem(float pX, float pY, final int rotation) {
        final Rocket sprite = super.obtainPoolItem();
        
        sprite.setPosition(pX, pY);
        sprite.setRotationCenter(ResourceManager.ROCKET_CENTER_X_F, ResourceManager.ROCKET_CENTER_Y_F);
        sprite.setRotation(rotation);
        sprite.animate(ResourceManager.ROCKET_DURATION, true);
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
       
        return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final Rocket pItem) {
        super.onHandleRecycleItem(pItem);
        
        if (pItem.isAnimationRunning())
        	pItem.stopAnimation();
      
        pItem.setVisible(false);
        pItem.setIgnoreUpdate(true);
        
        // Clearing is posted to the engine's update thread, so the rocket's modifier and handler
        // lists are changed only inside the engine's own update loop.
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
        	@Override
    	    public void run(){
        		pItem.clearEntityModifiers();
        		pItem.clearUpdateHandlers();
        	}
        });
    }
}
