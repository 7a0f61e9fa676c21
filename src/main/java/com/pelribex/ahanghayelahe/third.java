/*
 * Plays one audio asset at a time, chosen by the "position" extra, and offers previous/next with
 * wraparound, a seek bar, pause and share. The field selected indexes both modelList (for the
 * title) and route.destinationSound (for the asset name). initView must therefore run before
 * updateView and playMusic, because it creates ha, modelList and route. Every playMusic call
 * starts a Handler loop that ticks once per second. Each tick moves TimePlaying and the seek bar
 * forward by one second and moves to the next track when the duration is reached. The chooser
 * field tells onStop whether the exit came through onBackPressed/onResume or not. Sharing copies
 * the current mp3 to external storage and sends it with ACTION_SEND.
 */
package com.pelribex.ahanghayelahe;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.appbrain.AdListAdapter;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class third extends AppCompatActivity {

	MediaPlayer mp;
	ImageView next, prev;
	SeekBar seek;
	ToggleButton playing;
	TextView songName;
	Route route;
	LinearLayout backing, share;
	/**
	 * -1 means no track is selected. onStop sets it when chooser is 0, and onResume then returns
	 * to the list.
	 */
	int selected = -1;
	Handler ha;
	float size = 16;
	ArrayList<Model> modelList;
	Typeface font;
	Model dm;
	static final String TARGET_BASE_PATH = "/sdcard/appname/voices/";
	/**
	 * onCreate sets this to 0. onResume and onBackPressed set it to 1. onStop only clears selected
	 * and pauses or releases the player while it is 0.
	 */
	int chooser = 0;
	/**
	 * Seconds played so far. The tick loop moves it forward and a seek-bar drag resets it, so it
	 * stays equal to the seek bar's progress.
	 */
	int TimePlaying = 0;
	private RoundCornerProgressBar progress;
	/**
	 * Set when the user pauses. On its next tick the loop sees this flag and ends, marking the
	 * toggle as checked.
	 */
	boolean stop = false;

	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private InterstitialBuilder interstitialBuilder;
	ad pandora_banner;
	private AppBrainBanner appBrain;
	AdListAdapter adAdapter;


	@Override
	protected void onResume() {


		// A checked toggle means the user paused. The player is restarted only if it was not
		// paused by the user, and the toggle is cleared either way.
		if (mp != null && !mp.isPlaying()) {
			if (!playing.isChecked()) {
				mp.start();
			}
			playing.setChecked(false);
		}
		chooser = 1;
		// selected is -1 only after onStop ran with chooser 0. In that case the list screen is
		// opened instead.
		if (selected == -1) {
			Intent in = new Intent(getApplicationContext(), second.class);
			startActivity(in);
			finish();
		}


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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play_media);

		pandora_banner = (ad) findViewById(R.id.pandora_banner);
		appBrain = (AppBrainBanner) findViewById(R.id.appbrain);

		mAdView = (AdView) findViewById(R.id.adView);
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
				if (success && mAdView.getVisibility() == View.GONE && pandora_banner.getVisibility() == View.GONE)
					appBrain.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClick() {

			}
		});


		chooser = 0;
		initView();
		// Defaults to 1 if the extra is missing.
		selected = getIntent().getIntExtra("position", 1);
		updateView(selected);
		playMusic(selected);
		// The seek bar works in whole seconds. For example, a duration of 185000 ms gives a
		// maximum of 185.
		seek.setMax(mp.getDuration() / 1000);

		seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			int progress = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
				progress = progresValue;

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seconds are converted back to milliseconds. Dropping the bar at 42 seeks to
				// 42000 ms and sets TimePlaying to 42 so the tick loop carries on from there.
				mp.seekTo(progress * 1000);
				TimePlaying = progress;

			}
		});


		playing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (playing.isChecked()) {
					mp.pause();
					stop = true;
				} else {
					stop = false;
					mp.start();
				}

			}
		});

		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stop = false;
				seek.setProgress(0);
				// Pending ticks are cleared before playMusic starts a new loop. Otherwise two
				// loops would each move the seek bar forward every second.
				ha.removeCallbacksAndMessages(null);
				playing.setBackgroundResource(R.drawable.playpause);
				playing.setChecked(false);
				selected -= 1;
				// Going back from index 0 wraps to the last index. With 10 models, that is 9.
				if (selected < 0) {
					selected = modelList.size() - 1;
				}
				second.SELECTED_POSITION = selected;
				updateView(selected);
				playMusic(selected);
			}
		});

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stop = false;
				ha.removeCallbacksAndMessages(null);
				seek.setProgress(0);
				playing.setBackgroundResource(R.drawable.playpause);
				playing.setChecked(false);
				selected += 1;
				if (selected == modelList.size()) {
					selected = 0;
				}
				second.SELECTED_POSITION = selected;
				updateView(selected);
				playMusic(selected);
			}
		});

		backing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
				copyAssets();

				// This path must match the one copyAssets writes to: the external storage root
				// plus destinationSound(selected) plus ".mp3".
				final File fileWithinMyDir = new File(Environment.getExternalStorageDirectory() + File.separator + route.destinationSound.get(selected) + ".mp3");

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				Uri trackUri = Uri.fromFile(fileWithinMyDir);

				sharingIntent.setType("audio/mp3");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, trackUri);
				startActivity(Intent.createChooser(sharingIntent, "به اشتراک گذاری..."));
				// The shared copy is deleted after 100000 ms (100 s), which gives the receiving
				// app that long to read it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fileWithinMyDir.delete();

					}
				}, 100000);


			}
		});
	}

	/**
	 * Lists the root of assets and copies only the file named destinationSound(selected) + ".mp3".
	 * Failures are logged, and both streams are closed in finally whether or not the copy
	 * succeeded.
	 */
	private void copyAssets() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("");
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		if (files != null) {
			for (String filename : files) {
				if (filename.equals(route.destinationSound.get(selected) + ".mp3")) {
					InputStream in = null;
					OutputStream out = null;
					try {
						in = assetManager.open(filename);
						File outFile = new File(Environment.getExternalStorageDirectory() + File.separator + route.destinationSound.get(selected) + ".mp3");
						outFile.createNewFile();
						out = new FileOutputStream(outFile);
						copyFile(in, out);
					} catch (IOException e) {
						Log.e("tag", "Failed to copy asset file: " + filename, e);
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
							}
						}
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. Both
	 * streams are left open for the caller to close.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		Log.e("SSSSSS", "");
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Parse errors are only printed. Route then keeps whatever it parsed before the failure, so
	 * later destinationSound lookups depend on how far parsing got.
	 */
	public void initView() {
		font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");
		next = (ImageView) findViewById(R.id.next);
		prev = (ImageView) findViewById(R.id.prev);
		songName = (TextView) findViewById(R.id.musicname);
		backing = (LinearLayout) findViewById(R.id.backpress);
		share = (LinearLayout) findViewById(R.id.share);
		progress = (RoundCornerProgressBar) findViewById(R.id.prog);
		seek = (SeekBar) findViewById(R.id.seekBar1);
		playing = (ToggleButton) findViewById(R.id.playing);
		playing.setText(null);
		playing.setTextOn(null);
		playing.setTextOff(null);

		songName.setTypeface(font);
		ha = new Handler();
		modelList = MyContent.getModelList();
		route = new Route(getApplicationContext());

		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			InputStream in_s = getApplicationContext().getAssets().open("routs.xml");
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in_s, null);
			route.MyParseXML(parser);
			in_s.close();

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {


		// Setting chooser to 1 keeps onStop from touching the player released here. Removing the
		// callbacks stops the tick loop from using the released player.
		chooser = 1;
		ha.removeCallbacksAndMessages(null);
		if (mp != null) {
			mp.pause();
			mp.stop();
			mp.release();
		}

		super.onBackPressed();
	}

	/**
	 * Shows the model text for the given index. The index must be within modelList.
	 */
	public void updateView(int selected) {
		dm = modelList.get(selected);
		songName.setText(dm.getText());
	}

	/**
	 * Releases any previous player, then prepares a new one on the asset's file descriptor range.
	 * A freshly prepared player is not playing, so the else branch starts it, resets the seek bar
	 * to the new duration in seconds and begins a new tick loop.
	 */
	public void playMusic(int selected) {
		String rawName = route.destinationSound.get(selected);
		if (mp != null) {
			mp.release();
		}
		AssetFileDescriptor afd = null;

		try {
			afd = getApplicationContext().getAssets().openFd(rawName + ".mp3");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.prepare();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
		if (mp.isPlaying()) {
			mp.pause();
		} else {
			mp.start();
			seek.setMax(mp.getDuration() / 1000);
			seek.setProgress(0);
			TimePlaying = 0;
			startProgress();
		}
	}

	private void increaseProgressOne() {
		seek.setProgress(seek.getProgress() + 1);
	}

	/**
	 * The first tick runs 1000 ms after the call and each later tick reposts itself. For a 3500 ms
	 * track, 3500 / 1000 = 3: three ticks raise TimePlaying to 3, and the fourth sees 3 <= 3 and
	 * moves to the next index, wrapping to 0 at modelList.size().
	 */
	public void startProgress() {
		ha.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (stop) {
					ha.removeCallbacksAndMessages(null);
					playing.setBackgroundResource(R.drawable.playpause);
					playing.setChecked(true);
				} else {
					if (mp.getDuration() / 1000 <= TimePlaying) {
						playing.setBackgroundResource(R.drawable.play);
						TimePlaying = 0;
						stop = false;
						seek.setProgress(0);
						playing.setBackgroundResource(R.drawable.playpause);
						playing.setChecked(false);
						selected += 1;
						if (selected == modelList.size()) {
							selected = 0;
						}
						second.SELECTED_POSITION = selected;
						updateView(selected);
						playMusic(selected);
						// playMusic started a new tick loop, so this one ends here.
						return;
					} else {
						TimePlaying += 1;
						increaseProgressOne();

					}
				}
				ha.postDelayed(this, 1000);
			}
		}, 1000);
	}

	// read text from file in assets
	private String readTxt() {
		InputStream inputStream = null;

		AssetManager am = getApplicationContext().getAssets();
		String name = "a" + (selected + 1) + ".txt";
		try {
			inputStream = am.open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String s = byteArrayOutputStream.toString();
		if (s.equals("")) {
			return "\u0645\u0648\u0633\u06cc\u0642\u06cc \u0628\u06cc \u06a9\u0644\u0627\u0645";
		} else {
			return byteArrayOutputStream.toString();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (chooser == 0) {
			selected = -1;
			ha.removeCallbacksAndMessages(null);
			if (mp.isPlaying()) {
				mp.pause();
				mp.stop();
				mp.release();
			}
		}
		if (chooser == 0) {
			if (mp != null)
				if (mp.isPlaying()) {
					mp.pause();
				}
		}
	}
}
