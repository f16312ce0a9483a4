// Stand-in for the Google Mobile Ads interstitial: it counts as loaded once loadAd is called, and
// show() closes at once through the listener's onAdClosed, as a user dismissing the ad would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored here, and loadAd never checks for one; the real class throws if loadAd is
	 * called before an ad unit id is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
