/*
 * Shows the manba layout full screen with one banner slot that three ad sources take turns
 * filling. onCreate finds the AdMob, Pandora and AppBrain banners and wires their listeners.
 * onResume, which runs after it, starts a fresh AdMob banner load and picks a first owner for the
 * slot. AdMob is preferred; if its load fails, Pandora takes over when it has banner code ready,
 * otherwise AppBrain. An AdMob interstitial is also loaded with the same content-rating cap and
 * reloaded after each close.
 */
package com.pelribex.ahanghayelahe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

public class Ref extends Activity
{
	
	private AdView mAdView;

	private InterstitialBuilder interstitialBuilder;
	ad pandora_banner;
	private AppBrainBanner appBrain;
	@Override
	protected void onResume()
	{
		AdRequest adRequest = new AdRequest.Builder()
				.setMaxAdContentRating(getResources().getString(R.string.content_rating))
				.build();

		mAdView.loadAd(adRequest);
		if (Pandora.get().is_Banner_Code_Ready())
		{
			// While the new request is still pending, AdMob keeps the slot until its listener
			// reports the result; otherwise Pandora fills the slot in the meantime.
			if (mAdView.isLoading())
			{
				mAdView.setVisibility(View.VISIBLE);
				pandora_banner.setVisibility(View.GONE);
				appBrain.setVisibility(View.GONE);
			}
			else
			{
				pandora_banner.setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.GONE);
				appBrain.setVisibility(View.GONE);
			}
		}
		else
		{
			mAdView.setVisibility(View.VISIBLE);
			pandora_banner.setVisibility(View.GONE);
			appBrain.setVisibility(View.GONE);
		}
		super.onResume();
	}
	private InterstitialAd mInterstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.manba);
		pandora_banner=(ad) findViewById(R.id.pandora_banner);
		appBrain = (AppBrainBanner) findViewById(R.id.appbrain);

		mAdView=(AdView) findViewById(R.id.adView);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));


		mInterstitialAd.loadAd(new AdRequest.Builder()
				.setMaxAdContentRating(getResources().getString(R.string.content_rating))
				.build());
		// Each close requests the next interstitial so one stays loaded.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Load the next interstitial.
				mInterstitialAd.loadAd(new AdRequest.Builder().
						setMaxAdContentRating(getResources().getString(R.string.content_rating)).
						build());
			}

		});
		mAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// Code to be executed when an ad request fails.
				if (Pandora.get().is_Banner_Code_Ready())
				{
					mAdView.setVisibility(View.GONE);
					pandora_banner.setVisibility(View.VISIBLE);
					appBrain.setVisibility(View.GONE);
				}
				else
				{
					appBrain.setVisibility(View.VISIBLE);
					pandora_banner.setVisibility(View.GONE);
					mAdView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onAdLoaded()
			{
				appBrain.setVisibility(View.GONE);
				pandora_banner.setVisibility(View.GONE);
				mAdView.setVisibility(View.VISIBLE);

			}
		});
		appBrain.setBannerListener(new BannerListener()
		{

			@Override
			public void onClick() {}

			@Override
			public void onAdRequestDone(boolean success)
			{
				// AppBrain shows itself only when its own request succeeded and both other banners
				// are gone, so it never covers them.
				if (success && mAdView.getVisibility() == View.GONE && pandora_banner.getVisibility() == View.GONE)
					appBrain.setVisibility(View.VISIBLE);
			}
		});
	}
}
