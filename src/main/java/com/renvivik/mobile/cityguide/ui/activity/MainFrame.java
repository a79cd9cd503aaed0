/*
 * Home screen with one button per titled category; a tap stores the category in TempContent and
 * opens the map or list screen. The activity keeps itself in the static home field. The static
 * helpers here and in UiHelper start activities from that field, so the home screen must be
 * created first.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.entity.ActivityType;

import java.util.Map;

/**
 * 首页：每个类别一个按钮
 */
public class MainFrame extends Activity {

	public static Activity home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		home = this;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final EntityType et : EntityType.values()) {
			// CURRENT has no title and gets no button; MAP does get one.
			if (et.getTitle() == null)
				continue;
			Button btn = new Button(this);
			btn.setText(et.getTitle());
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TempContent.currentType = et;
					goListOrMap();
				}
			});
			layout.addView(btn);
		}
		setContentView(layout);
	}

	/**
	 * 按 TempContent.isMap 打开地图或列表
	 */
	public static void goListOrMap() {
		showContentActivity(TempContent.isMap ? ActivityType.Map : ActivityType.ResultList, null);
	}

	public static void showContentActivity(ActivityType type, Map<String, Object> extras) {
		Intent intent = new Intent(home, type.getActivity());
		if (extras != null) {
			for (Map.Entry<String, Object> extra : extras.entrySet())
				intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
		}
		home.startActivity(intent);
	}

	/**
	 * 回到首页
	 */
	public static void back() {
		// CLEAR_TOP finishes the screens above an existing home instance.
		home.startActivity(new Intent(home, MainFrame.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
