/*
 * Kinds of content, each carrying a title for display. Comment is the only constant.
 */
package com.renvivik.mobile.cityguide.ui.entity;

public enum ContentType {

	Comment("点评数据");

	private String title;

	private ContentType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
