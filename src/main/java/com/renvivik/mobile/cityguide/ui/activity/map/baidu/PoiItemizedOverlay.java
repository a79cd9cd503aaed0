/*
 * Marker layer over an array of points. The selected index, if set, uses the holder's tapped icon
 * and every other point uses the default icon. A tap on a marker goes to the holder's refrshItem,
 * and a tap that misses every marker goes to clickBlockArea. The ItemTapHolder it returns changes
 * the selection and repopulates, so the markers are rebuilt.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.baidu;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemTapHolder;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemizedOverlayHolder;

/**
 * POI标注图层，选中的点显示为点击后的图标
 */
public abstract class PoiItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private GeoPoint[] points;
	private Integer selectIndex;

	public PoiItemizedOverlay(GeoPoint[] points, Integer selectIndex) {
		this.points = points;
		this.selectIndex = selectIndex;
		// populate calls size and createItem, so points and selectIndex must be assigned first.
		populate();
	}

	public abstract ItemizedOverlayHolder getOverlayHolder();

	@Override
	protected OverlayItem createItem(int i) {
		OverlayItem item = new OverlayItem(points[i], "", "");
		// Comparing the Integer with an int unboxes it, so the null check must come first.
		item.setMarker(selectIndex != null && selectIndex == i ? getOverlayHolder().getOnTapDrawable(i)
				: getOverlayHolder().getDefaultDrawable(i));
		return item;
	}

	@Override
	public int size() {
		return points.length;
	}

	@Override
	protected boolean onTap(int index) {
		getOverlayHolder().refrshItem(index);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// super.onTap returns false when no marker was hit.
		if (!super.onTap(p, mapView))
			getOverlayHolder().clickBlockArea();
		return true;
	}

	public ItemTapHolder getItemTapHolder() {
		return new ItemTapHolder() {
			public void tapItem(int index) {
				selectIndex = index;
				populate();
			}
		};
	}
}
