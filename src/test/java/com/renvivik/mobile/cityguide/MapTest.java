/*
 * Drives the map screen on the bundled data. It checks the pin drawables for kind, state and
 * favourites, the fitted span and centre, the gallery opened by tapping a pin, the menu that picks
 * which kinds to show, searching the visible area, title-less favourite and history maps, and the
 * location overlay following the activity lifecycle. Pins are read from the first overlay of the
 * map view, and each marker's drawable is identified by the resource it was created from.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.PoiInfo;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.map.baidu.PoiItemizedOverlay;
import com.renvivik.mobile.cityguide.ui.activity.map.baidu.PoiSearchMapActivy;
import com.renvivik.mobile.cityguide.ui.adapter.MapGallery;
import com.renvivik.mobile.cityguide.vo.SourceIndex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapTest extends AppTest {

	/**
	 * isMap must be set before the click so that the hotel label opens the map instead of the
	 * list.
	 */
	static PoiSearchMapActivy hotelMap() {
		TempContent.isMap = true;
		return open(EntityType.HOTEL, PoiSearchMapActivy.class);
	}

	static MapView mapView(PoiSearchMapActivy map) {
		return (MapView) map.findViewById(R.id.bmapsView);
	}

	/**
	 * The point overlay is taken to be the first overlay on the map view.
	 */
	static PoiItemizedOverlay pins(PoiSearchMapActivy map) {
		return (PoiItemizedOverlay) mapView(map).getOverlays().get(0);
	}

	/**
	 * Gives the resource id of item i's marker drawable for state 0.
	 */
	static int pin(PoiSearchMapActivy map, int i) {
		return shadowOf(pins(map).getItem(i).getMarker(0)).getCreatedFromResId();
	}

	/**
	 * Only the id, table and coordinates are set, which is enough for a pin. kind selects the
	 * favourites or the view history.
	 */
	static void record(String kind, int id, String table, double lat, double lon) {
		SourceIndex fav = new SourceIndex();
		fav.setId(id);
		fav.setIndexId(id);
		fav.setTableName(table);
		fav.setgLat(lat);
		fav.setgLon(lon);
		PoiHistoryAction.getInstance().addSourceIndex(kind, fav);
	}

	@Test
	public void hotelsShowAsPinsFittedOnTheMap() {
		PoiSearchMapActivy map = hotelMap();
		assertEquals(3, pins(map).size());
		for (int i = 0; i < 3; i++)
			assertEquals(R.drawable.pin_hotel_n, pin(map, i));
		// The span and centre are exact micro-degree values for the three hotels fitted on the
		// map.
		assertEquals(40000 + 300000, mapView(map).getLatitudeSpan());
		assertEquals(new GeoPoint(38900000, 121595000), mapView(map).getMapCenter());
		assertTrue(text(map).contains("大连排名前3家酒店|"));
	}

	@Test
	public void pinTapShowsTheGalleryAndTapBesideHidesIt() {
		PoiSearchMapActivy map = hotelMap();
		ViewGroup items = (ViewGroup) map.findViewById(R.id.mapItemLayout);
		// The tap falls on the hotel at index 1. Its pin switches to the active drawable, one
		// gallery item appears and the count is hidden.
		pins(map).onTap(new GeoPoint(38920000, 121630000), mapView(map));
		waitFor(() -> items.getChildCount() == 1 && pin(map, 1) == R.drawable.pin_hotel_a);
		assertEquals(View.GONE, map.findViewById(R.id.listCount).getVisibility());
		MapGallery gallery = (MapGallery) map.findViewById(R.id.gallery4item);
		// Moving the gallery selection moves the active pin to the same index.
		gallery.setSelection(2);
		waitFor(() -> pin(map, 2) == R.drawable.pin_hotel_a);
		gallery.performItemClick(null, 2, 2);
		assertTrue(text(follow(PoiInfo.class)).contains("星海假日酒店"));
		// A point at one micro-degree from 0,0 is near no pin, so the tap clears the gallery and
		// shows the count again.
		pins(map).onTap(new GeoPoint(1, 1), mapView(map));
		assertEquals(0, items.getChildCount());
		assertEquals(View.VISIBLE, map.findViewById(R.id.listCount).getVisibility());
	}

	/**
	 * Each row clicked flips its current state, so selections build up across calls until the
	 * positive button applies them.
	 */
	static void menu(PoiSearchMapActivy map, int... toggle) {
		map.findViewById(R.id.mapMenu).performClick();
		assertEquals("在地图上显示", shadowOf(dialog()).getTitle());
		ListView rows = (ListView) shadowOf(dialog()).getView();
		for (int i : toggle)
			rows.getAdapter().getView(i, null, rows).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void mapMenuShowsTheChosenKinds() {
		PoiSearchMapActivy map = hotelMap();
		// Rows 2 and 4 add more kinds, so there are six pins, a restaurant pin comes first, and
		// the type becomes MAP.
		menu(map, 2, 4);
		waitFor(() -> pins(map).size() == 6);
		assertEquals(EntityType.MAP, TempContent.currentType);
		assertEquals(R.drawable.pin_merchant_n, pin(map, 0));
		// Flipping 2 and 4 back off and 3 on leaves the three hotels, drawn with the n2 variant.
		menu(map, 2, 4, 3);
		waitFor(() -> pins(map).size() == 3);
		assertEquals(R.drawable.pin_hotel_n2, pin(map, 0));
		record(PoiHistoryAction.FAV, 7, "sight", 38.878, 121.586);
		// Row 3 off and row 0 on leave only the recorded favourite, and the header counts one.
		menu(map, 3, 0);
		waitFor(() -> pins(map).size() == 1);
		assertTrue(text(map), text(map).contains("1个收藏|"));
	}

	@Test
	public void noSelectedTableSearchesAllTables() {
		home();
		List<Integer> sizes = new ArrayList<Integer>();
		// The DAO calls back before returning, so both sizes are in the list as soon as the loop
		// ends. null and an empty table list must both search every table. home() runs first so
		// that the database file exists.
		for (List<String> tables : Arrays.<List<String>>asList(null, new ArrayList<String>()))
			Plugin.getOfflineDaoHolder().getResourceByFilter((what, result) -> sizes.add(result.size()),
					EntityType.MAP, 50L, new ArrayList<String>(), tables);
		assertTrue(sizes.get(0) > 0);
		assertEquals(sizes.get(0), sizes.get(1));
	}

	@Test
	public void movingTheMapSearchesTheVisibleArea() {
		PoiSearchMapActivy map = hotelMap();
		mapView(map).getController().setCenter(new GeoPoint(38800000, 121500000));
		mapView(map).getController().setCenter(new GeoPoint(38740000, 121450000));
		// After the moves, the header counts only the hotel inside the new visible area.
		waitFor(() -> text(map).contains("当前地图区域内1家酒店|"));
	}

	@Test
	public void withoutTitleShowsFavouritesOrHistory() {
		home();
		record(PoiHistoryAction.FAV, 1, "hotel", 38.914, 121.6147);
		// Without the title, the header is hidden and favourites are shown with the favourite
		// hotel pin.
		Intent intent = new Intent(MainFrame.home, PoiSearchMapActivy.class).putExtra("hastitle", false);
		PoiSearchMapActivy favs = build(PoiSearchMapActivy.class, intent);
		assertEquals(View.GONE, favs.findViewById(R.id.header_layout).getVisibility());
		assertEquals(1, pins(favs).size());
		assertEquals(R.drawable.pin_hotel_fav, pin(favs, 0));
		record(PoiHistoryAction.VIEW, 5, "merchant", 38.91, 121.61);
		// The same Intent is changed in place, so it still carries hastitle false. isfav false
		// switches to the view history.
		PoiSearchMapActivy history = build(PoiSearchMapActivy.class, intent.putExtra("isfav", false));
		assertEquals(R.drawable.pin_merchant_n, pin(history, 0));
	}

	@Test
	public void backGoesHomeAndLocationFollowsTheScreen() throws Exception {
		home();
		ActivityController<PoiSearchMapActivy> controller = Robolectric
				.buildActivity(PoiSearchMapActivy.class, new Intent(MainFrame.home, PoiSearchMapActivy.class)).setup();
		// mLocationOverlay is private, so it is read through reflection to check that pause turns
		// location tracking off.
		Field field = PoiSearchMapActivy.class.getDeclaredField("mLocationOverlay");
		field.setAccessible(true);
		MyLocationOverlay location = (MyLocationOverlay) field.get(controller.get());
		assertTrue(location.isMyLocationEnabled());
		controller.pause();
		assertFalse(location.isMyLocationEnabled());
		// The back key is consumed and starts MainFrame with FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent back = nextIntent();
		assertEquals(MainFrame.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
