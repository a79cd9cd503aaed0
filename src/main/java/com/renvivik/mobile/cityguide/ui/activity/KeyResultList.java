/*
 * Shows the result list for the keyword passed in the "keyWorld" intent extra instead of the
 * category query.
 */
package com.renvivik.mobile.cityguide.ui.activity;

/**
 * 关键字搜索的结果列表
 */
public class KeyResultList extends ResultList {

	@Override
	protected void build() {
		searchTemple.buildResourceListView(getIntent().getStringExtra("keyWorld"));
	}
}
