/*
 * Lists the distinct tags of up to 1000 POIs in the current category as filter choices, after a
 * fixed ANY entry. Picking ANY removes the category's tag filter, and any other row stores its tag
 * in TempContent. Either way the list is marked for refreshing and the screen closes.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选：为当前类别选一个离线数据中有的条件
 */
public class FilterCondition extends Activity {

	public static final String ANY = "不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> conditions = new ArrayList<String>();
		conditions.add(ANY);
		// An empty filter list and null tables query the whole category, ignoring the current
		// range and tag filters.
		Plugin.getOfflineDaoHolder().getResourceByFilter(new IDataEvent<List<SourceIndex>>() {
			public void onProcessFinish(int what, List<SourceIndex> result) {
				for (SourceIndex sourceIndex : result) {
					// Null tags are skipped and duplicates are dropped by contains; the adapter
					// below wraps this same list, so added tags appear in it.
					if (sourceIndex.getTag() != null && !conditions.contains(sourceIndex.getTag()))
						conditions.add(sourceIndex.getTag());
				}
			}
		}, TempContent.currentType, 1000l, new ArrayList<String>(), null);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, conditions));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is always ANY because it was added first.
				if (position == 0)
					TempContent.removeFilterInfo(TempContent.currentType);
				else
					TempContent.addFilterInfo(TempContent.currentType, conditions.get(position));
				TempContent.isListNeedFresh = true;
				finish();
			}
		});
		setContentView(list);
	}
}
