/*
 * Shows search results as pins on a Baidu `MapView`. `searchTemple` loads results and posts them
 * to `mapHandler`, which rebuilds the overlays, pins and layouts; the overlay's callbacks route
 * taps back to `searchTemple`. After the initial move event, each finished map move sends the new
 * center and spans to `searchTemple` after a short delay. `isInit` records whether centering,
 * zooming and listener registration have been done, and it is reset when the list is rebuilt.
 */
package com.renvivik.mobile.cityguide.ui.activity.map.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.R;
import com.renvivik.mobile.cityguide.ui.activity.dialog.AppDialog;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemTapHolder;
import com.renvivik.mobile.cityguide.ui.activity.map.common.ItemizedOverlayHolder;
import com.renvivik.mobile.cityguide.ui.activity.map.common.impl.MapSearchTemple;
import com.renvivik.mobile.cityguide.ui.service.ComSer;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.entity.MyGeoPoint;

import java.util.List;

@SuppressLint("HandlerLeak")
public class PoiSearchMapActivy extends MyMapActivity {
	/**
	 * Replaced on each non-empty result; `itemTapHolder` reads it, so it is null until the first
	 * non-empty list arrives.
	 */
	private PoiItemizedOverlay poiOverLays;
	/**
	 * When true, the location overlay is added back after the overlays are cleared.
	 */
	boolean showLocation = false;
	/**
	 * While false, the next non-empty result recenters on the city, zooms to fit, and registers
	 * the move listener.
	 */
	private boolean isInit = false;
	MyLocationOverlay mLocationOverlay = null;

	/**
	 * Expects `msg.obj` to be a `List<SourceIndex>` of results.
	 */
	final Handler mapHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			final List<SourceIndex> sources = (List<SourceIndex>) msg.obj;
			List<Overlay> overlays = getMapView().getOverlays();

