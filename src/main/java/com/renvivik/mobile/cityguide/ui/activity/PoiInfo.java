/*
 * Shows the name and category title of the POI in TempContent.sourceIndex, which must be set
 * before launch, as UiHelper.startInfo requires.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;

/**
 * POI详情：名称和类别
 */
public class PoiInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		// The category title is looked up from the POI's table name through EntityType.get.
		tv.setText(TempContent.sourceIndex.getName() + "\n"
				+ EntityType.get(TempContent.sourceIndex.getTableName()).getTitle());
		setContentView(tv);
	}
}
