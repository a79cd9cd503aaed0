/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves: it keeps the map's state and draws nothing.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private List<Item> items = new ArrayList<Item>();

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	public Item getItem(int i) {
		return items.get(i);
	}

	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * 点到某个标注点时交给 onTap(index)
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(p))
				return onTap(i);
		}
		return false;
	}
}
