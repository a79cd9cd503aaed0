/*
 * Abstract base for a search and result header: it queries the offline DAO by filter or by
 * keyword, passes the matching POI lists to a subclass-supplied Handler, and writes a count and
 * filter summary into the header. It also wires the keyword box, the filter button and the
 * list/map switch. Results come back through DAO callbacks and are posted to the Handlers below,
 * which then change the views. Subclasses provide the layouts, the result size, the content
 * handler and the host Activity, and the global TempContent state decides the wording and the
 * distance filtering.
 */
package com.renvivik.mobile.cityguide.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivik.mobile.cityguide.dalian4.R;
import com.renvivik.mobile.cityguide.dao.IOfflineDaoHolder;
import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.ui.UiHelper;
import com.renvivik.mobile.cityguide.ui.action.impl.PoiHistoryAction;
import com.renvivik.mobile.cityguide.ui.activity.FilterCondition;
import com.renvivik.mobile.cityguide.ui.activity.KeyResultList;
import com.renvivik.mobile.cityguide.ui.activity.MainFrame;
import com.renvivik.mobile.cityguide.ui.activity.map.common.impl.MapHelper;
import com.renvivik.mobile.cityguide.ui.activity.map.common.impl.MenuHelper;
import com.renvivik.mobile.cityguide.ui.entity.ActivityType;
import com.renvivik.mobile.cityguide.ui.service.LocateSer;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.event.IDataEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用标题显示实现类
 */
@SuppressLint("HandlerLeak")
public abstract class SearchTemple {
	/**
	 * Both buildResourceListView overloads query through this holder, which is fetched once per
	 * instance.
	 */
	protected IOfflineDaoHolder dataAction = Plugin.getOfflineDaoHolder();
	protected PoiHistoryAction poiHistoryAction = PoiHistoryAction.getInstance();
	
