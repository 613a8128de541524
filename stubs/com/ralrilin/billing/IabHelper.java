// Stand-in for the in-app billing helper (com.ralrilin.billing), a billing service not rebuilt here. It
// answers unpaid: a purchase fails unless a test's own call to pay has paid for that SKU, once. A test
// may also make billing unavailable, and then setup fails. Nothing in the game calls either.
package com.ralrilin.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class IabHelper {
	private static final ArrayList<String> paidSkus = new ArrayList<String>();
	private static boolean billingAvailable = true;

	private boolean setupDone;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/** For tests only: the next purchase of this SKU succeeds. */
	public static void pay(String sku) {
		paidSkus.add(sku);
	}

	/** For tests only. */
	public static void setBillingAvailable(boolean available) {
		billingAvailable = available;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		setupDone = billingAvailable;
		listener.onIabSetupFinished(new IabResult(setupDone));
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		if (setupDone && paidSkus.remove(sku))
			listener.onIabPurchaseFinished(new IabResult(true), new Purchase(sku));
		else
			listener.onIabPurchaseFinished(new IabResult(false), null);
	}

	/** The purchase flow reports back at once, so no activity result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		setupDone = false;
	}
}
