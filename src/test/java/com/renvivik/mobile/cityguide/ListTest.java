/*
 * Drives the list screens against the bundled database: one list per kind on the home screen,
 * switching between list and map, keyword search, a filter condition kept across the filter
 * screen, the view history, and the nearby filter by distance. Each test starts from a fresh
 * install and reaches its screen through home or open, then follows each activity the app starts.
 */
package com.renvivik.mobile.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.UiHelper;
import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.activity.FilterCondition;
import com.renvivik.mobile.cityguide.ui.activity.KeyResultList;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.PoiInfo;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.ResultList;
import com.renvivik.mobile.cityguide.ui.activity.map.baidu.PoiSearchMapActivy;
import com.renvivik.mobile.cityguide.ui.service.LocateSer;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.entity.MyGeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ListTest extends AppTest {

	/**
	 * The ListView is taken as the first child of the layoutNone RelativeLayout, so this helper
	 * depends on that layout.
	 */
	static ListView list(Activity activity) {
		return (ListView) ((RelativeLayout) activity.findViewById(R.id.layoutNone)).getChildAt(0);
	}

	/**
	 * Each adapter item is cast to SourceIndex, and its name is read in list order.
	 */
	static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list(activity).getCount(); i++)
			names.add(((SourceIndex) list(activity).getItemAtPosition(i)).getName());
		return names;
	}

	@Test
	public void eachKindListsItsPoisByRankWithItsCount() {
		MainFrame home = home();
		// The five home labels are the first visible texts, in this order.
		assertTrue(text(home).startsWith("酒店|餐馆|景点|线路|地图|"));
		click(home, "酒店");
		ResultList hotels = follow(ResultList.class);
		assertEquals(EntityType.HOTEL, TempContent.currentType);
		// Rows come in rank order, which this list of three hotel names checks.
		assertEquals("[大连香格里拉大酒店, 大连富丽华大酒店, 星海假日酒店]", names(hotels).toString());
		assertTrue(text(hotels).contains("大连排名前3家酒店|"));
		// Each label is paired with the header text its list must contain. The trailing '|' makes
		// it match a whole view.
		String[][] kinds = { { "餐馆", "大连受推荐的3家餐馆|" }, { "景点", "大连排名前3个景点|" },
				{ "线路", "大连2条自助游玩线路|" }, { "地图", "大连排名前11个地方|" } };
		for (String[] kind : kinds) {
			// Home stays built, so each click on it starts another ResultList.
			click(home, kind[0]);
			assertTrue(kind[1], text(follow(ResultList.class)).contains(kind[1]));
		}
	}

	@Test
	public void switchButtonSwapsListAndMap() {
		ResultList hotels = open(EntityType.HOTEL, ResultList.class);
		click(hotels, "地图");
		PoiSearchMapActivy map = follow(PoiSearchMapActivy.class);
		click(map, "列表");
		follow(ResultList.class);
	}

	@Test
	public void keywordSearchFindsNamesAndShowsNoResult() {
		ResultList sights = open(EntityType.SIGHT, ResultList.class);
		((EditText) sights.findViewById(R.id.keyworldEt)).setText("广场");
		KeyResultList found = follow(KeyResultList.class);
		assertEquals("[星海广场, 中山广场]", names(found).toString());
		EditText box = (EditText) found.findViewById(R.id.keyworldEt);
		// A new keyword refreshes the same screen in place. "星海" matches a sight and a hotel, so
		// the search covers more than one kind.
		box.setText("星海");
		waitFor(() -> names(found).size() == 2);
		assertEquals("[星海广场, 星海假日酒店]", names(found).toString());
		box.setText("不存在");
		// When no name matches, the defaultFilter view is shown.
		waitFor(() -> found.findViewById(R.id.defaultFilter).getVisibility() == View.VISIBLE);
		// Clearing the box goes back to the plain ResultList.
		box.setText("");
		follow(ResultList.class);
	}

	@Test
	public void filterKeepsTheChosenConditionAndAnyClearsIt() {
		click(home(), "酒店");
		// The controller is kept so the list can be paused and resumed as if returning from the
		// filter screen.
		ActivityController<ResultList> back = Robolectric.buildActivity(ResultList.class, nextIntent()).setup();
		ResultList hotels = back.get();
		hotels.findViewById(R.id.btnFilter).performClick();
		FilterCondition filter = follow(FilterCondition.class);
		ListView choices = (ListView) ((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, choices.getCount());
		assertEquals("五星级", choices.getItemAtPosition(1));
		// Row 1 is the condition checked above, and picking it finishes the filter screen.
		choices.performItemClick(null, 1, 1);
		assertTrue(filter.isFinishing());
		// The list reloads on this lifecycle round trip, and waitFor gives the reload time to
		// finish.
		back.pause().stop().start().resume();
		waitFor(() -> names(hotels).size() == 2);
		assertTrue(text(hotels), text(hotels).contains("大连2家酒店|筛选条件：五星级 |"));
		// Row 0 of the same choice list clears the condition, so the next resume lists all three
		// hotels again.
		choices.performItemClick(null, 0, 0);
		back.pause().stop().start().resume();
		waitFor(() -> names(hotels).size() == 3);
	}

	@Test
	public void rowOpensInfoAndIsRecordedInViewHistory() {
		ResultList merchants = open(EntityType.MERCHANT, ResultList.class);
		list(merchants).performItemClick(null, 1, 1);
		// The info screen shows the name and the kind on separate lines. Newlines are turned into
		// '|' and the fixed title is dropped before comparing.
		assertEquals("老菜馆|餐馆|", text(follow(PoiInfo.class)).replace("\n", "|").replace("城市指南|", ""));
		List<SourceIndex> viewed = new ArrayList<SourceIndex>();
		// A fresh install has no other visits, so the visited restaurant is the first history
		// entry.
		PoiHistoryAction.getInstance().viewSourceIndexs((what, result) -> viewed.addAll(result));
		assertEquals("老菜馆", viewed.get(0).getName());
	}

	@Test
	public void nearMeKeepsPoisWithinTwoKilometres() {
		// 0.01 degree of latitude is about 1.11 km, so the range 1100 to 1125 m checks gps2m with
		// some tolerance.
		double metres = UiHelper.gps2m(38.914, 121.6147, 38.924, 121.6147);
		assertTrue(String.valueOf(metres), metres > 1100 && metres < 1125);
		home();
		Location here = new Location("network");
		here.setLatitude(38.914);
		here.setLongitude(121.6147);
		// The location fix is fed straight to LocateSer instead of going through a location
		// provider.
		new LocateSer().onLocationChanged(here);
		// MyGeoPoint takes micro-degrees: 38914000 is 38.914 and 121614700 is 121.6147, the same
		// point as the fix above.
		TempContent.buildLonLatFilter(new MyGeoPoint(38914000, 121614700), true);
		click(MainFrame.home, "酒店");
		ResultList near = follow(ResultList.class);
		// Only two of the three hotels lie within the 2 km radius, still in rank order.
		assertEquals("[大连香格里拉大酒店, 大连富丽华大酒店]", names(near).toString());
		assertTrue(text(near).contains("当前位置附近2公里内的2家酒店|"));
	}
}
