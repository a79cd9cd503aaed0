/*
 * File and asset helpers built around stream2String, which reads a whole stream as UTF-8 and then
 * closes it. The asset readers return an empty string on I/O failure, while file2String returns
 * null. getCityId parses the trimmed contents of one asset into the city id.
 */
package com.mobile.core.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public static String stream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads in 4096-byte chunks until read returns -1 at end of stream.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	public static String readFileAssets2String(Context context, String name) {
		try {
			// trim drops a trailing newline, so "12\n" parses as 12 in getCityId.
			return stream2String(context.getAssets().open(name)).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 以suffix结尾的assets文件名
	 */
	public static String getSqliteName(Context context, String suffix) {
		try {
			// Lists only the assets root; the first name in listing order that ends with the
			// suffix wins, and an empty string means none matched.
			for (String name : context.getAssets().list("")) {
				if (name.endsWith(suffix))
					return name;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean delete(String path) {
		return new File(path).delete();
	}

	public static String file2String(File file) {
		try {
			return stream2String(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 本版本的城市id，保存在assets的city-id中
	 */
	public static int getCityId(Context context) {
		// Throws NumberFormatException when the asset can't be read (the reader gives an empty
		// string) or doesn't hold a number.
		return Integer.parseInt(readFileAssets2String(context, "city-id"));
	}
}
