/*
 * Launches Welcome under different data and server states and checks where it leads. It covers
 * installing the bundled database and notice on first boot, a plain second launch, the update
 * prompt from the version server and how often it repeats, an unreadable version answer, missing
 * data opening settings, and posting the view history. A local HTTP server on port 18080 answers
 * the app's version and log calls. lastLaunch backdates the stored launch time.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.SettingsAct;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.dao.tempdata.TempDaoHolder;
import com.mobile.core.util.FileUtil;
import com.renvivik.server.CityGuideServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

public class WelcomeTest extends AppTest {

	@Test
	public void firstBootInstallsDataReadsCityAndShowsNotice() throws Exception {
		// Welcome reads the city from the downloader's city list, here one city with Id 2.
		new File(apkPath()).mkdirs();
		Files.write(new File(apkPath() + "citylist").toPath(), "[{\"Id\":2,\"Name\":\"大连\"}]".getBytes("UTF-8"));
		String screen = text(welcome());
		assertTrue(screen, screen.contains("V4.0|") && screen.contains("大连|"));
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertEquals("提示", shadowOf(dialog()).getTitle());
		// First boot copies the city database and writes a download log with Ratio 100 and Version
		// 1.
		assertTrue(new File(TempContent.DB_PATH + "dalian.sqlite").isFile());
		String log = FileUtil.file2String(new File(TempContent.APP_FILE + "downloadlog_Comment"));
		assertTrue(log, log.contains("\"Ratio\":100") && log.contains("\"Version\":1"));
		assertEquals("大连", TempContent.getCity().getName());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(MainFrame.class);
	}

	@Test
	public void secondLaunchGoesHomeWithoutCopyOrNotice() throws Exception {
		home();
		File db = new File(TempContent.getDBFullPath());
		// A modification time of 0 shows later whether the database was written again.
		db.setLastModified(0);
		AlertDialog notice = dialog();
		newProcess();
		assertFalse(text(welcome()).contains("大连"));
		follow(MainFrame.class);
		// The same latest dialog object means the second launch showed no new dialog.
		assertSame(notice, dialog());
		assertEquals(0, db.lastModified());
	}

	@Test
	public void newerVersionOnServerAsksToUpdateOncePerEightHours() throws Exception {
		HttpServer server = CityGuideServer.start(18080, "5.0", "http://localhost:18080/cityguide.apk");
		try {
			welcome();
			waitFor(() -> dialog() != null && dialog().isShowing());
			assertEquals("更新提醒", shadowOf(dialog()).getTitle());
			// Declining the update still leads to the first-boot notice, and accepting the notice
			// goes home.
			dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			waitFor(() -> dialog().isShowing() && "提示".equals(shadowOf(dialog()).getTitle()));
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			follow(MainFrame.class);

			AlertDialog last = dialog();
			newProcess();
			welcome();
			follow(MainFrame.class);
			// Right after a launch, the same dialog is still the latest, so there was no new
			// prompt.
			assertSame(last, dialog());

			// Nine hours is past the eight-hour limit, so the next launch asks again, and
			// accepting opens the apk URL with ACTION_VIEW.
			lastLaunch(9);
			newProcess();
			welcome();
			waitFor(() -> dialog() != last && dialog().isShowing());
			assertEquals("更新提醒", shadowOf(dialog()).getTitle());
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent download = nextIntent();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://localhost:18080/cityguide.apk", download.getDataString());
		} finally {
			server.stop(0);
		}
		// A server reporting the app's own version 4.0 brings no prompt even after nine hours.
		server = CityGuideServer.start(18080, "4.0", "http://localhost:18080/cityguide.apk");
		try {
			lastLaunch(9);
			AlertDialog last = dialog();
			welcome();
			follow(MainFrame.class);
			assertSame(last, dialog());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void unreadableVersionAnswerStillGoesHome() throws Exception {
		home();
		// Every path gets a 200 answer with the four bytes "busy", which is not a usable version
		// answer.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("busy".getBytes());
			ex.close();
		});
		server.start();
		try {
			lastLaunch(9);
			newProcess();
			welcome();
			follow(MainFrame.class);
		} finally {
			server.stop(0);
		}
	}

	/** As if the last launch were that many hours ago. */
	static void lastLaunch(int hours) {
		// Stores the launch time under the appinfo key "0001" with no callback. For 9 hours, 9 *
		// 3600 fits in an int, and * 1000L makes the product a long: 32,400,000 ms earlier.
		Plugin.getTempDaoHolder().addItem(null, TempDaoHolder.newData("appinfo", "0001",
				String.valueOf(System.currentTimeMillis() - hours * 3600 * 1000L)));
	}

	@Test
	public void dataWithoutCityOpensSettings() {
		home();
		// With the database gone, the next launch opens settings listing the content kinds, and
		// there is no download log.
		new File(TempContent.getDBFullPath()).delete();
		welcome();
		SettingsAct settings = follow(SettingsAct.class);
		assertTrue(text(settings).contains("点评数据"));
		assertFalse(new File(TempContent.APP_FILE + "downloadlog_Comment").exists());
	}

	@Test
	public void launchPostsTheViewHistory() throws Exception {
		home();
		SourceIndex sight = new SourceIndex();
		sight.setIndexId(301);
		sight.setName("星海广场");
		// A single recorded visit is posted on the next launch. logs is cleared first so that the
		// first entry comes from this launch.
		PoiHistoryAction.getInstance().addSourceIndex(PoiHistoryAction.VIEW, sight);
		CityGuideServer.logs.clear();
		// The empty apk URL matters only for the update prompt, which version 4.0 does not raise.
		HttpServer server = CityGuideServer.start(18080, "4.0", "");
		try {
			welcome();
			waitFor(() -> !CityGuideServer.logs.isEmpty());
			assertTrue(CityGuideServer.logs.get(0), CityGuideServer.logs.get(0).startsWith("ViewHistory [")
					&& CityGuideServer.logs.get(0).contains("星海广场"));
		} finally {
			server.stop(0);
		}
	}
}
