/*
 * Pool of hit-message sprites built from one texture region. obtainPoolItem(x, y) hands out a
 * sprite that is placed, fully opaque, visible and updating. Recycling hides the sprite, stops its
 * updates and queues removal of its modifiers and update handlers on the engine's update thread.
 */
package com.ralrilin.core;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class HitPool extends GenericPool<Sprite>
{
	ITextureRegion mTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	public HitPool(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	protected Sprite onAllocatePoolItem()
	{
		return new Sprite(0, 0, mTextureRegion, mVertexBufferObjectManager);
	}
	
	synchronized public Sprite obtainPoolItem(float pX, float pY)
	{
		final Sprite item = super.obtainPoolItem();
		item.setPosition(pX, pY);
		item.setAlpha(1);
		item.setVisible(true);
		item.setIgnoreUpdate(false);
		return item;
	}
	
	@Override
	protected void onHandleRecycleItem(final Sprite pItem)
	{
		// Visibility and updating are cut at once so the sprite vanishes immediately; clearing its
		// modifiers and handlers is queued to run on the update thread instead of being done here.
		super.onHandleRecycleItem(pItem);
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				pItem.clearEntityModifiers();
				pItem.clearUpdateHandlers();
			} } );
	}
}