			if (overlays != null) {
				try {
					// Removes old pins and the location overlay; a failure is printed and handling
					// continues.
					overlays.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (showLocation)
					getMapView().getOverlays().add(mLocationOverlay);

				// A null index means no POI is selected, so the count layout is shown instead of
				// the item layout.
				Integer selectIndex = searchTemple.getSelectPoiIndex(sources);

				if (selectIndex == null) {
					searchTemple.removeItemLayout();
					searchTemple.addCountLayout();
				}

				if (selectIndex != null) {
					searchTemple.clearCountLayout();
				}

				// Acts only while `isInit` is false.
				setCenter();

				// For an empty list the map stays cleared, no overlay is built, and `isInit` keeps
				// its value.
				if (sources.size() != 0) {

					GeoPoint[] pois = new GeoPoint[sources.size()];
					for (int i = 0; i < pois.length; i++) {
						SourceIndex sourceIndex = sources.get(i);
						// Degrees become microdegrees with truncation, e.g. 39.9 becomes 39900000.
						int latitude1E6 = (int) (sourceIndex.getgLat() * 1E6);
						int longitude1E6 = (int) (sourceIndex.getgLon() * 1E6);
						GeoPoint sourceGeo = new GeoPoint(latitude1E6,
								longitude1E6);
						pois[i] = sourceGeo;
					}

					// Pin indexes equal positions in `sources`, so this holder resolves the same
					// indexes as `pois`.
					final ItemizedOverlayHolder overlayHolder = new ItemizedOverlayAbstractImpl() {

						@Override
						public void clickBlockArea() {
							searchTemple.removeItemLayout();
							searchTemple.addCountLayout();
						}

						// Sends the whole list with the tapped index in `what`.
						public void refrshItem(int index) {

							Message msg = new Message();
							msg.obj = sources;
							msg.what = index;
							searchTemple.getItemHandler().sendMessage(msg);
						}

						public SourceIndex getSource(int index) {

							return sources.get(index);
						}

						@Override
						public Context getContext() {

							return PoiSearchMapActivy.this;
						}

					};

					poiOverLays = new PoiItemizedOverlay(pois, selectIndex) {

						@Override
						public ItemizedOverlayHolder getOverlayHolder() {

							return overlayHolder;
						}
					};

					overlays.add(poiOverLays);

					// Runs once per init. A single pin keeps the current zoom; the listener is
					// registered only here.
					if (!isInit) {
						if (pois.length > 1)
							zoomToSpan(getMapView(), pois, 150000);

						regMapViewListener(mapViewListener, getMapView());
						isInit = true;
					}

					// Animating to the current center forces the map to redraw the new overlay.
					searchTemple.mapViewRefresh();
				}
			}
		}
	};

	/**
	 * Counts move-finish events. It is reset to 0 on pause, so the first move-finish after each
	 * resume is ignored.
	 */
	int time = 0;
	MKMapViewListener mapViewListener = new MKMapViewListener() {

		@Override
		public void onMapMoveFinish() {

			// Skips the first event after registration or resume.
			if (time == 0) {
				time++;
				return;
			}

			if (searchTemple.hasTitle()) {

				// Waits 200 ms before reading the map center.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						GeoPoint geo = getMapView().getMapCenter();

						Message msg = new Message();
						msg.what = 1;
						MyGeoPoint point = new MyGeoPoint(
								geo.getLatitudeE6(), geo.getLongitudeE6());
						msg.obj = point;
						
						try {
							
							// Spans are stored before sending `what` 1 with the center in
							// microdegrees.
							TempContent.latSpan = getMapView().getLatitudeSpan();
							
							TempContent.longSpan = getMapView().getLongitudeSpan();

							searchTemple.getMylocationHander().sendMessage(msg);
						} catch (Exception e) {

							e.printStackTrace();
						}

					}

				}, 200);
			}
		}
	};

	MapSearchTemple searchTemple = new MapSearchTemple() {

		// Inflated once and cached, so `initMenu` runs only on the first call.
		private View contentLayout = null;

		@Override
		protected View getSearchLayout() {

			return findViewById(R.id.search_layout);
		};

		@Override
		public Activity getContext() {

			return PoiSearchMapActivy.this;
		}

		@Override
		protected View getContentLayout() {

			if (contentLayout == null) {
				contentLayout = LayoutInflater.from(PoiSearchMapActivy.this)
						.inflate(R.layout.baidumap4list, null);
				initMenu(contentLayout);
			}

			return contentLayout;
		}

		@Override
		public Handler getContentHandler() {

			return mapHandler;
		};

		@Override
		protected Long getResultSize() {

			return 50l;
		}

		@SuppressWarnings( { "unchecked", "rawtypes" })
		@Override
		public ItemTapHolder itemTapHolder() {

			// Depends on `poiOverLays` already being built by `mapHandler`.
			return poiOverLays.getItemTapHolder();
		}
		
		@Override
		public void mapViewRefresh() {
			
			getMapView().getController().animateTo(
					getMapView().getMapCenter());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultlist);

		// Lays out the screen according to whether a title exists, then clears map dialog data and
		// requests the results.
		searchTemple.resetLayout(searchTemple.hasTitle());

		ComSer.getInstance().clearMapDialogData();

		searchTemple.buildResourceListView();

		setKey();

		// Created last; `onResume` and `onPause` use it without a null check.
		mLocationOverlay = new MyLocationOverlay(this,getMapView());
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Rebuilding resets `isInit`, so the next results recenter and rezoom.
		if (TempContent.isListNeedFresh || !searchTemple.hasTitle()) {
			isInit = false;
			searchTemple.buildResourceListView();
		}
	}

	@SuppressWarnings("static-access")
	private void initMenu(View view) {

		// Without a title, the map menu is hidden and gets no click handler.
		if(!searchTemple.hasTitle()){
			
			view.findViewById(R.id.map_menu).setVisibility(View.GONE);
			return;
		}
		
		ImageView menu = (ImageView) view.findViewById(R.id.mapMenu);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AppDialog.showMapDialog(PoiSearchMapActivy.this,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Any dialog choice clears the selected point, switches to map
								// type, drops the current-location filter and reloads.
								isInit = false;
								TempContent.selectPoint = null;
								TempContent.currentType = EntityType.MAP;
								TempContent.removeFilterInfo(EntityType.CURRENT);
								searchTemple.buildResourceListView();
							}
						});
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key is handled by `MainFrame` and consumed.
			MainFrame.back();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void setCenter() {

		// Centers on the city only before init and when a city is known.
		if (!isInit
				&& TempContent.getCity()!= null
			)
			getMapView().getController().setCenter(
					new GeoPoint(

							(int) (TempContent.getCity().getLat() * 1E6),
							(int) (TempContent.getCity().getLon() * 1E6)));
	}

	@Override
	protected String getPageName() {

		// Types other than hotel, line, sight or merchant report `mixed_map`.
		return (TempContent.currentType.equals(EntityType.HOTEL) ? "hotel_map"
				: TempContent.currentType.equals(EntityType.LINE) ? "line_map"
						: TempContent.currentType.equals(EntityType.SIGHT) ? "sight_map"
								: TempContent.currentType.equals(EntityType.MERCHANT) ? "merchant_map"
										: "mixed_map");
	}

	protected MapView getMapView() {

		// Looked up on every call rather than cached.
		return (MapView) findViewById(R.id.bmapsView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Makes the next move-finish after resume be skipped.
		time = 0;
		mLocationOverlay.disableMyLocation();
	}
	
	@Override
	 protected void onResume() {
	  super.onResume();
	  mLocationOverlay.enableMyLocation();
	 }
}
