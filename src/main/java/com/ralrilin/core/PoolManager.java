/*
 * Holds one shared rocket, explosion, smoke and hit pool, all built in the constructor and reached
 * through static getters on the single INSTANCE.
 */
package com.ralrilin.core;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PoolManager {
	private RocketPool rocketPool;
	private ExpPool expPool;
	private SmokePool smokePool;
	private HitPool hitPool;
	/**
	 * Created when the class is first used, and the constructor reads the engine and texture
	 * regions from ResourceManager, so those must be ready before any pool is requested.
	 */
	private static final PoolManager INSTANCE = new PoolManager();

	public static PoolManager getInstance()
	{
		return INSTANCE;
	}
	
	public PoolManager(){
		VertexBufferObjectManager vbom = ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		rocketPool = new RocketPool(ResourceManager.rocketTextureRegion, vbom);
		expPool = new ExpPool(ResourceManager.expTextureRegion, vbom);
		smokePool = new SmokePool(ResourceManager.smokeTextureRegion, vbom);
		hitPool = new HitPool(ResourceManager.hitMessageRegion, vbom);
	}
	
	public static RocketPool getRocketPool(){
		return getInstance().rocketPool;
	}
	
	public static ExpPool getExpPool(){
		return getInstance().expPool;
	}
	
	public static SmokePool getSmokePool(){
		return getInstance().smokePool;
	}
	
	public static HitPool getHitPool(){
		return getInstance().hitPool;
	}
}
