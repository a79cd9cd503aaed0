package com.renvivik.mobile.cityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.renvivik.mobile.cityguide.ui.activity.Welcome;
import com.renvivik.server.CityGuideServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test of the suite: the Android launcher's part under Robolectric. It starts the city guide
 * server stand-in, writes the city list the downloader app would keep, builds Welcome, answers each dialog with its positive button and follows each activity the
 * app starts, printing what each screen and dialog shows.
 */
public class AppLauncher extends AppTest {

	@Test
	public void start() throws Exception {
		// Version 4.0 matches the version the welcome screen shows, so no update prompt appears.
		HttpServer server = CityGuideServer.start(18080, "4.0", "http://localhost:18080/cityguide.apk");
		// the city list that the downloader app keeps beside this one
		new File(apkPath()).mkdirs();
		// This is the same one-city list that the welcome test writes.
		Files.write(new File(apkPath() + "citylist").toPath(), "[{\"Id\":2,\"Name\":\"大连\"}]".getBytes("UTF-8"));
		Activity screen = Robolectric.buildActivity(Welcome.class).setup().get();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + text(screen));
		AlertDialog seen = null;
		// Stops after 30 rounds in a row with nothing new. Each new dialog or activity resets the
		// count.
		for (int idle = 0; idle < 30; idle++) {
			waitFor(() -> true);
			Thread.sleep(100);
			AlertDialog dialog = dialog();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Comparing with seen keeps a dialog that is still showing from being clicked again
			// every round.
			if (dialog != null && dialog != seen && dialog.isShowing()) {
				seen = dialog;
				System.out.println("== dialog: " + shown(dialog));
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				idle = 0;
			} else if (next != null && next.getComponent() != null) {
				screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("== " + screen.getClass().getSimpleName() + ": " + text(screen));
				idle = 0;
			} else if (next != null) {
				System.out.println("== intent: " + next.getAction() + " " + next.getData());
			}
		}
		// Stopped so that port 18080 is free for the next run.
		server.stop(0);
	}
}
