package com.ralrilin.duel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.MenuScene;

import java.time.Duration;

import org.andengine.entity.shape.IShape;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the start does and plays it through touches on its game view. The game
 * keeps its scenes in singletons, so each test leaves a game round for the menu when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** Builds MainActivity and runs it until the menu shows with its gates open. */
	protected void startToMenu() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		long deadline = System.currentTimeMillis() + 60000;
		// The resources load on a real background thread; game time runs while it works.
		while (activity.getEngine().getScene() != MenuScene.getInstance()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("the menu never showed");
			Thread.sleep(10);
			idle(0.05f);
		}
		idle(1);
	}

	protected static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View gameView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at a point of the 720x1280 camera, as the finger lands on the stretched view. */
	protected void touch(int action, float x, float y) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / MainActivity.CAMERA_WIDTH,
				y * view.getHeight() / MainActivity.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void press(IShape shape) {
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
	}

	protected void release(IShape shape) {
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		touch(MotionEvent.ACTION_UP, centre[0], centre[1]);
	}

	protected void tap(IShape shape) {
		press(shape);
		release(shape);
	}

	@After
	public void leaveRound() {
		if (activity != null && SceneManager.isGame() && activity.getEngine().getScene() == SceneManager.getCurrentScene()) {
			SceneManager.getCurrentScene().backToMenu();
			idle(2);
		}
	}
}
