/*
 * Pools smoke sprites that share one texture region, so they are reused rather than allocated.
 * Obtaining one sets its position, a fixed pivot, its rotation and full opacity, then shows it and
 * enables updates. Recycling hides it, stops its updates and queues clearing of its modifiers and
 * handlers on the engine's update thread.
 */
package com.ralrilin.core;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class SmokePool extends GenericPool<Sprite> {

	ITextureRegion mTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	public SmokePool(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected Sprite onAllocatePoolItem() {
		return new Sprite(0, 0, mTextureRegion, mVertexBufferObjectManager);
	}
	
	public synchronized Sprite obtainPoolItem(int pX, int pY, float rotation) {
        final Sprite sprite = super.obtainPoolItem();
       
        sprite.setPosition(pX, pY);
        sprite.setRotationCenter(45, 15);
        sprite.setRotation(rotation);
        // Alpha is reset to 1 because a reused sprite would otherwise keep whatever alpha it had
        // when it was recycled.
        sprite.setAlpha(1);
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
       
        return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final Sprite pItem) {
        super.onHandleRecycleItem(pItem);
      
        pItem.setVisible(false);
        pItem.setIgnoreUpdate(true);
        
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
        	@Override
    	    public void run(){
        		pItem.clearEntityModifiers();
        		pItem.clearUpdateHandlers();
        	}
        });
    }
}
