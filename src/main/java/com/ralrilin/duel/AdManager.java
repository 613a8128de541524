/*
 * Singleton that gates interstitial ads and a promotional ad-free period on two boolean flags in
 * the default shared preferences. setup must run first with the activity and interstitial; until
 * then the other methods do nothing or return false. showAds requests an interstitial only when
 * neither flag is set, and the activity's ad listener shows the ad once it has loaded. setPromo
 * sets the promo flag inside a fixed time window, and openShop starts the shop activity.
 */
package com.ralrilin.duel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Date;

public class AdManager {

	private static final AdManager INSTANCE = new AdManager();
	
	public static final String AD_DISABLED = "AD_DISABLED";
	private static final String PROMO_AD_DISABLED = "PROMO_AD_DISABLED";
	
	private static final String PROMO_TEXT = "You have now ad-free version, thanks to App of the Day!";
			
	private InterstitialAd interstitial;
	
	private Activity callback;
	
	public static AdManager getInstance() {
		return INSTANCE;
	}
	
	public void setup(Activity callback, InterstitialAd interstitial) {
		this.callback = callback;
		this.interstitial = interstitial;
	}
	
	public void showAds() {
		if (callback != null && interstitial != null) {
			Context context = callback.getApplicationContext();
				
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			final boolean isAdFree = pref.getBoolean(AD_DISABLED, false);
			final boolean isPromoAdFree = pref.getBoolean(PROMO_AD_DISABLED, false);
			
			if (!isAdFree && !isPromoAdFree) {	
				// The ad request is posted to the activity's UI thread, so showAds can be called
				// from any thread.
				callback.runOnUiThread(new Runnable() {
				    @Override
					public void run() {
				    	interstitial.loadAd(new AdRequest());
				    }
				});
			}
		}
	}
	
	public boolean isPromo() {
		if (callback != null)	{		
			Context context = callback.getApplicationContext();
				
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				
			return pref.getBoolean(PROMO_AD_DISABLED, false);
		} else {
			return false;
		}
	}
	
	private boolean isAdFree() {
		if (callback != null)	{		
			Context context = callback.getApplicationContext();
				
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				
			return pref.getBoolean(AD_DISABLED, false);
		} else {
			return false;
		}
	}
	
	public void setPromo() {		
		// The whole step is skipped when either flag is already set, so once the flag is stored it
		// is not written again and the toast is not repeated.
		if (!isPromo() && !isAdFree()) {
			Calendar startDate = Calendar.getInstance();
			startDate.set(2014, 4, 2, 18, 0, 0);
			
			Calendar endDate = Calendar.getInstance();
			endDate.set(2014, 4, 4, 19, 0, 0);
			
			Date current = new Date();
			
			// Both after and before are strict comparisons, so the exact start and end instants
			// fall outside the window.
			if (current.after(startDate.getTime()) && current.before(endDate.getTime())) {
				if (callback != null) {
					Context context = callback.getApplicationContext();
					
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean(PROMO_AD_DISABLED, true);
					// commit writes synchronously, so the flag is stored before the toast is
					// posted.
					editor.commit();
				
					callback.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(callback, PROMO_TEXT, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}
	}
	
	public void openShop() {
		if (callback != null) {
			// The activity is started on the UI thread, so callers on other threads can open the
			// shop.
			callback.runOnUiThread(new Runnable() {
			    @Override
				public void run() {
					Intent intent = new Intent(callback, ShopActivity.class);
					callback.startActivity(intent);
				}
			});
		}
	}
}
