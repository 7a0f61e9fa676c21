/*
 * Walks from the home screen's music button into the track list, the references screen and the
 * player. It uses the three bundled tracks, whose titles and times are TITLES and TIMES. Each test
 * resets the static selected position and the Pandora instance. Robolectric's media player is
 * given a 3 s length for every asset, keyed by the asset's offset, so play, seek, wrap-around and
 * end of track can be driven with idle().
 */
package com.pelribex.ahanghayelahe;

import static com.pelribex.ahanghayelahe.HomeTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pandora.Pandora;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The track list, references and player jobs, from the home screen's music button on. */
@RunWith(RobolectricTestRunner.class)
public class TracksTest
{
	static final String[] TITLES = {"نغمه یک", "نغمه دو", "نغمه سه"};
	static final String[] TIMES = {"0:04", "0:05", "0:06"};

	@Before
	public void setUp() throws Exception
	{
		// -1 matches no row; the list test sets 1 itself to check the highlight.
		second.SELECTED_POSITION = -1;
		Pandora.instance = new Pandora();
		// Each openFd gives a new FileDescriptor: name a data source by its place in the resource
		// table instead, and give every track 3 s.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// MediaInfo(3000, 0) gives a 3000 ms length with no preparation delay. The player's seek
		// maximum of 3 follows from this.
		for (int track = 0; track < 3; track++)
			ShadowMediaPlayer.addMediaInfo(track(track), new MediaInfo(3000, 0));
	}

	private static DataSource track(int position) throws Exception
	{
		// Positions start at 0 while asset names start at track1, so position 1 is track2.mp3.
		String name = "track" + (position + 1) + ".mp3";
		AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(name);
		// openFd gives a new descriptor each time, but with the transform the key depends only on
		// the offset. So this equals the data source of any player that opened the same asset.
		return DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
	}

	private static second openList() throws Exception
	{
		Activity home = Launch.launch();
		home.findViewById(R.id.music).performClick();
		// Robolectric does not start the requested activity itself, so the list is built here from
		// the intent that home asked for.
		return (second) Launch.start(shadowOf(home).getNextStartedActivity());
	}

	private static int background(View row)
	{
		// Compares backgrounds by the drawable resource they were created from.
		return shadowOf(row.getBackground()).getCreatedFromResId();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTracksAndOpensThePlayer() throws Exception
	{
		second.SELECTED_POSITION = 1;
		second list = openList();
		ListView rows = list.getListView();
		assertEquals(3, rows.getChildCount());
		for (int i = 0; i < 3; i++)
		{
			assertEquals(TITLES[i], text(rows.getChildAt(i), R.id.label));
			assertEquals(TIMES[i], text(rows.getChildAt(i), R.id.time));
			// Only the row at SELECTED_POSITION gets bt1; every other row gets musicbt.
			assertEquals(i == 1 ? R.drawable.bt1 : R.drawable.musicbt, background(rows.getChildAt(i)));
		}

		rows.getChildAt(2).performClick();
		// The click stores the new position and also passes it to the player as the "position"
		// extra.
		assertEquals(2, second.SELECTED_POSITION);
		Intent player = shadowOf(list).getNextStartedActivity();
		assertEquals(third.class.getName(), player.getComponent().getClassName());
		assertEquals(2, player.getIntExtra("position", -1));
		// After queued work runs, the highlight has moved: row 2 gets bt1 and row 1 goes back to
		// musicbt.
		idle(0);
		assertEquals(R.drawable.bt1, background(rows.getChildAt(2)));
		assertEquals(R.drawable.musicbt, background(rows.getChildAt(1)));
	}

	@Test
	public void referencesOpenWithTheirBannerSlot() throws Exception
	{
		second list = openList();
		list.findViewById(R.id.manba).performClick();
		Activity references = Launch.start(shadowOf(list).getNextStartedActivity());
		assertTrue(references instanceof Ref);
		// With the stock Pandora stub, the references screen shows the AppBrain banner.
		HomeTest.assertBanner(references, R.id.appbrain);
	}

	private static third openPlayer(int position) throws Exception
	{
		second list = openList();
		list.getListView().getChildAt(position).performClick();
		return (third) Launch.start(shadowOf(list).getNextStartedActivity());
	}

	private static void assertPlaying(third player, int position) throws Exception
	{
		assertEquals(position, second.SELECTED_POSITION);
		assertEquals(TITLES[position], player.songName.getText().toString());
		// Equal data sources show that the player opened the asset for that position.
		assertEquals(track(position), shadowOf(player.mp).getDataSource());
		assertTrue(player.mp.isPlaying());
	}

	@Test
	public void playerPlaysPausesSeeksAndGoesBack() throws Exception
	{
		third player = openPlayer(1);
		assertPlaying(player, 1);
		// The maximum is the 3000 ms length in seconds, and progress counts whole seconds, so it
		// reads 1 after 1 s.
		assertEquals(3, player.seek.getMax());
		idle(1);
		assertEquals(1, player.seek.getProgress());

		player.playing.performClick();
		assertFalse(player.mp.isPlaying());
		idle(1);
		// While paused, a further second leaves progress at 1.
		assertEquals(1, player.seek.getProgress());
		player.playing.performClick();
		assertTrue(player.mp.isPlaying());

		player.seek.setProgress(2);
		// Setting progress alone does not seek. The seek happens when the touch ends, to progress
		// × 1000 ms, here 2000.
		shadowOf(player.seek).getOnSeekBarChangeListener().onStopTrackingTouch(player.seek);
		idle(0);
		assertEquals(2000, player.mp.getCurrentPosition());

		player.backing.performClick();
		assertTrue(player.isFinishing());
		// END shows that going back released the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mp).getState());
	}

	@Test
	public void prevAndNextWrapAndTrackEndMovesOn() throws Exception
	{
		third player = openPlayer(0);
		// Prev from the first track wraps to the last, 2, and next from 2 wraps to 0.
		player.prev.performClick();
		assertPlaying(player, 2);
		player.next.performClick();
		assertPlaying(player, 0);

		player.prev.performClick();
		// Prev takes track 0 to 2. Its 3 s run out within the 4 s, and the player moves on,
		// wrapping to 0 with progress starting again at 0.
		idle(4);
		assertPlaying(player, 0);
		assertEquals(0, player.seek.getProgress());
		idle(1);
		assertEquals(1, player.seek.getProgress());
	}

	@Test
	public void shareOffersACopyOfTheTrackForAWhile() throws Exception
	{
		third player = openPlayer(1);
		player.share.performClick();
		// The copy goes to the root of external storage under the asset's own name.
		File copy = new File(Environment.getExternalStorageDirectory(), "track2.mp3");
		try (InputStream asset = player.getAssets().open("track2.mp3"))
		{
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
		Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		// The stream is a file URI to that copy.
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The copy is deleted 100 s later, even when another track is on by then.
		player.next.performClick();
		// This click pauses the track that next started, so the deletion is shown not to depend on
		// playback going on.
		player.playing.performClick();
		idle(100);
		assertFalse(copy.exists());
	}
}
