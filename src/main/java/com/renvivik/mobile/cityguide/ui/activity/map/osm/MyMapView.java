/*
 * Extends the osmdroid map view with coverage checks and touch callbacks. A scroll listener shows
 * a boundary toast when the visible area leaves the data coverage for the current zoom, and shows
 * it at most once per five seconds. haveMap decides coverage. onTouchEvent reports touches to an
 * optional MoveEvent and, on release, reports a move once the drag passes its pixel threshold.
 * zoomToSpan fits a set of points with padding.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.osm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import com.mobile.core.entity.StaticContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

@SuppressLint("ViewConstructor")
public class MyMapView extends MapView {

	Toast toa = Toast.makeText(StaticContent.CONTEXT, "地图已到边界", Toast.LENGTH_SHORT);

	public MyMapView(Context context, int tileSizePixels,
			ResourceProxy resourceProxy, MapTileProviderBase aTileProvider) {
		super(context, tileSizePixels, resourceProxy, aTileProvider);

		MapListener ml = new MapListener() {

			// Throttle flag: it is set when the toast shows and cleared 5000 ms later by a posted
			// runnable.
			boolean isShow = false;

			@Override
			public boolean onZoom(ZoomEvent event) {

				return false;
			}

			@Override
			public boolean onScroll(ScrollEvent event) {
				if (!haveMap()) {
					try {
						if (!isShow) {
							toa.show();
							isShow = true;
							new Handler().postDelayed(new Runnable() {

								public void run() {
									isShow = false;
								}
							}, 5000);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return false;
			}
		};
		setMapListener(ml);
	}

	/**
	 * 使所有点都能显示
	 * 
	 * @param pois 要显示的点，会被就地排序
	 */
	public void zoomToSpan(GeoPoint[] pois) {

		// 排序并取到经纬度极值
		Arrays.sort(pois, new Comparator<GeoPoint>() {
			@Override
			public int compare(GeoPoint p1, GeoPoint p2) {
				return p1.getLatitudeE6() - p2.getLatitudeE6();
			}
		});
		// After sorting by latitude the last and first points are the northernmost and
		// southernmost; the array needs at least one point.
		int latNorth = pois[pois.length - 1].getLatitudeE6();
		int latSouth = pois[0].getLatitudeE6();

		Arrays.sort(pois, new Comparator<GeoPoint>() {
			@Override
			public int compare(GeoPoint p1, GeoPoint p2) {
				return p1.getLongitudeE6() - p2.getLongitudeE6();
			}
		});
		int lonEast = pois[pois.length - 1].getLongitudeE6();
		int lonWest = pois[0].getLongitudeE6();

		// 缩放至一定比例，使标注点能显示合适的显示范围

		int radius = 150000;
		// Each side is padded by 150000 E6 units, which is 0.15 degrees. For example, latitudes
		// 31200000 and 31300000 give north 31450000 and south 31050000.
		BoundingBoxE6 bbE6 = new BoundingBoxE6(latNorth + radius, lonEast
				+ radius, latSouth - radius, lonWest - radius);
		zoomToBoundingBox(bbE6);
	}

	public interface OldView {

		/**
		 * 得到缩放级别
		 */
		abstract int getZoomLvl();

		/**
		 * 中心点
		 */
		abstract IGeoPoint getPoint();

		/**
		 * 数据范围
		 */
		abstract BoundingBoxE6 boundingBoxE6();
	}

	public interface MoveEvent {

		/**
		 * 触屏最小移动像素
		 */
		abstract int getMoveOffset();

		/**
		 * 触屏事件
		 */
		abstract void onTouchMap(MyMapView mPV);

		/**
		 * 移屏事件
		 */
		abstract void onMoveMap(MyMapView mPV);

	}

	private MoveEvent moveEvent = null;

	public void setMoveEvent(MoveEvent moveEvent) {
		this.moveEvent = moveEvent;
	}

	public MoveEvent getMoveEvent() {
		return moveEvent;
	}

	public boolean haveMap() {

		int level = this.getZoomLevel();

		BoundingBoxE6 boundingBoxE6 = this.getBoundingBox();

		BoundingBoxE6 dbBoundingBoxE6 = MapDataHelper.getBoundingBoxE6(level);

		// Covered only if a coverage box exists for this zoom level and it contains both the
		// north-east and south-west corners of the visible box.
		return dbBoundingBoxE6 != null
				&& dbBoundingBoxE6.contains(boundingBoxE6.getLatNorthE6(),
						boundingBoxE6.getLonEastE6())
				&& dbBoundingBoxE6.contains(boundingBoxE6.getLatSouthE6(),
						boundingBoxE6.getLonWestE6());
	}

	List<OldView> viewList = new ArrayList<OldView>();

	int lvl = 0;
	IGeoPoint point = null;
	float x, y;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The map handles the gesture first, and its result is returned unchanged.
		boolean result = super.onTouchEvent(event);

		if (this.moveEvent != null) {

			this.moveEvent.onTouchMap(this);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				x = event.getX();
				y = event.getY();
			}

			// The zoom level and centre are recorded only while the view is inside coverage.
			if (haveMap()) {
				lvl = getZoomLevel();
				point = getMapCenter();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				float upX = event.getX();
				float upY = event.getY();

				float offsetx = x - upX;

				float offsety = y - upY;

				Integer offx = (int) Math.abs(offsetx);

				Integer offy = (int) Math.abs(offsety);

				// A move is reported when either axis passes the threshold. For example, a press
				// at (100,200) and release at (130,205) with threshold 20 gives offx 30, so
				// onMoveMap fires. x and y stay 0 if no press was seen.
				if (offx > this.moveEvent.getMoveOffset()
						|| offy > this.moveEvent.getMoveOffset()) {
					this.moveEvent.onMoveMap(this);
				}
			}

		}
		return result;
	}

}
