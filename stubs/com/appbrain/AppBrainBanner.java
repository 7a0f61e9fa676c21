// Stand-in for the AppBrain SDK's banner view (see AppBrain): once attached, its request is done
// with no ad.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppBrainBanner extends View
{
	private BannerListener bannerListener;

	public AppBrainBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setBannerListener(BannerListener bannerListener)
	{
		this.bannerListener = bannerListener;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (bannerListener != null)
			bannerListener.onAdRequestDone(false);
	}
}
