/*
 * Opens ShopActivity from the intent the menu's shop button starts and buys through IabHelper,
 * where pay marks a product so its next purchase succeeds. It then reads the stored flags and the
 * reward images. Ad tests play training rounds to the menu and count how often the activity's
 * interstitial shows.
 */
package com.ralrilin.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.InterstitialAd;
import com.ralrilin.billing.IabHelper;
import com.ralrilin.core.EndTrainingDialog;
import com.ralrilin.core.HUD;
import com.ralrilin.core.Island;
import com.ralrilin.core.ResourceManager;
import com.ralrilin.scenes.SingleScene;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The shop as the menu opens it, the ads after a game, and the promo. */
public class ShopTest extends GameTest {
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * Robolectric records started activities without launching them, so the shop is built from the
	 * recorded intent after its target class is checked.
	 */
	private ShopActivity openShop() {
		tap(menuButton("shopButton"));
		idle(0.1f);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
	}

	private static int background(ShopActivity shop, int id) {
		// Compares backgrounds by the drawable resource they were created from.
		return shadowOf(shop.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Ends a training round by flying into the first island, then takes the dialog's BACK. */
	private void playTrainingAndGoBack() {
		// Resets the islands, steers into the first one and waits up to 900 frames, 15 s, for the
		// crash. After 1.6 s for the dialog, BACK gets 1 s to reach the menu, where an ad may
		// show.
		SingleScene training = SingleScene.getInstance();
		startIslandsAnew(training, training.islands);
		enter("trainingButton");
		Island island = training.islands.get(0);
		steer(GameTest.<HUD> field(training, "bottomHUD"), 1, training.bluePlane, island.getY() + 50);
		for (int frame = 0; frame < 900 && !training.bluePlane.destroyed; frame++)
			idle(1 / 60f);
		assertTrue(training.bluePlane.destroyed);
		idle(1.6f);
		EndTrainingDialog dialog = field(training, "bottomDialog");
		tap(field(dialog, "backButtonSprite"));
		idle(1);
	}

	@Test
	public void theMenuOpensTheShopAndBackClosesIt() throws Exception {
		startToMenu();
		ShopActivity shop = openShop();
		for (int id : new int[] { R.id.buy_gold_button, R.id.buy_silver_button, R.id.buy_bronze_button, R.id.back_button })
			assertTrue(shop.findViewById(id).isShown());
		shop.findViewById(R.id.back_button).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void anUnpaidPurchaseStoresAndShowsNothing() throws Exception {
		startToMenu();
		ShopActivity shop = openShop();
		// An unpaid purchase stores neither flag, and the reward keeps the disabled image.
		shop.findViewById(R.id.buy_gold_button).performClick();
		assertFalse(prefs().getBoolean(AdManager.AD_DISABLED, false));
		assertFalse(prefs().getBoolean("GOLD_REWARD_OPEN", false));
		assertEquals(R.drawable.reward_disabled, background(shop, R.id.gold_reward));
	}

	@Test
	public void aPaidPurchaseTurnsAdsOffAndOpensItsReward() throws Exception {
		startToMenu();
		CountingSound cash = new CountingSound();
		ResourceManager.cashSound = cash;
		ShopActivity shop = openShop();
		IabHelper.pay("gold_backer");
		// A paid purchase disables ads, opens its own reward only and plays the cash sound once.
		shop.findViewById(R.id.buy_gold_button).performClick();
		assertTrue(prefs().getBoolean(AdManager.AD_DISABLED, false));
		assertTrue(prefs().getBoolean("GOLD_REWARD_OPEN", false));
		assertEquals(R.drawable.gold_reward, background(shop, R.id.gold_reward));
		assertEquals(R.drawable.reward_disabled, background(shop, R.id.silver_reward));
		assertEquals(1, cash.plays);

		IabHelper.pay("silver_backer");
		shop.findViewById(R.id.buy_silver_button).performClick();
		IabHelper.pay("bronze_backer");
		shop.findViewById(R.id.buy_bronze_button).performClick();
		assertTrue(prefs().getBoolean("BRONZE_REWARD_OPEN", false));

		// A new shop instance shows all three rewards from the stored flags.
		ShopActivity again = openShop();
		assertEquals(R.drawable.gold_reward, background(again, R.id.gold_reward));
		assertEquals(R.drawable.silver_reward, background(again, R.id.silver_reward));
		assertEquals(R.drawable.bronze_reward, background(again, R.id.bronze_reward));
	}

	@Test
	public void withoutBillingTheBuyButtonsAreDisabled() throws Exception {
		startToMenu();
		IabHelper.setBillingAvailable(false);
		try {
			ShopActivity shop = openShop();
			assertFalse(shop.findViewById(R.id.buy_gold_button).isEnabled());
			assertFalse(shop.findViewById(R.id.buy_silver_button).isEnabled());
			assertFalse(shop.findViewById(R.id.buy_bronze_button).isEnabled());
			assertTrue(shop.findViewById(R.id.back_button).isEnabled());
		} finally {
			// The billing switch is static, so it is restored in finally to keep it from reaching
			// later tests.
			IabHelper.setBillingAvailable(true);
		}
	}

	@Test
	public void noAdIsLoadedWhenAdsAreOffOrThePromoGaveThem() throws Exception {
		startToMenu();
		InterstitialAd interstitial = field(activity, "interstitial");
		prefs().edit().putBoolean(AdManager.AD_DISABLED, true).commit();
		playTrainingAndGoBack();
		// The shown count accumulates on the same interstitial, so only the third round, with
		// neither flag set, raises it to 1.
		assertEquals(0, interstitial.getShownCount());

		prefs().edit().remove(AdManager.AD_DISABLED).putBoolean("PROMO_AD_DISABLED", true).commit();
		playTrainingAndGoBack();
		assertEquals(0, interstitial.getShownCount());

		prefs().edit().remove("PROMO_AD_DISABLED").commit();
		playTrainingAndGoBack();
		assertEquals(1, interstitial.getShownCount());
	}

	@Test
	public void thePromoWindowOf2014GrantsNothingToday() throws Exception {
		startToMenu();
		// On this start the promo stores no flag and shows no toast, so the shop button stays
		// enabled; StoredSettingsTest shows the flag disables it.
		assertFalse(prefs().getBoolean("PROMO_AD_DISABLED", false));
		assertNull(ShadowToast.getLatestToast());
		assertTrue(menuButton("shopButton").isEnabled());
	}
}
