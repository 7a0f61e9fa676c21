/*
 * Shows the track list and opens the player screen for the tapped row. MyContent supplies the
 * model list and Route, parsed from routs.xml, supplies each row's time at the same index. The
 * list is wrapped by AppBrain's ad list adapter. The banner slot holds three views (the AdMob
 * AdView, pandora_banner and appBrain), and the ad listeners keep one of them visible at a time.
 * Tapping a row shows an interstitial, stores the row in the static SELECTED_POSITION and starts
 * third with the row index as the "position" extra.
 */
package com.pelribex.ahanghayelahe;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.AdListAdapter;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class second extends ListActivity {


	Typeface font;
	Context context;
	Route route;
	/**
	 * Index of the highlighted row, or -1 for none. third writes it when it changes track, so the
	 * highlight follows the playing track when this list is redrawn.
	 */
	public static int SELECTED_POSITION=-1;
	private ArrayList<Model> mModelList;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private InterstitialBuilder interstitialBuilder;
	ad pandora_banner;
	private AppBrainBanner appBrain;


	AdListAdapter adAdapter;


	@Override
	protected void onResume() {
		// A new banner request is made on every resume. isLoading is read right after loadAd, so
		// it reflects the request just sent. The AdMob listener set in onCreate later swaps the
		// visible view when that request succeeds or fails.
		AdRequest adRequest = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
		mAdView.loadAd(adRequest);
		if (Pandora.get().is_Banner_Code_Ready()) {
			if (mAdView.isLoading()) {
				mAdView.setVisibility(View.VISIBLE);
				pandora_banner.setVisibility(View.GONE);
				appBrain.setVisibility(View.GONE);
			} else {
				pandora_banner.setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.GONE);
				appBrain.setVisibility(View.GONE);
			}
		} else {
			mAdView.setVisibility(View.VISIBLE);
			pandora_banner.setVisibility(View.GONE);
			appBrain.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.test);

		pandora_banner = (ad) findViewById(R.id.pandora_banner);
		appBrain = (AppBrainBanner) findViewById(R.id.appbrain);

		mAdView = (AdView) findViewById(R.id.adView);

		ImageView manba=(ImageView)findViewById(R.id.manba);
		manba.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),Ref.class);
				startActivity(intent);
			}
		});
		// The interstitial is loaded here and again in onAdClosed, so a ready ad is waiting for
		// the next row tap after each one is shown.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
		AdRequest adRequestfull = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
		mInterstitialAd.loadAd(adRequestfull);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adRequestfull = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
				mInterstitialAd.loadAd(adRequestfull);
			}
		});
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				if (Pandora.get().is_Banner_Code_Ready()) {
					mAdView.setVisibility(View.GONE);
					pandora_banner.setVisibility(View.VISIBLE);
					appBrain.setVisibility(View.GONE);
				} else {
					appBrain.setVisibility(View.VISIBLE);
					pandora_banner.setVisibility(View.GONE);
					mAdView.setVisibility(View.GONE);
				}
			}
			@Override
			public void onAdLoaded() {
				appBrain.setVisibility(View.GONE);
				pandora_banner.setVisibility(View.GONE);
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		appBrain.setBannerListener(new BannerListener() {
			@Override
			public void onAdRequestDone(boolean success) {
				// The AppBrain banner only appears when both other banners are hidden, so a late
				// AppBrain result never shows on top of a banner that is already visible.
				if (success && mAdView.getVisibility() == View.GONE && pandora_banner.getVisibility() == View.GONE)
					appBrain.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClick() {

			}
		});

		ListView listView = getListView();
		// Rows read from this list by position.
		mModelList = MyContent.getModelList();

		// The ListView is given the AppBrain wrapper, which uses list_ad and its icon, title and
		// description ids for the ad rows. TrackAdapter supplies the track rows.
		adAdapter = AppBrain.getAds()
						.wrapListAdapter(this, new TrackAdapter(), R.layout.list_ad, R.id.icon, R.id.title, R.id.description);
		listView.setAdapter(adAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Adapter over the same model list that mModelList holds. Rows are inflated fresh every
	 * time and convertView is not reused.
	 */
	class TrackAdapter extends ArrayAdapter<Model> {

		@SuppressWarnings("unchecked")
		public TrackAdapter() {
			super(second.this, R.layout.adapter_media, MyContent.getModelList());

		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater in = getLayoutInflater();
			View row = in.inflate(R.layout.adapter_media, parent, false);
			TextView txtname = (TextView) row.findViewById(R.id.label);
			TextView txttime = (TextView) row.findViewById(R.id.time);
			final LinearLayout lay = (LinearLayout) row.findViewById(R.id.lay);
			txtname.setTypeface(font);
			txttime.setTypeface(font);
			// A Route is built and routs.xml is parsed again for every row. route.time must have
			// an entry at each list position, or get throws.
			route = new Route(context);

			try {
				XmlPullParserFactory pullParserFactory = XmlPullParserFactory
						.newInstance();
				XmlPullParser parser = pullParserFactory.newPullParser();
				InputStream in_s = getAssets().open("routs.xml");
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				parser.setInput(in_s, null);

				route.MyParseXML(parser);
				in_s.close();

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Model dm = mModelList.get(position);
			txtname.setText(dm.getText());
			txttime.setText(route.time.get(position));
			// Only the row equal to SELECTED_POSITION gets the bt1 background. Every other row is
			// reset to musicbt, because rows are never reused.
			if (SELECTED_POSITION == position) {
				lay.setBackgroundResource(R.drawable.bt1);
			} else {
				lay.setBackgroundResource(R.drawable.musicbt);

			}
			lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The AdMob interstitial is used if it has loaded. Otherwise an AppBrain
					// interstitial is preloaded and shown in its place.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(second.this);
						interstitialBuilder.show(second.this);

					}
					lay.setBackgroundResource(R.drawable.bt1);
					// SELECTED_POSITION is set before third starts, and notifyDataSetChanged
					// redraws every row so the previously highlighted row returns to musicbt.
					SELECTED_POSITION = position;
					Intent intent=new Intent(second.this,third.class);
					intent.putExtra("position", position);
					startActivity(intent);
					notifyDataSetChanged();
				}
			});
			return row;
		}

	}


	/**
	 * Left empty. Row taps are handled by the listener set on each row's lay view in getView.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, final int position, long id) {
	}

}
