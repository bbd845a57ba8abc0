// Stand-in for Google's Mobile Ads SDK: a full-screen ad, loaded at once with nothing to
// display, so show() closes it straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		// Loaded at once, unlike the SDK's asynchronous load.
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		if (adListener != null)
		{adListener.onAdClosed();}
	}
}
