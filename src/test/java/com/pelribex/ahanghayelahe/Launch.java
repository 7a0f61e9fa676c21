package com.pelribex.ahanghayelahe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the host (there is no device): does the host's part only. It
 * starts the package's launcher activity as the manifest declares it, lets the main looper run past
 * the home screen's 10 s delay, prints the screen and its visible views, and saves a screenshot of
 * the window to target/launch.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	/** Builds and starts the activity that the intent names, as the system would. */
	static Activity start(Intent intent) throws ClassNotFoundException
	{
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views are attached and laid out.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the launcher activity that the manifest declares. */
	static Activity launch() throws ClassNotFoundException
	{
		String pack = RuntimeEnvironment.getApplication().getPackageName();
		// Null when the manifest declares no launcher activity; start then fails on
		// getComponent().
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pack));
	}

	@Test
	public void run() throws Exception
	{
		Activity screen = launch();
		// One second past the home screen's 10 s delay, so its delayed tasks have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		System.out.println("Showing: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		print(root.findViewById(android.R.id.content), "  ");
		// Needs the window laid out by setup(); a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png"))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/launch.png");
	}

	private static void print(View view, String indent)
	{
		// A view that is not VISIBLE is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
