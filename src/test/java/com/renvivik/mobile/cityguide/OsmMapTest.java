/*
 * Tests MyMapView and the osmdroid pin overlay outside any activity. Each test builds a map on the
 * home context with a filesystem-only tile provider and lays it out at 480x800, so that the
 * bounding box and scrolling work on real sizes. It checks fitting a span, the edge warning toast
 * and its time limit, the touch and move callbacks with their move offset, and the choice of pin
 * drawable by kind, favourite and rank. Robolectric's main looper clock is advanced by hand to
 * pass the warning interval.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.map.osm.ItemizedOverlayAbstractOsmImpl;
import com.renvivik.mobile.cityguide.ui.activity.map.osm.MyMapView;
import com.renvivik.mobile.cityguide.ui.config.DataCfg;
import com.renvivik.mobile.cityguide.vo.SourceIndex;

import java.time.Duration;

import org.junit.Test;
import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * The shadow below is registered here so osmdroid's zoom calls work in every test of this class.
 */
@Config(shadows = OsmMapTest.ZoomButtons.class)
public class OsmMapTest extends AppTest {

	/** Robolectric's shadow skips the constructor that osmdroid's zoom calls need. */
	@Implements(ZoomButtonsController.class)
	public static class ZoomButtons extends ShadowZoomButtonsController {
		/**
		 * Both setters are no-ops, so osmdroid's zoom updates go nowhere in the sandbox.
		 */
		@Implementation
		protected void setZoomInEnabled(boolean enabled) {
		}

		@Implementation
		protected void setZoomOutEnabled(boolean enabled) {
		}
	}

	/**
	 * Counted by the MoveEvent in the move test. They start at 0 for each test instance.
	 */
	int touches, moves;

	MyMapView map() {
		// home() is launched first so that the app has its data and a context to build the map
		// with.
		Context context = home();
		MyMapView map = new MyMapView(context, 256, new DefaultResourceProxyImpl(context),
				new MapTileProviderArray(TileSourceFactory.MAPNIK, null, new MapTileModuleProviderBase[] {
						new MapTileFilesystemProvider(new SimpleRegisterReceiver(context), TileSourceFactory.MAPNIK) }));
		// Without a measure and layout pass the view has zero size, and the bounding box and
		// scroll checks would have no area to work with.
		map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		map.layout(0, 0, 480, 800);
		return map;
	}

	/**
	 * Advances the main looper's clock by whole seconds, for example past the five-second warning
	 * window.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void zoomToSpanShowsEveryPoint() {
		MyMapView map = map();
		GeoPoint[] points = { new GeoPoint(38914000, 121614700), new GeoPoint(38880000, 121560000),
				new GeoPoint(38870000, 121680000) };
		// The map starts zoomed in on the first point, so zoomToSpan has to zoom out until the box
		// holds all three.
		map.getController().setZoom(16);
		map.getController().setCenter(points[0]);
		map.zoomToSpan(points);
		for (GeoPoint p : points)
			assertTrue(p.toString(), map.getBoundingBox().contains(p));
	}

	@Test
	public void scrollPastTheOfflineMapWarnsOncePerFiveSeconds() {
		MyMapView map = map();
		map.getController().setZoom(12);
		map.getController().setCenter(new GeoPoint(38914000, 121614700));
		// Idling six seconds first keeps any earlier warning from being inside the five-second
		// window.
		idle(6);
		int shown = ShadowToast.shownToastCount();
		map.scrollBy(1, 1);
		assertEquals(shown, ShadowToast.shownToastCount());
		// 0,0 lies outside the offline map, so the next scroll shows the edge toast.
		map.getController().setCenter(new GeoPoint(0, 0));
		map.scrollBy(1, 1);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("地图已到边界", ShadowToast.getTextOfLatestToast());
		// Waiting past five seconds allows a second toast for the next scroll.
		idle(6);
		map.scrollBy(1, 1);
		assertEquals(shown + 2, ShadowToast.shownToastCount());
	}

	@Test
	public void moveEventSeesTouchesAndMovesPastTheOffset() {
		MyMapView map = map();
		map.setMoveEvent(new MyMapView.MoveEvent() {
			public int getMoveOffset() {
				return 50;
			}

			public void onTouchMap(MyMapView mPV) {
				touches++;
			}

			public void onMoveMap(MyMapView mPV) {
				moves++;
			}
		});
		// Each drag presses at x=100 and releases 30 or 60 px away. With an offset of 50, only the
		// 60 px drag counts as a move.
		float[][] drags = { { 100, 130 }, { 100, 160 } };
		for (float[] drag : drags) {
			map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drag[0], 100, 0));
			map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, drag[1], 100, 0));
		}
		// Each down and up event reaches onTouchMap, which gives four touches for two drags.
		assertEquals(4, touches);
		assertEquals(1, moves);
	}

	@Test
	public void osmPinsFollowKindFavouriteAndRank() {
		Context context = home();
		SourceIndex fav = new SourceIndex(), top = new SourceIndex(), sight = new SourceIndex();
		fav.setTableName("hotel");
		fav.setSaved(true);
		top.setTableName("hotel");
		top.setOrder(1);
		sight.setTableName("sight");
		sight.setOrder(30);
		SourceIndex[] sources = { fav, top, sight };
		// The anonymous overlay only supplies the context and the three points, so the drawable
		// choice is tested without a map.
		ItemizedOverlayAbstractOsmImpl pins = new ItemizedOverlayAbstractOsmImpl() {
			public Context getContext() {
				return context;
			}

			public SourceIndex getSource(int index) {
				return sources[index];
			}
		};
		// A saved point uses the favourite pin in both the normal and the tapped state.
		assertEquals(R.drawable.pin_hotel_fav, shadowOf(pins.getDefaultDrawable(0)).getCreatedFromResId());
		assertEquals(R.drawable.pin_hotel_fav, shadowOf(pins.getOnTapDrawable(0)).getCreatedFromResId());
		assertEquals(R.drawable.pin_hotel_n, shadowOf(pins.getDefaultDrawable(1)).getCreatedFromResId());
		assertEquals(R.drawable.pin_hotel_a, shadowOf(pins.getOnTapDrawable(1)).getCreatedFromResId());
		// This changes the shared map dialog data directly instead of going through the menu. It
		// switches the rank-1 hotel to the n2 pin, while the rank-30 sight keeps its plain pin.
		DataCfg.getMapDialogData().get(3).put("select", true);
		assertEquals(R.drawable.pin_hotel_n2, shadowOf(pins.getDefaultDrawable(1)).getCreatedFromResId());
		assertEquals(R.drawable.pin_sight_n, shadowOf(pins.getDefaultDrawable(2)).getCreatedFromResId());
	}
}
