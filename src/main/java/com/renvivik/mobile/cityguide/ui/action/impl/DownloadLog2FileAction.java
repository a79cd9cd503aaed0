/*
 * Stores one JSON-serialised FileInfo per ContentType as a file under TempContent.APP_FILE, named
 * after the enum constant. Reads and deletes report through a Handler. getData sends the JSON
 * wrapped in an IData, or null when the file can't be read. removeData sends an empty message
 * whatever the delete result.
 */
package com.renvivik.mobile.cityguide.ui.action.impl;

import android.os.Handler;
import android.os.Message;

import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.ui.entity.ContentType;
import com.mobile.core.dao.tempdata.TempDaoHolder;
import com.mobile.core.entity.FileInfo;
import com.mobile.core.entity.JsonUtil;
import com.mobile.core.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 离线数据的下载记录，保存在 APP_FILE 下的文件中
 */
public class DownloadLog2FileAction {

	private static DownloadLog2FileAction instance = new DownloadLog2FileAction();

	public static DownloadLog2FileAction getInstance() {
		return instance;
	}

	private File getFile(ContentType type) {
		// APP_FILE is concatenated directly, so it needs a trailing separator.
		return new File(TempContent.APP_FILE + "downloadlog_" + type.name());
	}

	public void saveData(ContentType type, FileInfo fileInfo) {
		try {
			// Each save overwrites the whole file.
			FileOutputStream out = new FileOutputStream(getFile(type));
			out.write(JsonUtil.toJson(fileInfo).getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * handler收到的obj为字符串是FileInfo的json的IData，没有记录时为null
	 */
	public void getData(ContentType type, Handler handler) {
		// file2String returns null for a missing or unreadable file, which becomes a null msg.obj.
		String json = FileUtil.file2String(getFile(type));
		Message msg = handler.obtainMessage();
		// The "downloadlog" type and the constant name as key only label the record; nothing is
		// written to preferences here.
		msg.obj = json == null ? null : TempDaoHolder.newData("downloadlog", type.name(), json);
		handler.sendMessage(msg);
	}

	public void removeData(ContentType type, Handler handler) {
		FileUtil.delete(getFile(type).getPath());
		handler.sendEmptyMessage(0);
	}
}
