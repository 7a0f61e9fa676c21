// Stand-in for the AppBrain SDK, which can't be had here: no ad server is reached, so no ad is
// ever had or shown.
package com.appbrain;

import android.content.Context;
import android.widget.ListAdapter;

public class AppBrain
{
	public static void initApp(Context context)
	{
	}

	public static AppBrain getAds()
	{
		return new AppBrain();
	}

	/** With no ads to insert, the wrapper shows the wrapped adapter's rows alone. */
	public AdListAdapter wrapListAdapter(Context context, ListAdapter adapter, int layout, int icon, int title,
			int description)
	{
		return new AdListAdapter(adapter);
	}
}
