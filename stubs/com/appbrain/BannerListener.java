// Stand-in for the AppBrain SDK's banner listener (see AppBrain).
package com.appbrain;

public interface BannerListener
{
	void onClick();

	void onAdRequestDone(boolean success);
}
