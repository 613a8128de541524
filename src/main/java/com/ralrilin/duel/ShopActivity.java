/*
 * Runs the shop screen, where players buy one of three backer items through IabHelper. onCreate
 * sets up the buttons, starts the helper's asynchronous setup and builds a single purchase
 * listener that all three buy buttons share. onClick starts a purchase flow with REQUEST_CODE. Its
 * result comes back through onActivityResult to the helper, which then calls the listener. A
 * successful backer purchase writes flags to the default SharedPreferences, and initRewards
 * redraws the reward images from those flags. onDestroy disposes the helper and clears the field
 * that the other methods null-check.
 */
package com.ralrilin.duel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrilin.billing.IabHelper;
import com.ralrilin.billing.IabResult;
import com.ralrilin.billing.Purchase;
import com.ralrilin.core.ResourceManager;

public class ShopActivity extends Activity implements View.OnClickListener {
    
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";	
	// вот он список покупаемых вещей
	private static final String GOLD_BACKER = "gold_backer";	
	private static final String SILVER_BACKER = "silver_backer";	
	private static final String BRONZE_BACKER = "bronze_backer";	
	
	/**
	 * Preference keys that disableAds writes and initRewards reads. This activity only ever sets
	 * them to true.
	 */
	private static final String GOLD_REWARD_OPEN = "GOLD_REWARD_OPEN";	
	private static final String SILVER_REWARD_OPEN = "SILVER_REWARD_OPEN";	
	private static final String BRONZE_REWARD_OPEN = "BRONZE_REWARD_OPEN";	
	
	/**
	 * Sent with every purchase launch in onClick, so the result can be matched when it comes back
	 * through onActivityResult.
	 */
	private static final int REQUEST_CODE = 505;
	private SharedPreferences opt;
	
	// собственно платежки
	private IabHelper mHelper;
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shop);
		
		opt = PreferenceManager.getDefaultSharedPreferences(this);
		findViewById(R.id.buy_gold_button).setOnClickListener(this);
		findViewById(R.id.buy_silver_button).setOnClickListener(this);
		findViewById(R.id.buy_bronze_button).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		
		 // обязательно создаем новый /помощник/
        mHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        mHelper.enableDebugLogging(false);
		    
        // Setup finishes asynchronously. On failure the three buy buttons are disabled so no
        // purchase flow can be started, while the back button keeps working.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Log.d("BILLING", "Setup failure");
						findViewById(R.id.buy_gold_button).setEnabled(false);
						findViewById(R.id.buy_silver_button).setEnabled(false);
						findViewById(R.id.buy_bronze_button).setEnabled(false);
					}
				}
			});
        
        // слушатель на итог покупки
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            // On success the purchase is read for its sku. Skus other than the three backer ids
            // are ignored.
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isFailure()) {
                    Log.d("BILLING", "Purchase failure");
                }
                else {
                	String sku = purchase.getSku();
                	if (sku.equals(GOLD_BACKER) || sku.equals(SILVER_BACKER) || sku.equals(BRONZE_BACKER)) {
                		// disableAds commits the flags before initRewards reads them back, so the
                		// newly bought reward shows at once.
                		disableAds(sku);
                		initRewards();
                	}
                }
            }
        };
        
        // Shows rewards bought in earlier sessions as soon as the screen opens.
        initRewards();
	}
	
	/**
	 * Only unlocks images for flags that are true. It never switches an image back, so a flag can
	 * only turn a reward on.
	 */
	private void initRewards(){
		if(opt.getBoolean(GOLD_REWARD_OPEN, false)){
			findViewById(R.id.gold_reward).setBackgroundResource(R.drawable.gold_reward);
		}
		if(opt.getBoolean(SILVER_REWARD_OPEN, false)){
			findViewById(R.id.silver_reward).setBackgroundResource(R.drawable.silver_reward);
		}
		if(opt.getBoolean(BRONZE_REWARD_OPEN, false)){
			findViewById(R.id.bronze_reward).setBackgroundResource(R.drawable.bronze_reward);
		}
	}
	
	/**
	 * Any backer sets AD_DISABLED plus one reward flag. Any sku that is neither gold nor silver
	 * falls through to bronze, so callers must pass only the three backer ids. Example:
	 * gold_backer gives AD_DISABLED=true and GOLD_REWARD_OPEN=true.
	 */
	private void disableAds(String backer) {
		SharedPreferences.Editor ed = opt.edit();
    	ed.putBoolean("AD_DISABLED", true);
    	if(backer.equals(GOLD_BACKER)){
    		ed.putBoolean(GOLD_REWARD_OPEN, true);
    	}else if(backer.equals(SILVER_BACKER)){
    		ed.putBoolean(SILVER_REWARD_OPEN, true);
    	}else{
    		ed.putBoolean(BRONZE_REWARD_OPEN, true);
    	}
    	// commit writes synchronously, so the flags are stored before the sound plays and control
    	// returns to the listener.
    	ed.commit();
    	
		if (ResourceManager.soundIsEnabled()) {
	        ResourceManager.cashSound.play();
		}
	}
	
    // вот она на нее прилетает инфа после процесса в гугл плей
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	@Override
    protected void onDestroy() {
        // очищаем /помощник/
        if (mHelper != null) {
        	// Nulling the field after dispose makes the null checks in onClick and
        	// onActivityResult skip the disposed helper.
        	mHelper.dispose();
        	mHelper = null;
        }
        super.onDestroy();
    }
	
	public void onClick(View view) {
		// The click sound plays for every button, including back.
		if (ResourceManager.soundIsEnabled()) {
	        ResourceManager.clickSound.play();
		}
		
		switch (view.getId()) {
		case R.id.buy_gold_button:
			if(mHelper!=null){
				// Clears the helper's in-progress flag so the new launch is not refused when an
				// earlier asynchronous operation is still marked as running.
				mHelper.flagEndAsync();
				mHelper.launchPurchaseFlow(this, GOLD_BACKER, REQUEST_CODE,
						mPurchaseFinishedListener);
			}
			break;
		case R.id.buy_silver_button:
			if(mHelper!=null){
				mHelper.flagEndAsync();
				mHelper.launchPurchaseFlow(this, SILVER_BACKER, REQUEST_CODE,
						mPurchaseFinishedListener);
			}
			break;
		case R.id.buy_bronze_button:
			if(mHelper!=null){
				mHelper.flagEndAsync();
				mHelper.launchPurchaseFlow(this, BRONZE_BACKER, REQUEST_CODE,
						mPurchaseFinishedListener);
			}
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}
}
