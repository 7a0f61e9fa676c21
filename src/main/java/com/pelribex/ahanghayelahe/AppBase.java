/*
 * Application subclass that keeps itself in a static reference and starts the AppBrain and AdMob
 * SDKs when the app launches.
 */
package com.pelribex.ahanghayelahe;

import android.app.Application;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

public class AppBase extends Application
{
	// Global
	public static AppBase GlobalContext = null;

	public static String pack = "";

	// Flow
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Route(String) reads its asset through this stored context.
		GlobalContext = this;

	    AppBrain.initApp(this);
		MobileAds.initialize(this, getResources().getString(R.string.admob_appid));
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}
}