	//初始化无数据时默认过滤条件
	protected Handler noResultHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			getDefaultFilterLayout().setVisibility(View.VISIBLE);
		};
	};
	/**
	 * Only the keyword search path uses this; it puts the subclass content view back into the
	 * layoutNone container.
	 */
	protected Handler haveResultHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(getContentLayout() != null){
				getNoneLayout().removeAllViews();
				getNoneLayout().addView(getContentLayout());
			}
		};
	};
	/**
	 * Assigned only by buildResultCount, so clearCountLayout and addCountLayout do nothing until a
	 * count has been shown.
	 */
	RelativeLayout listCountLayout ;
	/**
	 * msg.obj carries the count as a String; the default filter stays visible only when that
	 * string is "0".
	 */
	protected Handler countHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			buildResultCount((String)msg.obj);
			String count = (String)msg.obj;
			if(!"0".equals(count)){
				getDefaultFilterLayout().setVisibility(View.GONE);
			}
		};
	};
	
	public SearchTemple(){
		
	}
	
	public boolean hasTitle(){
		return true;
	}
	
	abstract protected Long getResultSize();
	
	abstract protected View getContentLayout();
	
	abstract protected View getSearchLayout();
	
	public abstract Handler getContentHandler();

	/**
	 * Filter query that uses the current entity type, the subclass result size, the active filters
	 * and the selected menu table; its callback hands the list to refreshResult.
	 */
	public void buildResourceListView() {
		
		dataAction.getResourceByFilter(new IDataEvent<List<SourceIndex>>() {
			
			@Override
			public void onProcessFinish(int what, List<SourceIndex> result) {
				refreshResult(result);
			}
		}, TempContent.currentType ,getResultSize(), TempContent.getFilters(),MenuHelper.getSelectTable());
		
	}
	
	/**
	 * In current-position mode the list is first cut to POIs within 2 km. For example, 10 results
	 * with 3 nearby send 3 items to the content handler and "3" to countHandler. An empty outcome
	 * only reveals the default filter.
	 */
	private void refreshResult(List<SourceIndex> result){

		Message msg = new Message();
		msg.obj = result;
		int resultCount = result.size();
		
		if(TempContent.isCurrent()){
			//当前位置只取2公里内的poi列表
			List<SourceIndex> newResult  = checkPointKm(result);
			msg.obj=newResult;
			resultCount = newResult.size();
		}
		
		if(resultCount == 0){
			noResultHandler.sendEmptyMessage(0);
		}else{
			getContentHandler().sendMessage(msg);
			Message countMsg = new Message();
			countMsg.obj = String.valueOf(resultCount);
			countHandler.sendMessage(countMsg);
		}
	}
	
	/**
	 * 从所有的poi的List中找出符合条件的ｐｏｉ
	 * @param result
	 * @return
	 */
	public List<SourceIndex> checkPoint(Collection<SourceIndex> result){
		
		// Keeps only POIs that have a location and whose latitude and longitude both lie within
		// -180..180 inclusive. A latitude of 180 is kept and one of 200 is dropped.
		List<SourceIndex>  newResult = new ArrayList<SourceIndex>();
		for (SourceIndex sIndex : result) {
			if(MapHelper.isContainsLocation(sIndex)){
				if(MapHelper.getLat(sIndex)>180||MapHelper.getLat(sIndex)<-180||
						MapHelper.getLon(sIndex)>180||MapHelper.getLon(sIndex)<-180){
				}else{
					newResult.add(sIndex);
				}
			}
		}
		return newResult;
	}
	
	/**
	 * 从所有的poi的List中找出符合条件的ｐｏｉ
	 * @param result
	 * @return
	 */
	public List<SourceIndex> checkPointKm(List<SourceIndex> result){
		// Drops POIs without a location. When a fix exists and current-position mode is on, it
		// also drops those whose gps2m distance, converted to km, is over 2: 2.5 km is dropped and
		// exactly 2 km is kept.
		List<SourceIndex>  newResult = new ArrayList<SourceIndex>();
		for (SourceIndex sIndex : result) {
			boolean isContain= MapHelper.isContainsLocation(sIndex);
			if(LocateSer.mLocation != null&&
				TempContent.isCurrent()){
				if((UiHelper.gps2m(LocateSer.latitude,LocateSer.longitude,
					MapHelper.getLat(sIndex),MapHelper.getLon(sIndex))/1000.0)>2){
					isContain=false;
				}
			}
			if(isContain){
				newResult.add(sIndex);
			}
		}
		return newResult;
	}	
	
	/**
	 * Keyword search resets the filters before it inspects the results. haveResultHandler is
	 * queued before the content message, and this path sends no count message.
	 */
	public void buildResourceListView(final String key){
		dataAction.getResourceByKeyWorld(new IDataEvent<List<SourceIndex>>() {
			@Override
			public void onProcessFinish(int what, List<SourceIndex> result) {
				TempContent.initFilters();
				if(result == null || result.size() == 0){
					noResultHandler.sendEmptyMessage(0);
				} else {
					haveResultHandler.sendEmptyMessage(0);
					Message msg = new Message();
					msg.obj = result;
					getContentHandler().sendMessage(msg);
				}
			}
		}, key,getResultSize());
		
	}

	/**
	 * 列表和地图的切换时候调用
	 */
	public void resetLayout(boolean hasHead){
		// Called on each list/map switch; it re-attaches the content view, then either hides the
		// header or wires the keyword box, the filter button and the switch button.
		if(getContentLayout() != null){
			getNoneLayout().removeAllViews();
			getNoneLayout().addView(getContentLayout());
		}
		if(!hasHead){
			getSearchLayout().findViewById(R.id.header_layout).setVisibility(View.GONE);
		}else{
			buildeEditText();
			Button btnFilter = (Button)getSearchLayout().findViewById(R.id.btnFilter);
			btnFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 统计打开筛选的次数
					if (TempContent.currentType.equals(EntityType.SIGHT)) {
						MobclickAgent.onEvent(getContext(), "filter_sight_start");
					}
					// Request code 13 lets the host activity recognise the filter screen's result.
					getContext().startActivityForResult(new Intent(getContext(),FilterCondition.class), 13);
				}
			});
			buildSwitchBtn();
		}
	}
	
	/**
	 * Builds the header sentence as area, then description, then count, then unit. For example,
	 * hotels, city X, count 5, with no location mode and no filter condition, give X + 排名前 + 5 +
	 * 家酒店.
	 */
	private void buildResultCount(String countString){

		String area = TempContent.getCityName();
		
		String unit;
		String des;

		if(TempContent.currentType.equals(EntityType.HOTEL)){
			unit = "家酒店";
			des = "排名前";
			
		}else if(TempContent.currentType.equals(EntityType.MERCHANT)){
			unit = "家餐馆";
			des = "受推荐的";

		}else if(TempContent.currentType.equals(EntityType.LINE)){
			unit = "条自助游玩线路";
			des = "";
		}else if(TempContent.currentType.equals(EntityType.SIGHT)){
			unit = "个景点";
			des = "排名前";
		}else{
			// For other types the unit comes from the menu selection unless the menu is mixed;
			// favourites with no selected table drop the area and switch to the favourites
			// wording.
			des = "排名前";
			if(!MenuHelper.isMix()){
				unit = MenuHelper.getSelectStr();
			}else{
				unit = "个地方";
			}
			if(MenuHelper.isFav()&& 
					MenuHelper.getSelectTable() == null){
				area = "";
				des = "你收藏的";
				unit = "个地方";
			}
		}
		
		// Location and current-position modes replace the city name with a nearby or map-area
		// phrase and never show des.
		if(TempContent.isLocation()){
			
			if(TempContent.selectPoint!=null){
				area = TempContent.getPointName()+"附近2公里内的";
			}else{
				area = "当前地图区域内";
			}
			if(MenuHelper.isFav()&& 
					MenuHelper.getSelectTable() == null){
				unit = "个收藏";
			}
		}else if(TempContent.isCurrent()){
			area = "当前位置附近2公里内的";
		}
		String filterCondition = TempContent.getFilterStringByType();
			// 展示结果数量
		listCountLayout = (RelativeLayout) getSearchLayout().findViewById(R.id.listCount);
			// When a filter condition exists, count and condition go into two TextViews of
			// filter_condition_show; otherwise filter_condition is inflated and only resultCount
			// is filled.
			if(filterCondition != null && !filterCondition.equals("")){ 
				listCountLayout.removeAllViews();
				listCountLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.filter_condition_show, null));
				TextView tvCount = (TextView)listCountLayout.findViewById(R.id.tvResultCount);
				TextView tvCondition = (TextView)listCountLayout.findViewById(R.id.tvConditionInfo);
				tvCount.setSingleLine();
				tvCount.setText(area + countString +unit);
				tvCondition.setSingleLine();
				tvCondition.setText("筛选条件："+filterCondition+" ");
			
			}else{
				// 根据类型头部添加筛选条件
				listCountLayout.removeAllViews();
				listCountLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.filter_condition, null));
				listCountLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				// Subclasses returning false from hasTitle keep the count row hidden.
				if(!hasTitle()){
					clearCountLayout();
				}
				TextView tv = (TextView)getSearchLayout().findViewById(R.id.resultCount);
				tv.setSingleLine();
				if(!TempContent.isLocation()&&!TempContent.isCurrent()){
					tv.setText(area + des + countString +unit);
				}else{
					tv.setText(area + countString +unit);
				}
			}
			
	}
	
	
	/**
	 * 景点/餐饮/酒店的地图到列表按钮新增统一方法
	 */
	private void buildSwitchBtn(){
		Button btnSwitch = (Button) getSearchLayout().findViewById(R.id.btnSwitch);
		// The label names the mode the button switches to, not the current one.
		btnSwitch.setText(TempContent.isMap?"列表":"地图");
		btnSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (TempContent.currentType.equals(EntityType.SIGHT) && TempContent.isMap) {
					MobclickAgent.onEvent(getContext(), "map_for_sightlist");
				}
				// The global flag is flipped before MainFrame.goListOrMap is called.
				TempContent.isMap = !TempContent.isMap;
				MainFrame.goListOrMap();
			}
		});
	}
	
	/**
	 * 编辑框的通用模块
	 */
	private void buildeEditText(){
		getKeyworldEt().addTextChangedListener(new TextWatcher() {

			String keyWorld = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				MobclickAgent.onEvent(getContext(), "pure_search_typein");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Holds the previous text; afterTextChanged overwrites it only when it opens a new
				// result activity.
				keyWorld = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString().trim();
				// 关键字为空时直接回到列表或地图页
				if (key.equals("")) {
					TempContent.isListNeedFresh = true;
					MainFrame.goListOrMap();
				} else if (getContext() instanceof KeyResultList) {
					buildResourceListView(key);
				} else {
					keyWorld = key;
					Map<String, Object> extraMap = new HashMap<String, Object>();
					extraMap.put("keyWorld", keyWorld);
					MainFrame.showContentActivity(ActivityType.KeyResultList, extraMap);
				}

			}

		});
		
	}
	
	public void clearCountLayout(){
		if(listCountLayout != null){
			listCountLayout.setVisibility(View.GONE);
		}
	}
	public void addCountLayout(){
		// The count row is shown again only for subclasses that report a title.
		if(listCountLayout != null && hasTitle()){
			listCountLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Views are looked up through getSearchLayout on every call, so it must return a non-null,
	 * inflated header.
	 */
	public EditText getKeyworldEt(){

		return (EditText)getSearchLayout().findViewById(R.id.keyworldEt);
	}
	
	public String getKeyworld(){
		return getKeyworldEt().getText().toString();
	}
	
	public abstract Activity getContext();
	
	protected View getDefaultFilterLayout(){
		return getSearchLayout().findViewById(R.id.defaultFilter);
	}
	
	protected RelativeLayout getNoneLayout(){
		return (RelativeLayout)getSearchLayout().findViewById(R.id.layoutNone);
	}
	
}
