package com.ralrilin.duel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilin.core.HUD;
import com.ralrilin.core.Plane;
import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.MenuScene;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.ButtonSprite;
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

	protected ButtonSprite menuButton(String name) {
		return field(MenuScene.getInstance(), name);
	}

	/** Taps a menu button and waits until the gates have closed and opened again on the new scene. */
	protected void enter(String menuButtonName) {
		tap(menuButton(menuButtonName));
		idle(0.9f);
	}

	/**
	 * Islands keep their turn from round to round, and one may come while the gates close; a test
	 * starts them as a new process does: none shown, a low one first.
	 */
	protected static void startIslandsAnew(Object scene, java.util.List<com.ralrilin.core.Island> islands) {
		for (com.ralrilin.core.Island island : islands)
			island.hide();
		setField(scene, "islandTimer", 0f);
		setField(scene, "up", false);
		setField(scene, "islandNumber", 0);
	}

	protected static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View gameView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch of one finger at a point of the 720x1280 camera, as it lands on the stretched view. */
	protected void touch(int action, float x, float y, int finger) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.id = finger;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.x = x * view.getWidth() / MainActivity.CAMERA_WIDTH;
		coords.y = y * view.getHeight() / MainActivity.CAMERA_HEIGHT;
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] { properties },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void press(IShape shape, int finger) {
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, centre[0], centre[1], finger);
	}

	protected void release(IShape shape, int finger) {
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		touch(MotionEvent.ACTION_UP, centre[0], centre[1], finger);
	}

	protected void tap(IShape shape) {
		press(shape, 0);
		release(shape, 0);
	}

	/** A field the class of the owner, or one it extends, declares. */
	private static Field declared(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Holds the move button towards the line until the plane's top passes it. */
	protected void steer(HUD hud, int finger, Plane plane, float y) {
		boolean up = plane.getY() > y;
		ButtonSprite button = up ? hud.leftButtonSprite : hud.rightButtonSprite;
		press(button, finger);
		for (int frame = 0; frame < 300 && (up ? plane.getY() > y : plane.getY() < y); frame++)
			idle(1 / 60f);
		release(button, finger);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			return (T) declared(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void setField(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the action and returns whether the game asked to end the process, which is refused. */
	@SuppressWarnings("removal")
	protected static boolean exits(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRefused();
			}
		});
		try {
			action.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause())
				if (cause instanceof ExitRefused)
					return true;
			throw e;
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static class ExitRefused extends SecurityException {
	}

	/** Counts how often the game plays it. */
	protected static class CountingSound extends Sound {
		int plays;
		boolean playing;

		CountingSound() {
			super(new org.andengine.audio.sound.SoundManager());
		}

		@Override
		public void play() {
			plays++;
			playing = true;
		}

		@Override
		public void stop() {
			playing = false;
		}
	}

	@After
	public void leaveRound() {
		if (activity != null && SceneManager.isGame() && activity.getEngine().getScene() == SceneManager.getCurrentScene()) {
			SceneManager.getCurrentScene().backToMenu();
			idle(2);
		}
	}
}
