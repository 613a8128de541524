// Stand-in for AndEngine (org.andengine), which can't run here: an Activity that builds the engine,
// shows a view that hands its touches to it, creates the game on the first resume and runs the engine
// while resumed. It draws nothing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	private Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());

		EngineOptions options = mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setRequestedOrientation(options.getScreenOrientation().getActivityInfoOrientation());
		if (options.getWakeLockOptions() != null)
			getWindow().addFlags(options.getWakeLockOptions().getWindowFlags());

		// A plain View that draws nothing; AndEngine's activity shows a GL render surface view.
		View renderView = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				return mEngine.onTouch(this, pEvent);
			}
		};
		setContentView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Runs creation on the first resume, whereas AndEngine starts it once the GL surface is
		// created.
		if (!mGameCreated) {
			mGameCreated = true;
			try {
				onCreateResources(new OnCreateResourcesCallback() {
					@Override
					public void onCreateResourcesFinished() {
						try {
							onCreateScene(new OnCreateSceneCallback() {
								@Override
								public void onCreateSceneFinished(final Scene pScene) {
									mEngine.setScene(pScene);
									try {
										onPopulateScene(pScene, new OnPopulateSceneCallback() {
											@Override
											public void onPopulateSceneFinished() {
											}
										});
									} catch (Exception e) {
										throw new RuntimeException(e);
									}
								}
							});
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}
}
