// Stand-in for the AdMob SDK, which can't be had here: no ad server is reached, so every ad
// request is answered as an offline service would, with no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context, String appId)
	{
	}
}
