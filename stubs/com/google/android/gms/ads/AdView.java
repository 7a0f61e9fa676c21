// Stand-in for the AdMob SDK's banner view (see MobileAds): each load is loading until the main
// looper runs on, then reports that no ad was had.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	/** AdMob's code for a request that got no ad. */
	static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;
	private boolean loading;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public boolean isLoading()
	{
		return loading;
	}

	public void loadAd(AdRequest adRequest)
	{
		loading = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			loading = false;
			if (adListener != null)
				adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		});
	}
}
