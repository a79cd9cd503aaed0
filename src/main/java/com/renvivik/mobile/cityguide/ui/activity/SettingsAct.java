/*
 * Shows the "title" extra, followed by a fixed message that the offline data is missing and must
 * be downloaded.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 设置：离线数据没有时打开
 */
public class SettingsAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText(getIntent().getStringExtra("title") + "\n离线数据不存在，请下载离线数据");
		setContentView(tv);
	}
}
