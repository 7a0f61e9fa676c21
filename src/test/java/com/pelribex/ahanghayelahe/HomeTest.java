/*
 * Drives the launcher screen `first` through Robolectric and checks its menu buttons, the
 * back-press flow, the exit dialog and the banner slot against the stub ad SDKs. Each test starts
 * from a fresh launch with the stock Pandora stub, which reports nothing ready. A test that swaps
 * in the `ready` double must relaunch or call onResume, because those branches are read when a
 * screen is created or resumed. Within a test, the "setting" preferences carry the counter and dad
 * values from one launch to the next.
 */
package com.pelribex.ahanghayelahe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.pandora.Pandora;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's jobs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	static final String STORE = "https://play.google.com/store/apps/details?id=com.pelribex.ahanghayelahe";

	/**
	 * Records, in order, the display calls that the ready double receives, so a test can check
	 * that exactly the expected call was made.
	 */
	private final List<String> shown = new ArrayList<>();
	/** Pandora with its banner code and its special app list ready and on. */
	private final Pandora ready = new Pandora()
	{
		@Override
		public boolean is_Banner_Code_Ready()
		{
			return true;
		}

		@Override
		public boolean is_SpacialApplist_Ready()
		{
			return true;
		}

		@Override
		public boolean get_spacialApplist()
		{
			return true;
		}

		@Override
		public void displayAppList()
		{
			shown.add("appList");
		}

		@Override
		public void displayEndSplash()
		{
			shown.add("endSplash");
		}
	};
	private first home;

	@Before
	public void launch() throws Exception
	{
		// Puts the stock stub back before each launch, whatever an earlier test left in the static
		// field.
		Pandora.instance = new Pandora();
		home = (first) Launch.launch();
	}

	static void idle(int seconds)
	{
		// Moves the main looper's clock forward and runs every post that falls due. idle(0) runs
		// only what is already due, such as work that a click posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static SharedPreferences prefs()
	{
		// The name and mode must match the file that the screen writes counter and dad into, or
		// the values read here would be the defaults.
		return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	private Intent next(Activity screen)
	{
		// Removes and returns the next intent that the screen asked to start, or null when there
		// is none, so each intent can be read only once.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void launchCreatesAppAndShowsMenu()
	{
		assertSame(RuntimeEnvironment.getApplication(), AppBase.GlobalContext);
		// isShown needs the view and all of its ancestors to be visible. The app button passes
		// here only because the 10 s check that can hide it has not run yet.
		for (int id : new int[] {R.id.music, R.id.app, R.id.ads, R.id.rate, R.id.share, R.id.privacy})
			assertTrue(home.findViewById(id).isShown());
	}

	@Test
	public void musicOpensTrackList()
	{
		home.findViewById(R.id.music).performClick();
		assertEquals(second.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void rateOpensStoreAndRecordsIt()
	{
		home.findViewById(R.id.rate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.rate_name), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
		assertEquals(home.getString(R.string.message), text(dialog, android.R.id.message));
		// The single answer is on the neutral button, not the positive one.
		Button yes = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("بله", yes.getText().toString());
		yes.performClick();
		// Runs queued work so that the store intent and the dad flag are in place before they are
		// read.
		idle(0);
		Intent store = next(home);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
		assertTrue(prefs().getBoolean("dad", false));
	}

	@Test
	public void shareOffersStoreLink()
	{
		home.findViewById(R.id.share).performClick();
		// Share goes through a chooser, so the intent that was started wraps the real send intent
		// in EXTRA_INTENT.
		Intent send = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
	}

	@Test
	public void privacyOpensLink()
	{
		home.findViewById(R.id.privacy).performClick();
		Intent view = next(home);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(home.getString(R.string.privacyLink), view.getDataString());
	}

	@Test
	public void adsFallBackToAppBrainInterstitial()
	{
		home.findViewById(R.id.ads).performClick();
		// The AppBrain interstitial stub returns false from show(), so the click must start
		// nothing, open no dialog and keep the screen open.
		assertNull(next(home));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(home.isFinishing());
	}

	@Test
	public void appListShowsOnlyWhenPandorasListIsReady() throws Exception
	{
		// After the delay, the stock stub reports the list as not ready, so the app button is
		// gone.
		idle(10);
		assertEquals(View.GONE, home.findViewById(R.id.app).getVisibility());

		// The check runs during the delay that a launch starts, so a new screen is needed for the
		// ready double to be seen.
		Pandora.instance = ready;
		Activity again = Launch.launch();
		View app = again.findViewById(R.id.app);
		idle(10);
		assertTrue(app.isShown());
		assertTrue(shadowOf(app).getAnimations().get(0) instanceof ScaleAnimation);
		app.performClick();
		assertEquals(List.of("appList"), shown);
	}

	/** Presses back twice on the home screen and returns the exit dialog. */
	private static Dialog exitDialog(Activity screen)
	{
		// The stored counter goes 0, 1, 0 as back is pressed. From 0, a press stores 1 and opens
		// no dialog. From 1, a press stores 0 and opens the dialog. So two presses reach the
		// dialog whenever the counter starts at 0.
		screen.onBackPressed();
		screen.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void backPressAlternatesAdAndExitDialogAcrossLaunches() throws Exception
	{
		Pandora.instance = ready;
		home.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, prefs().getInt("counter", 0));

		// The counter of 1 carries into this launch through preferences, so the new screen's very
		// first press opens the dialog.
		Activity again = Launch.launch();
		again.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// The -1 default proves that 0 was actually written rather than missing.
		assertEquals(0, prefs().getInt("counter", -1));
		assertEquals(again.getString(R.string.attention), text(exit, R.id.tvDialogHeading));
		assertEquals(again.getString(R.string.exitt), text(exit, R.id.tvDialogText));
		assertEquals(again.getString(R.string.Yes), text(exit, R.id.tvDialogSubmit));
		assertEquals(again.getString(R.string.rate_name), text(exit, R.id.rate_us));

		// Declining closes only the dialog.
		exit.findViewById(R.id.tvDialogdecline).performClick();
		assertFalse(exit.isShowing());
		assertFalse(again.isFinishing());

		again.onBackPressed();
		// The counter is back at 0, so this press opens nothing and the latest dialog is still the
		// closed one.
		assertSame(exit, ShadowDialog.getLatestDialog());
		again.onBackPressed();
		Dialog second = ShadowDialog.getLatestDialog();
		// Yes calls displayEndSplash on the ready double and finishes the screen.
		second.findViewById(R.id.tvDialogSubmit).performClick();
		assertEquals(List.of("endSplash"), shown);
		assertTrue(again.isFinishing());
	}

	@Test
	public void exitDialogOffersRatingUntilDone() throws Exception
	{
		// The rate button shows while dad is unset.
		View rate = exitDialog(home).findViewById(R.id.rate_us);
		assertEquals(View.VISIBLE, rate.getVisibility());
		rate.performClick();
		assertTrue(prefs().getBoolean("dad", false));
		assertEquals(STORE, next(home).getDataString());
		assertTrue(home.isFinishing());

		// Once dad is stored, the exit dialog of a later launch hides the rate button.
		assertEquals(View.GONE, exitDialog(Launch.launch()).findViewById(R.id.rate_us).getVisibility());
	}

	/** Asserts that of the three banners only the given one is visible. */
	static void assertBanner(Activity screen, int visible)
	{
		// Every id other than the given one must be GONE, not INVISIBLE.
		for (int id : new int[] {R.id.pandora_banner, R.id.appbrain, R.id.adView})
			assertEquals(id == visible ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
	}

	@Test
	public void bannerSlotShowsOneBanner()
	{
		assertBanner(home, R.id.appbrain);
		// After a resume the AdView holds the slot. The stub AdView reports no fill on the
		// looper's next turn, and idle(1) runs that report. The slot then falls back to AppBrain,
		// or to Pandora's banner once its code is ready.
		home.onResume();
		assertBanner(home, R.id.adView);
		idle(1);
		assertBanner(home, R.id.appbrain);

		Pandora.instance = ready;
		home.onResume();
		assertBanner(home, R.id.adView);
		idle(1);
		assertBanner(home, R.id.pandora_banner);
	}
}
