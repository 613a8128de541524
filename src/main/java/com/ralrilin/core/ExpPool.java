package com.ralrilin.core;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of explosion sprites. An explosion plays its frames once and then returns itself to the pool,
 * where it is only hidden and frozen, so obtainPoolItem restores its state.
 */
public class ExpPool extends GenericPool<AnimatedSprite> {

	ITiledTextureRegion mTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	public ExpPool(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		return new AnimatedSprite(0, 0, mTextureRegion, mVertexBufferObjectManager);
	}
	
	/**
	 * The explosion is centred on (pX, pY) and plays each frame for EXP_DURATION ms.
	 */
	public synchronized AnimatedSprite obtainPoolItem(float pX, float pY) {
        final AnimatedSprite sprite = super.obtainPoolItem();
        
        sprite.setPosition(pX - ResourceManager.EXP_HALF_WIDTH, pY - ResourceManager.EXP_HALF_HEIGHT);
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        sprite.animate(ResourceManager.EXP_DURATION, false, new AnimatedSprite.IAnimationListener() {
        	@Override
        	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        		recyclePoolItem(sprite);
        	}
        });
       
        return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pItem) {
        super.onHandleRecycleItem(pItem);
        
        if (pItem.isAnimationRunning())
        	pItem.stopAnimation();
      
        pItem.setVisible(false);
        pItem.setIgnoreUpdate(true);
        
        // Modifiers and handlers are cleared on the update thread, so their lists are not changed
        // during an update pass.
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
        	@Override
    	    public void run(){
        		pItem.clearEntityModifiers();
        		pItem.clearUpdateHandlers();
        	}
        });
    }
}
