/*
 * Loads the map's search results and shows a switchable strip of result items above the map.
 * buildResourceListView picks one data source: saved favourites, viewing history, or a filtered
 * query. Each source's callback goes through refreshResult, which removes duplicates, merges
 * favourites and posts the list and its count to the UI handlers. locationHandler rebuilds the
 * list when a new point arrives. Each ItemHandler inflates the strip on its first message, binds a
 * gallery once, and after that only moves the selection; removeItemLayout drops the strip so the
 * next message inflates it again.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.common.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.UiHelper;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemTapHolder;
import com.renvivik.mobile.cityguide.ui.adapter.MapGallery;
import com.renvivik.mobile.cityguide.ui.adapter.ResourceListViewAdapter;
import com.renvivik.mobile.cityguide.ui.holder.SearchTemple;
import com.renvivik.mobile.cityguide.ui.service.ComSer;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.entity.MyGeoPoint;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MapSearch 共用模块
 */
@SuppressLint("HandlerLeak")
public abstract class MapSearchTemple extends SearchTemple {

	public abstract void mapViewRefresh();

	public abstract ItemTapHolder itemTapHolder();

	// 点击切换点的提示图层
	public LinearLayout itemLayout;

	/**
	 * Cached intent flag; null means the extra has not been read yet, so the intent is read at
	 * most once.
	 */
	Boolean hasTitle = null;

	Boolean isFav = null;

    /**
     * Reads the "isfav" extra lazily and treats a missing extra as true; it only matters when
     * there is no title (history mode).
     */
    public boolean isFav() {
        if (isFav == null) {
            isFav = getContext().getIntent().getBooleanExtra("isfav", true);
        }

        return isFav;
    }

    @Override
	public boolean hasTitle() {
		if (hasTitle == null) {
			hasTitle = getContext().getIntent().getBooleanExtra("hastitle",
					true);
		}

		return hasTitle;
	}

	/**
	 * 刷列表
	 */
	@Override
	public void buildResourceListView() {
		// With no title the list comes from local history: favourites, each marked saved before
		// display, or the viewed list.
		if (!hasTitle()) {
			TempContent.isListNeedFresh = true;
            if (isFav()) {
                poiHistoryAction
                        .favSourceIndexs(new IDataEvent<List<SourceIndex>>() {

                            @Override
                            public void onProcessFinish(int what,
                                                        List<SourceIndex> result) {
                                for (SourceIndex sourceIndex : result) {
                                    sourceIndex.setSaved(true);
                                }
                                refreshResult(result);
                            }
                        });
            } else {
                poiHistoryAction
                        .viewSourceIndexs(new IDataEvent<List<SourceIndex>>() {

                            @Override
                            public void onProcessFinish(int what,
                                                        List<SourceIndex> result) {
                                refreshResult(result);
                            }
                        });
            }
		} else {
			// When favourites are the only selection no query runs; the empty list still picks up
			// every favourite in refreshResult because MenuHelper.isFav() is true there.
			if (MenuHelper.selectOnlyFav()) {
				refreshResult(new ArrayList<SourceIndex>());
			} else {
				// The query uses the current type, the result size, the active filters and the
				// selected tables, which may be null.
				dataAction.getResourceByFilter(
						new IDataEvent<List<SourceIndex>>() {

							@Override
							public void onProcessFinish(int what,
                                                        List<SourceIndex> result) {
								refreshResult(result);
							}
						}, TempContent.currentType, getResultSize(),
						TempContent.getFilters(), MenuHelper.getSelectTable());
			}
		}

	}

	@SuppressLint("UseSparseArrays")
	private void refreshResult(List<SourceIndex> result) {

		// Keyed by id, so a repeated id keeps only its last entry, and the values come back in
		// HashMap order, not fetch order.
		HashMap<Integer, SourceIndex> map = new HashMap<Integer, SourceIndex>();

		for (SourceIndex sourceIndex : result) {
			map.put(sourceIndex.getId(), sourceIndex);
		}

		Message msg = new Message();

		Message countMsg = new Message();

		// Favourites missing from the result are added, and ones already present are flagged
		// saved. For example, result ids {1,2} and favourite ids {2,5} give {1,2 saved,5}.
		if (MenuHelper.isFav()) {
			List<SourceIndex> favList = ComSer.getInstance().getFavSource();

			for (SourceIndex sourceIndex : favList) {
				SourceIndex resSource = map.get(sourceIndex.getId());
				if (resSource == null) {
					map.put(sourceIndex.getId(), sourceIndex);
				} else {
					resSource.setSaved(true);
				}
			}
		}

		List<SourceIndex> newResult = checkPoint(map.values());

		msg.obj = newResult;
		// The count is sent as a string before the list itself is posted to the content handler.
		countMsg.obj = String.valueOf(newResult.size());
		countHandler.sendMessage(countMsg);
		getContentHandler().sendMessage(msg);

	}

