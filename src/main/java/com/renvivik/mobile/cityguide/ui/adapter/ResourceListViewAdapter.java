/*
 * Adapter that shows each SourceIndex name as a padded text row.
 */
package com.renvivik.mobile.cityguide.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvivik.mobile.cityguide.vo.SourceIndex;

import java.util.List;

/**
 * POI名称列表
 */
public class ResourceListViewAdapter extends BaseAdapter {

	private Context context;
	private List<?> list;
	/**
	 * Row count reported to the list, set apart from list.size(). If it is larger than the list,
	 * getView and getItem fail on get.
	 */
	private int length;

	public ResourceListViewAdapter(Context context, List<?> list, int length) {
		this.context = context;
		this.list = list;
		this.length = length;
	}

	public int getCount() {
		return length;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		// Each element must be a SourceIndex despite the wildcard list type, or the cast throws.
		tv.setText(((SourceIndex) list.get(position)).getName());
		tv.setPadding(20, 20, 20, 20);
		return tv;
	}
}
