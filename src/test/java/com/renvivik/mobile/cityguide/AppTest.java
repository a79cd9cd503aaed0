/*
 * Base class for the Robolectric tests that drive the app screen by screen. Before each test it
 * wipes both data directories and resets the static state a launch leaves behind, so every test
 * starts as a new install. Its helpers idle the main looper until a condition holds, read the
 * latest dialog, take the next started Intent and build its activity, and find visible TextViews
 * by their text. Tests use them in order: launch (welcome or home), act on views, then follow the
 * activity that was started.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.Welcome;
import com.renvivik.mobile.cityguide.ui.service.ComSer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a new install: Welcome first, each started activity built in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Where Welcome puts its files and the downloader's: Robolectric has no SD card. */
	static final String[] DATA = { "/data/data/com.renvivik.mobile.cityguide.dalian4",
			"/data/data/com.renvivik.city.download" };

	/**
	 * Files go first, then statics, so Welcome sees no data and no trace of an earlier launch. The
	 * map menu selections are cleared because they would otherwise carry over between tests.
	 */
	@Before
	public void freshInstall() throws Exception {
		for (String dir : DATA)
			delete(new File(dir));
		newProcess();
		TempContent.isMap = false;
		TempContent.setCity(null);
		TempContent.initFilters();
		ComSer.getInstance().clearMapDialogData();
	}

	/** The sandbox keeps the statics of the launch before, as one process would. */
	static void newProcess() throws Exception {
		// isShow is private and static, so it can only be reset through reflection.
		Field isShow = Welcome.class.getDeclaredField("isShow");
		isShow.setAccessible(true);
		isShow.set(null, false);
		TempContent.isFirstBoot = false;
	}

	/**
	 * Children are deleted before their parent because File.delete does not remove a directory
	 * that still has entries. For a plain or missing file, listFiles gives null and only the
	 * delete itself runs.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/**
	 * The trailing slash lets callers append a file name, so apkPath() + "citylist" points inside
	 * the apk folder.
	 */
	static String apkPath() {
		return DATA[1] + "/apk/";
	}

	/**
	 * Each round advances the main looper's clock by 100 ms and then sleeps 20 ms of real time for
	 * background threads. That allows about 30 simulated seconds over 300 rounds before failing
	 * with "timed out". The condition is checked only after the first idle, so even a condition
	 * that is already true idles the looper once.
	 */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/**
	 * Null when no dialog has been shown. The cast fails if the latest dialog is not an
	 * AlertDialog.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A dialog's title, message, buttons and icon. */
	static String shown(AlertDialog dialog) {
		// The negative text is left empty when that button is hidden, so a one-button dialog ends
		// in "||" followed by the icon id, which is 0 when no icon is set.
		return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage() + "|"
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|"
				+ (dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE
						? dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() : "") + "|" + shadowOf(dialog).getIconId();
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so the value is saved in the same call
	 * that tests it. The one-element array lets the lambda store it.
	 */
	static Intent nextIntent() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds the next activity the app starts, which must be of that type. */
	static <T extends Activity> T follow(Class<T> type) {
		return build(type, nextIntent());
	}

	/**
	 * Checking the component first turns a wrong screen into a clear assertion failure. The Intent
	 * must name a component.
	 */
	static <T extends Activity> T build(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Welcome welcome() {
		return Robolectric.buildActivity(Welcome.class).setup().get();
	}

	/** Launches, answering the first-boot notice if it shows: the home screen. */
	static MainFrame home() {
		// The || short-circuits. While the first-boot dialog is showing, no Intent is taken from
		// the queue, and a null next[0] means the dialog ended the wait.
		welcome();
		Intent[] next = new Intent[1];
		waitFor(() -> (dialog() != null && dialog().isShowing())
				|| (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (next[0] == null) {
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			next[0] = nextIntent();
		}
		return build(MainFrame.class, next[0]);
	}

	/** From the home, the list or map of that kind. */
	static <T extends Activity> T open(EntityType type, Class<T> screen) {
		// The home label clicked is the type's title.
		click(home(), type.getTitle());
		return follow(screen);
	}

	/**
	 * Clicks the first visible TextView, in depth-first order, whose whole text equals the given
	 * text. Buttons match too, since they are TextViews.
	 */
	static void click(Activity activity, String text) {
		for (TextView tv : texts(activity.getWindow().getDecorView()))
			if (tv.getText().toString().equals(text)) {
				tv.performClick();
				return;
			}
		fail("no " + text);
	}

	/**
	 * A view that is not VISIBLE hides its whole subtree. A parent comes before its children.
	 */
	static List<TextView> texts(View view) {
		List<TextView> list = new ArrayList<TextView>();
		if (view.getVisibility() != View.VISIBLE)
			return list;
		if (view instanceof TextView)
			list.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				list.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return list;
	}

	/**
	 * Each text is followed by '|'. A view showing "A" above one showing "B" gives "A|B|", so
	 * tests can match "label|" to pin down a whole label.
	 */
	static String text(Activity activity) {
		StringBuilder s = new StringBuilder();
		for (TextView tv : texts(activity.getWindow().getDecorView()))
			s.append(tv.getText()).append('|');
		return s.toString();
	}
}
