/*
 * Adapter that renders each option map as a checkbox. Each toggle writes straight back into that
 * same map, so the data list also holds the selection state.
 */
package com.renvivik.mobile.cityguide.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;
import java.util.Map;

/**
 * 在地图上显示的选项，每行一个勾选
 */
public class MapDialogAdp extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> data;

	public MapDialogAdp(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new CheckBox is built on every call and convertView is ignored. Each map needs a "title"
	 * entry and a Boolean "select" entry, or the toString call or the unboxing throws.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> map = data.get(position);
		CheckBox check = new CheckBox(context);
		check.setText(map.get("title").toString());
		check.setChecked((Boolean) map.get("select"));
		// The listener is set after setChecked, so the initial state does not fire it.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				map.put("select", isChecked);
			}
		});
		return check;
	}
}
