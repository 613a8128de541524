/*
 * Hosts the game on the AndEngine activity lifecycle and wires ads into it. onCreate builds the
 * interstitial, registers this activity as its listener and hands both to AdManager; the optional
 * ad SDKs start only when their flags are on. The engine then calls the options, resources and
 * scene callbacks in turn, ending with the splash scene. Lifecycle hooks stop and restart audio
 * and set or clear the hide flag. The back key opens an exit confirmation during a game, or a
 * rate-or-exit choice in the menu.
 */
package com.ralrilin.duel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.ralrilin.core.ResourceManager;
import com.ralrilin.core.SceneManager;
import com.ralrilin.scenes.MenuScene;
import com.ralrilin.scenes.SplashScene;
import com.tapjoy.TapjoyConnect;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity implements AdListener {

	private static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
	private static final String TAPJOY_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";	
	
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_UNIT_ID";
	
	// Frame rate limit: on - off
	private static final int FPS_LIMIT = 30;	
	/**
	 * When true, onCreateEngine builds a LimitedFPSEngine capped at FPS_LIMIT; when false, the
	 * base engine is used.
	 */
	private boolean useFPSLimit = false;
	
	/**
	 * Camera size for the fixed portrait 720 by 1280 view, which FillResolutionPolicy stretches to
	 * fill the screen.
	 */
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 1280;

	// Чарт ▹ Вкл - Выкл
	private boolean tapJoyOn = false; 
	private boolean chartboostOn = false;
	
	// интерстициял
	private Chartboost cb;
	/**
	 * Created in onCreate and shared with AdManager; onReceiveAd shows it once it has loaded.
	 */
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		interstitial = new InterstitialAd(this, INTERSTITIAL_UNIT_ID);
		interstitial.setAdListener(this);
		
		AdManager.getInstance().setup(this, interstitial);
				
		if (tapJoyOn)
			TapjoyConnect.requestTapjoyConnect(this, TAPJOY_APP_ID, TAPJOY_SECRET_KEY);
		if (chartboostOn) {
			cb = Chartboost.sharedChartboost();
			cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
		}
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
		
		// cb stays null unless chartboostOn was true in onCreate, so these forwarded calls are
		// skipped otherwise.
		if (cb != null)
			cb.onDestroy(this);
	}

	@Override
	protected void onStart() {	
		super.onStart();
		
		if (cb != null) {
			cb.onStart(this);
			cb.startSession();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (cb != null)
			cb.onStop(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Only back presses are handled here; every other key goes to the base activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

	    	if (SceneManager.getCurrentScene() != null) {
	    		if (SceneManager.isGame()) {
	    			showExitConfirm();
	    		} else {
	    			// The VOTE_OFF flag, set when the user accepts the rating dialog, skips that
	    			// dialog and exits through the menu scene.
	    			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("VOTE_OFF", false))
	    				MenuScene.getInstance().exit();	
	    			else
	    				voteOnExit();
	    		}
	    	}
	    	
	    	// Back is reported as handled even when no scene is current, so the base activity
	    	// never receives it.
	    	processed = true;
	    } else {
	        processed = super.onKeyDown(keyCode, event);
	    }
		
		return processed;
	}

	@Override
	protected synchronized void onResume() {
		// Music restarts only once a scene has been set as current.
		if (SceneManager.getCurrentScene() != null)
			ResourceManager.startMusic();
		
		SceneManager.setHide(false);
		
		super.onResume();
	}

	@Override
	protected void onPause() {	
		// Each jet sound is stopped only if it exists, then the music is stopped and the hide flag
		// raised; onResume clears the flag again.
		if (ResourceManager.jetSound1 != null)
			ResourceManager.jetSound1.stop();
		
		if (ResourceManager.jetSound2 != null)
			ResourceManager.jetSound2.stop();
		
		ResourceManager.stopMusic();
		
		SceneManager.setHide(true);
		
		super.onPause();
	}
	
	// Диалог с предложением оценить приложение при выходе
	private void voteOnExit() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.vote);
		dialog.setCancelable(true);
		
		Button buttonOk = dialog.findViewById(R.id.voteOk);
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = getApplicationContext();
				
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				// The flag is set first so the rating dialog is not shown on later exits.
				editor.putBoolean("VOTE_OFF", true);
				editor.commit();
				
				// If no activity handles the market URI, ActivityNotFoundException is caught and a
				// short toast shown; the exit below runs either way.
				try {
	                Uri market = Uri.parse("market://details?id=" + getPackageName());
	                Intent intent = new Intent(Intent.ACTION_VIEW, market);
	                startActivity(intent); 
	            }
	            catch (ActivityNotFoundException e) {
	            	Toast toastError = Toast.makeText(context, "Play Store required", Toast.LENGTH_SHORT);
					toastError.show();
	            }
				
				SceneManager.getInstance().destroy();
				// The scenes are queued for destruction and the process ends right after the
				// market page is started.
				System.exit(0);
			}
		});
		
		Button buttonCancel = dialog.findViewById(R.id.voteCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining closes the dialog and exits through the menu scene without setting
				// VOTE_OFF, so the dialog appears again on the next exit.
				dialog.cancel();
				MenuScene.getInstance().exit();	
			}
		});
		
		dialog.show();
	}
	
	// Подтверждение выхода из игры в меню
	private void showExitConfirm()	{
		Resources res = getResources();
				
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String message = res.getString(R.string.exit_confirm);
		String yes = res.getString(R.string.yes);
		String no = res.getString(R.string.no);
	
		builder.setMessage(message)
		.setCancelable(true)
		.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Yes sends the current scene back to the menu; the dismiss listener below still
				// runs afterwards.
				SceneManager.getCurrentScene().backToMenu();
		    }
		})
		.setNegativeButton(no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		AlertDialog alert = builder.create();

		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Dismissal follows yes, no and cancel alike; the scene is unpaused unless its
				// round has already ended.
				if (!SceneManager.getCurrentScene().roundEnded)
					SceneManager.getCurrentScene().setScenePaused(false);
			}		
		});
		
		// The scene is paused before the dialog appears, so play stops while the user decides.
		SceneManager.getCurrentScene().setScenePaused(true);
		
		alert.show();	
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return useFPSLimit ? new LimitedFPSEngine(pEngineOptions, FPS_LIMIT) : 
			super.onCreateEngine(pEngineOptions);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(2);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// ResourceManager gets the engine, context and camera size before either load runs, and
		// onCreateResourcesFinished is called only after both loads return.
		ResourceManager.getInstance().setup(this.getEngine(), this.getApplicationContext(), CAMERA_WIDTH, CAMERA_HEIGHT);
		ResourceManager.loadPreloaderResources();
		ResourceManager.loadGameResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The splash scene is shown and handed to the engine as the first scene; onPopulateScene
		// adds nothing.
		SplashScene.getInstance().show();
		pOnCreateSceneCallback.onCreateSceneFinished(SplashScene.getInstance());
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Only the interstitial that AdManager.showAds asked to load is shown; any other ad is
		// ignored, and the other listener callbacks do nothing.
		if (ad == interstitial)
			interstitial.show();
	}
}
