/*
 * Runs the splash screen: it sets storage paths, shows the saved city name and sends pending logs,
 * then checks the offline database on a background thread. It then picks the next screen on the
 * main thread. commentHandler runs on handlerThread and compares the bundled data-version asset
 * with the stored file record, rebuilding the database when the asset is newer. It then hands off
 * to initCityInfoHandler, which opens settings when no city exists. Otherwise it goes to
 * MainFrame, after a version check if online and at least eight hours have passed since the last
 * stored wake-up time.
 */
package com.renvivik.mobile.cityguide.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renvivik.mobile.cityguide.dao.IOfflineDaoHolder;
import com.renvivik.mobile.cityguide.entity.CityNetData;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.http.IHttp4CityGuide;
import com.renvivik.mobile.cityguide.ui.Plugin;
import com.renvivik.mobile.cityguide.ui.action.impl.CityListAction;
import com.renvivik.mobile.cityguide.ui.action.impl.DownloadLog2FileAction;
import com.renvivik.mobile.cityguide.ui.action.impl.ViewEventHistoryAction;
import com.renvivik.mobile.cityguide.ui.entity.ContentType;
import com.renvivik.mobile.cityguide.ui.service.InitSer;
import com.renvivik.mobile.cityguide.vo.City;
import com.mobile.core.dao.tempdata.ITempDaoHolder;
import com.mobile.core.entity.FileInfo;
import com.mobile.core.entity.IData;
import com.mobile.core.entity.JsonUtil;
import com.mobile.core.entity.StaticContent;
import com.mobile.core.event.IDataEvent;
import com.mobile.core.http.HttpHelper;
import com.mobile.core.util.AppUtil;
import com.mobile.core.util.DateUtil;
import com.mobile.core.util.FileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Welcome extends Activity {

	/**
	 * Set to the clock time in each onCreate; it is static, so it outlives the activity.
	 */
	public static Long startTime = null;
	
	
	/**
	 * Static, so the first-boot notice appears at most once per process; later showDialog calls do
	 * nothing.
	 */
	private static boolean isShow=false;
	
	/**
	 * Record used both as the lookup key (type "appinfo", key "0001") and as the value stored for
	 * the wake-up time; getString reads the clock on every call.
	 */
	final IData appInfo=new IData() {
		public String getType() {
			return "appinfo";
		}
		public String getString() {
			return String.valueOf(System.currentTimeMillis()); 
		}
		public String getKey() {
			return  "0001";
		}
	};
	
	IOfflineDaoHolder dataAction=Plugin.getOfflineDaoHolder();
	ITempDaoHolder dao=Plugin.getTempDaoHolder();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		StaticContent.CONTEXT=this;
		TextView txtVer=(TextView)findViewById(R.id.city_main_ver);
		txtVer.setText("V"+AppUtil.getVersion());
		startTime = System.currentTimeMillis();
		
		InitSer init = new InitSer(this);
		init.start();
		
		// Internal storage paths are the default and are replaced below when external storage is
		// mounted. They must be set before showCityName, which reads citylist from APK_PATH.
		TempContent.APP_FILE = "/data/data/" + this.getPackageName() + "/files/";
		TempContent.APK_PATH = "/data/data/com.renvivik.city.download/apk/";
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			TempContent.APP_FILE ="/mnt/sdcard/Android/data/"+ this.getPackageName() + "/files/";
			TempContent.APK_PATH="/mnt/sdcard/Android/data/com.renvivik.city.download/apk/";
		}
		// The database lives in the same directory as the app files on either storage.
		TempContent.DB_PATH = TempContent.APP_FILE;
		showCityName();
		
		if (AppUtil.checkNetWork()) {
			ViewEventHistoryAction.getInstance().sendLog("EventHistory");
			ViewEventHistoryAction.getInstance().sendLog("ViewHistory");
		}
		handlerThread.start();
		// Bound to handlerThread's looper, so the database check and initialization run off the
		// main thread.
		Handler commentHandler = new Handler(handlerThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				int currentVersion = 0;
				// A null obj means no stored record, so currentVersion stays 0 and any positive
				// asset version forces initialization.
				if(msg.obj!=null){
					FileInfo fInfo = new FileInfo();
					IData data=(IData)msg.obj;
					JsonUtil.toBean(data.getString(), fInfo);
					currentVersion = fInfo.getOldVersion();
					// The record's version counts only for a fully written sqlite file. For
					// example, ratio 100 with version 5 makes currentVersion 5, while ratio 60
					// keeps oldVersion.
					if(fInfo.getRatio()!=null&&fInfo.getRatio().intValue()==100&&fInfo.getFileName().contains("sqlite")){
						currentVersion = fInfo.getVersion();
						TempContent.DB_NAME = fInfo.getFileName();
					}
				}
				// The asset must hold a plain integer, or parseInt throws on the worker thread.
				// Example: an asset value of 5 against a recorded 3 rebuilds the database; against
				// 5 it does not.
				int dbVersion = Integer.parseInt(FileUtil.readFileAssets2String(Welcome.this, "data-version"));
				if(dbVersion>currentVersion){
					TempContent.isFirstBoot = true;
					TempContent.DB_NAME = FileUtil.getSqliteName(Welcome.this, ".sqlite");
					boolean isInitDb = TempContent.initOfflineDB(Welcome.this);
					if(isInitDb){
						FileInfo fileInfo = new FileInfo();
						fileInfo.setFileName(TempContent.DB_NAME);
						fileInfo.setDir(TempContent.DB_PATH);
						fileInfo.setRatio(100);
						fileInfo.setVersion(dbVersion);
						fileInfo.setOldVersion(dbVersion);
						fileInfo.setUpdateTime(DateUtil.getNow());
						// Records the new database as fully present at the asset version, so the
						// next launch skips rebuilding.
						DownloadLog2FileAction.getInstance().saveData(ContentType.Comment, fileInfo);
					}
					if(!isInitDb){
						// A failed initialization removes the partial file and clears the name.
						FileUtil.delete(TempContent.getDBFullPath());
						TempContent.DB_NAME="";
					}
				}
				
				// Returns control to the main-thread handler once the database step is done.
				initCityInfoHandler.sendEmptyMessage(0);
			}
		};
		// Asks for the stored Comment record, which arrives in commentHandler.
		DownloadLog2FileAction.getInstance().getData(ContentType.Comment, commentHandler);
	}

	private void showCityName() {
		String result = FileUtil.file2String(new File(TempContent.APK_PATH + "citylist"));
		CityListAction.initAllCityList(result);
		int cid = FileUtil.getCityId(this);
		// Null when the saved id is not in the loaded list; the name then shows as empty.
		CityNetData cnd = CityListAction.allCitys.get(cid);
		String s = "";
		if(cnd==null){
			s="";
		}else{
			s=cnd.getName();
		}
		TextView cityName = (TextView)findViewById(R.id.city_main_name);
		// Names longer than four characters get size 45; for example, a five-character name does.
		if(s.length()>4)
			cityName.setTextSize(45);
		cityName.setText(s);
	}

	// ======================处理离线数据====================
	HandlerThread handlerThread=new HandlerThread("data process");

	

	Handler goSettingHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			goSetting();
		}
		
	};
	
	/**
	 * Created with the default constructor during activity construction, so it runs on the main
	 * thread.
	 */
	Handler initCityInfoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dataAction.findFirstCity(new IDataEvent<City>() {

				public void onProcessFinish(int what, City result) {
					// A city with an id lets startup continue; it is stored only when none is set
					// yet.
					if (result!=null&&result.getId()!=null) {
						if (result!=null&&TempContent.getCity() == null)
							TempContent.setCity(result);
						
						if(!HttpHelper.isNet()){
							showMain();
						}else{
							dao.getData(new IDataEvent<List<IData>>(){
								public void onProcessFinish(int what,
										List<IData> result) {
									if(result!=null&&result.size()!=0){
										IData app=result.get(0);
										long lastWakeupTime=Long.parseLong(app
												.getString());
										long now = Long.parseLong(appInfo.getString());
										// Runs the version check at most once per 8*3600*1000 =
										// 28,800,000 ms. A gap of 9 hours stores the new time and
										// checks, while 2 hours goes straight to the main screen.
										if(now-lastWakeupTime > 8*3600*1000) {
											dao.addItem(null, appInfo);
											checkAppVersion();
										} else
											showMain();
									}else{
										// With no stored time, this is treated like an expired
										// gap.
										dao.addItem(null, appInfo);
										checkAppVersion();
									}
								}
								
							}, appInfo);
						}
					}else{//无城市信息
						// With no city, removeData is handed goSettingHandler, and any message to
						// that handler opens settings.
						DownloadLog2FileAction.getInstance().removeData(ContentType.Comment, goSettingHandler);
					}
				}
			});
		}
	};
	

	public void showDialog() {
		if(isShow==false){
			isShow=true;
			// 提示
			AlertDialog  dlg= new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("感谢您一直以来对驴评网的关注和支持。作为携程旗下网站，为了更好地为广大用户提供一站式旅游服务，驴评城市指南迁移至携程城市指南。")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
			
							gotoMain();
							
						}
					}).create();
			dlg.show();
		}
	}
	private void showMain() {
		// On first boot, the notice dialog leads to the main screen through its button.
		if(TempContent.isFirstBoot){
			showDialog();
		}else{
			gotoMain();
		}
	}
	public  void gotoMain(){
		// Waits 1000 ms, then starts MainFrame and finishes so Back cannot return here.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(Welcome.this, MainFrame.class));
				finish();
			}
		}, 1000);
	}

	private void checkAppVersion() {
		final String currentVersion=AppUtil.getVersion();
		
		IHttp4CityGuide http4CityGuide=Plugin.getHttp4CityGuide();
		http4CityGuide.checkVersion(new IDataEvent<String>() {
			public void onProcessFinish(int what, String result) {
				try {
					// Empty or null responses skip the update prompt.
					if (result==null||result.length()==0) {
						showMain();
						return;					
					}else{
						JSONObject jsonObj = new JSONObject(result);
						String url=jsonObj.optString("Url");
						String version=jsonObj.optString("Version");
						// Only an exact string match with the installed version skips the update
						// dialog.
						if (currentVersion.equals(version)) {
							showMain();
						} else {
							if(url!=null)
								showUpdateDialog(url);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON falls back to the main screen.
					showMain();
				}

			}

		},currentVersion);
	}

	public void showUpdateDialog(final String url) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setTitle("更新提醒")
				.setMessage("城市指南发布了新版本. 是否立即下载?").setPositiveButton("立即下载",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
								// Opens the download URL and closes the splash screen.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								finish();
							}
						}).setNegativeButton("以后再说",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								// Declining continues the normal startup path.
								showMain();
							}
						});
		alertDialog.show();
	}
	
	public void goSetting(){
		// StaticContent.CONTEXT was set to this activity in onCreate.
		Intent intentSet = new Intent(StaticContent.CONTEXT, SettingsAct.class);
		intentSet.putExtra("title", ContentType.Comment.getTitle());
		startActivity(intentSet);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
