package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.MenuScene;

import org.junit.Test;

/** The start: MainActivity runs until the menu shows. */
public class StartTest extends GameTest {
	@Test
	public void startsToTheMenu() throws Exception {
		startToMenu();
		assertSame(MenuScene.getInstance(), activity.getEngine().getScene());
		assertSame(MenuScene.getInstance(), SceneManager.getCurrentScene());
		System.out.println("Scene reached: " + activity.getEngine().getScene().getClass().getSimpleName());
	}
}
