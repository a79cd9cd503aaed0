/*
 * List screen for the current category. A SearchTemple subclass supplies the list view, the search
 * layout, a result size of 50 and listHandler. listHandler expects msg.obj to be a List of
 * SourceIndex and shows it through a new adapter. The query runs again on every onStart, and
 * subclasses change it by overriding build. Tapping a row stores it as TempContent.sourceIndex and
 * opens the details.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.UiHelper;
import com.renvivik.mobile.cityguide.ui.adapter.ResourceListViewAdapter;
import com.renvivik.mobile.cityguide.ui.holder.SearchTemple;
import com.renvivik.mobile.cityguide.vo.SourceIndex;

import java.util.List;

/**
 * 当前类别的POI列表
 */
public class ResultList extends Activity {

	ListView listView;

	/**
	 * Created on the UI thread with the no-argument constructor, so it handles messages on the
	 * main looper.
	 */
	final Handler listHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<SourceIndex> sources = (List<SourceIndex>) msg.obj;
			listView.setAdapter(new ResourceListViewAdapter(ResultList.this, sources, sources.size()));
		}
	};

	SearchTemple searchTemple = new SearchTemple() {

		@Override
		protected Long getResultSize() {
			return 50l;
		}

		@Override
		protected View getContentLayout() {
			return listView;
		}

		@Override
		protected View getSearchLayout() {
			return findViewById(R.id.search_layout);
		}

		@Override
		public Handler getContentHandler() {
			return listHandler;
		}

		@Override
		public Activity getContext() {
			return ResultList.this;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultlist);
		// Built in code before resetLayout, because getContentLayout returns this view.
		listView = new ListView(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TempContent.sourceIndex = (SourceIndex) parent.getItemAtPosition(position);
				UiHelper.startInfo();
			}
		});
		searchTemple.resetLayout(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Called from onStart instead of onCreate, so the list reloads each time the screen
		// returns, e.g. after the filter screen.
		build();
	}

	protected void build() {
		searchTemple.buildResourceListView();
	}
}
