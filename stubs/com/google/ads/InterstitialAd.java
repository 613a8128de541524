// Stand-in for the Google AdMob SDK (com.google.ads), an ad service not rebuilt here. There is no ad
// server: loadAd reports a received ad at once, and show presents it (nothing is drawn) and counts it.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener adListener;
	private boolean ready;
	private int shownCount;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		ready = true;
		if (adListener != null)
			adListener.onReceiveAd(this);
	}

	public void show() {
		if (ready) {
			ready = false;
			shownCount++;
			if (adListener != null)
				adListener.onPresentScreen(this);
		}
	}

	/** How many ads were shown, for tests. */
	public int getShownCount() {
		return shownCount;
	}
}
