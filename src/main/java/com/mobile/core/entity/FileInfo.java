/*
 * Plain bean for one offline-data download record: file name, directory, ratio, current and
 * previous version, and update time as text. JsonUtil.toJson takes its keys from these getters, so
 * renaming a getter changes the stored key that a setter must match when the data is read back.
 */
package com.mobile.core.entity;

/**
 * 离线数据的下载记录
 */
public class FileInfo {

	private String fileName;
	private String dir;
	/**
	 * An Integer, so it can stay null; JSONObject.put with a null value stores no key, so an unset
	 * ratio is left out of the JSON.
	 */
	private Integer ratio;
	private int version;
	private int oldVersion;
	private String updateTime;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public Integer getRatio() {
		return ratio;
	}

	public void setRatio(Integer ratio) {
		this.ratio = ratio;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getOldVersion() {
		return oldVersion;
	}

	public void setOldVersion(int oldVersion) {
		this.oldVersion = oldVersion;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
