/*
 * Sends each request to the server URL from the string resources on a new background thread. The
 * response body, or null on any failure, goes to the callback on the main thread. checkVersion
 * sends the version as a query parameter. postLog also writes the log as a UTF-8 body, and
 * setDoOutput turns that request into a POST.
 */
package com.renvivik.mobile.cityguide.http;

import android.os.Handler;
import android.os.Looper;

import com.renvivik.mobile.cityguide.ui.activity.R;
import com.mobile.core.entity.StaticContent;
import com.mobile.core.event.IDataEvent;
import com.mobile.core.util.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Http4CityGuide implements IHttp4CityGuide {

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public void checkVersion(IDataEvent<String> event, String version) {
		request(event, "version?v=", version, null);
	}

	public void postLog(IDataEvent<String> event, String type, String log) {
		request(event, "log?type=", type, log);
	}

	private void request(final IDataEvent<String> event, final String path, final String param, final String body) {
		// The server URL is read on the calling thread before the worker starts.
		final String server = StaticContent.CONTEXT.getString(R.string.server_url);
		new Thread() {
			public void run() {
				String result = null;
				try {
					// The parameter is URL-encoded and appended, so "version?v=" with "1.2" gives
					// ".../version?v=1.2".
					HttpURLConnection con = (HttpURLConnection) new URL(server + path
							+ URLEncoder.encode(param, "UTF-8")).openConnection();
					// A connect or read that takes over 5 seconds throws into the catch, and the
					// callback then gets null.
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					if (body != null) {
						con.setDoOutput(true);
						con.getOutputStream().write(body.getBytes("UTF-8"));
					}
					result = FileUtil.stream2String(con.getInputStream());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy is needed so the anonymous Runnable can capture the result.
				final String answer = result;
				// Posting to the main looper lets the callback touch views.
				mainHandler.post(new Runnable() {
					public void run() {
						if (event != null)
							event.onProcessFinish(0, answer);
					}
				});
			}
		}.start();
	}
}
