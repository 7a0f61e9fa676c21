// Stand-in for the AppBrain SDK's interstitial (see AppBrain): no ad is had, so show() shows
// nothing.
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder
{
	public static InterstitialBuilder create()
	{
		return new InterstitialBuilder();
	}

	public InterstitialBuilder setAdId(AdId adId)
	{
		return this;
	}

	public InterstitialBuilder preload(Context context)
	{
		return this;
	}

	public boolean show(Context context)
	{
		return false;
	}
}
