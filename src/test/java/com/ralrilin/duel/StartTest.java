/*
 * Starts MainActivity, waits for the menu, and checks that the menu scene is current and that its
 * buttons take touches only while visible.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.MenuScene;

import java.util.List;

import org.junit.Test;

/** The start: MainActivity runs until the menu shows. */
public class StartTest extends GameTest {
	@Test
	public void startsToTheMenu() throws Exception {
		startToMenu();
		assertSame(MenuScene.getInstance(), activity.getEngine().getScene());
		assertSame(MenuScene.getInstance(), SceneManager.getCurrentScene());
		// mTouchAreas is the scene's list of registered touch areas; each button must be in it
		// exactly when it is visible.
		List<?> touchAreas = field(MenuScene.getInstance(), "mTouchAreas");
		for (String button : new String[] { "duelButton", "trainingButton", "shopButton", "musicOnButton",
				"musicOffButton", "soundOnButton", "soundOffButton" })
			assertEquals(button, menuButton(button).isVisible(), touchAreas.contains(menuButton(button)));
		System.out.println("Scene reached: " + activity.getEngine().getScene().getClass().getSimpleName());
	}
}
