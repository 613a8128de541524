// Stand-in for AndEngine (org.andengine), which can't run here: while started it updates its scene once
// a frame through a Handler on the main looper (so Robolectric's idleFor runs game time), runs queued
// update-thread work first, and turns MotionEvents on the game view into TouchEvents in camera
// coordinates. It draws nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	/**
	 * A fixed 60 updates a second, unlike AndEngine's Engine, which updates on its own thread as
	 * often as it can; there only LimitedFPSEngine caps the rate.
	 */
	private static final int DEFAULT_FPS = 60;

	private final EngineOptions mEngineOptions;
	private final int mFramesPerSecond;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private Scene mScene;
	private boolean mRunning;
	private long mStartTime;
	private long mFrame;
	private long mLastUpdate;

	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - mLastUpdate) / 1000f;
			mLastUpdate = now;
			onUpdate(secondsElapsed);
			scheduleNextFrame();
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FPS);
	}

	protected Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFramesPerSecond = pFramesPerSecond;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mStartTime = mLastUpdate = SystemClock.uptimeMillis();
			mFrame = 0;
			scheduleNextFrame();
		}
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrameRunnable);
	}

	private synchronized void scheduleNextFrame() {
		if (mRunning) {
			mFrame++;
			mHandler.postAtTime(mFrameRunnable, mStartTime + mFrame * 1000 / mFramesPerSecond);
		}
	}

	protected void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables)
			runnable.run();
		if (mScene != null)
			mScene.onUpdate(pSecondsElapsed);
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	/**
	 * The camera is stretched over the whole view, so view pixels scale to camera units on each axis.
	 */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		switch (pEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			onTouchPointer(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			onTouchPointer(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			int action = pEvent.getActionMasked() == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
			for (int i = 0; i < pEvent.getPointerCount(); i++)
				onTouchPointer(pView, pEvent, i, action);
			break;
		}
		return true;
	}

	private void onTouchPointer(View pView, MotionEvent pEvent, int pIndex, int pAction) {
		if (mScene == null)
			return;
		Camera camera = mEngineOptions.getCamera();
		float x = camera.getXMin() + pEvent.getX(pIndex) * camera.getWidth() / pView.getWidth();
		float y = camera.getYMin() + pEvent.getY(pIndex) * camera.getHeight() / pView.getHeight();
		mScene.onSceneTouchEvent(new TouchEvent(x, y, pAction, pEvent.getPointerId(pIndex)));
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}
}