	/**
	 * Expects a MyGeoPoint in msg.obj; any exception in the handler is printed and swallowed.
	 */
	final Handler locationHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {

				MyGeoPoint point = (MyGeoPoint) msg.obj;

				// Without a title the point is ignored and the history list is simply reloaded.
				if (!hasTitle()) {
					buildResourceListView();
					return;
				}

				// what == 0 is passed as the flag to buildLonLatFilter; the selected point is
				// cleared before the new filter is built and the list is reloaded.
				boolean isLocation = msg.what == 0;

				TempContent.selectPoint = null;

				TempContent.buildLonLatFilter(point, isLocation);

				buildResourceListView();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public Handler getMylocationHander() {
		return locationHandler;
	}

	public void removeItemLayout() {
		if (getMapItemLayout() != null)
			getMapItemLayout().removeView(itemLayout);
		// Clearing the reference makes the next ItemHandler message inflate a fresh strip.
		itemLayout = null;
	}

	/**
	 * 返回提示图层当前对应的点在列表中的位置，找不到时返回 null
	 */
	public Integer getSelectPoiIndex(List<SourceIndex> sources) {
		// Compares index ids against the strip's tag, which is the item it was first shown for; it
		// returns null when no strip exists or nothing matches.
		for (int i = 0; i < sources.size(); i++) {
			SourceIndex sourceIndex = sources.get(i);
			if (itemLayout != null) {
				SourceIndex mySourceIndex = (SourceIndex) itemLayout.getTag();
				if (sourceIndex.getIndexId().equals(mySourceIndex.getIndexId())) {
					return i;
				}
			}
		}
		return null;
	}

	class ItemHandler extends Handler {
		@Override
        public void handleMessage(final Message msg) {

			// msg.obj carries the result list and msg.what the position to show in it.
			final List<SourceIndex> sources = (List<SourceIndex>) msg.obj;

			final SourceIndex vo = sources.get(msg.what);

			// The strip is pinned to the top of the container and tagged with the item it was
			// created for, and the count layout is cleared.
			if (itemLayout == null) {
				itemLayout = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(R.layout.map4swichpoint, null);
				RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				getMapItemLayout().addView(itemLayout, relLayoutParams);

				itemLayout.setTag(vo);
				clearCountLayout();
			}

			// The gallery and its adapter are bound once per handler instance from the first
			// message's list; later messages only change the selection.
			if (mg == null) {
				mg = (MapGallery) itemLayout.findViewById(R.id.gallery4item);

				int length = 0;
				if (sources != null)
					length = sources.size();

				mg.setAdapter(new ResourceListViewAdapter(getContext(), sources,
                        length));

				mg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
						// Clicking an item stores it as the current source before opening the info
						// screen.
						TempContent.sourceIndex = sources
								.get(position);
						UiHelper.startInfo();
					}
				});

				mg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

						// A selected item is tapped on the map overlay at the same position, then
						// the map is redrawn.
						itemTapHolder().tapItem(position);
						mapViewRefresh();
					}

					@Override
                    public void onNothingSelected(AdapterView<?> parent) {

					}
				});

			}
			mg.setSelection(msg.what);
		}

		MapGallery mg = null;

	}

	/**
	 * Each call creates a new handler, so each one has its own gallery reference.
	 */
	public Handler getItemHandler() {
		return new ItemHandler();
	}


	/**
	 * Looks the container up in the search layout each time; it can be null, which
	 * removeItemLayout checks for.
	 */
	private RelativeLayout getMapItemLayout() {
		return (RelativeLayout) getSearchLayout().findViewById(
				R.id.mapItemLayout);
	}

}
