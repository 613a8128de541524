/*
 * Keeps the current game scene and a few app-wide flags in one static instance, and every static
 * accessor reads or writes that instance. setCurrentScene stores the scene together with its game
 * and single flags, and the hide flag is toggled on its own. destroy tears down the duel and menu
 * scenes and unloads game resources.
 */
package com.ralrilin.core;

import com.ralrilin.scenes.DuelScene;
import com.ralrilin.scenes.MenuScene;

public class SceneManager {
	
	private static final SceneManager INSTANCE = new SceneManager();
	
	private GameScene currentScene;
	
	private boolean gameHide;
	private boolean isGame;
	private boolean isSingle;
	
	public static SceneManager getInstance() {
		return INSTANCE;
	}
	
	public static void setCurrentScene(GameScene scene, boolean isGame, boolean isSingle) {
		getInstance().currentScene = scene;
		getInstance().isGame = isGame;
		getInstance().isSingle = isSingle;
	}
	
	public static GameScene getCurrentScene() {
		return getInstance().currentScene;
	}
	
	public static boolean isGame() {
		return getInstance().isGame;
	}
	
	public static boolean isSingle() {
		return getInstance().isSingle;
	}	
	
	public static void setHide(boolean hide) {
		getInstance().gameHide = hide;
	}
	
	public static boolean isHide() {
		return getInstance().gameHide;
	}
	
	/**
	 * Scene destruction is queued for the update thread, while resources are unloaded at once on
	 * the calling thread.
	 */
	public void destroy() {	
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
		    @Override
		    public void run()  {               
		    	DuelScene.getInstance().destroy();
		    	MenuScene.getInstance().destroy();
		    }
		});
		
		ResourceManager.unloadGameResources();
	}
}
