/*
 * Reads points of interest and cities from the offline SQLite database at
 * TempContent.getDBFullPath(). Each lookup opens its own read-only connection, runs one query,
 * closes the cursor and the connection, and then hands the result to the caller's IDataEvent with
 * code 0. The callback runs on the calling thread before the method returns. When the database
 * fails, the callback still runs, with null or with the rows read so far, because each exception
 * is caught and only printed. The two point searches build a WHERE clause and share one row
 * mapper, query.
 */
package com.renvivik.mobile.cityguide.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvivik.mobile.cityguide.entity.EntityType;
import com.renvivik.mobile.cityguide.entity.TempContent;
import com.renvivik.mobile.cityguide.vo.City;
import com.renvivik.mobile.cityguide.vo.SourceIndex;
import com.mobile.core.event.IDataEvent;

import java.util.ArrayList;
import java.util.List;

public class OfflineDaoHolder implements IOfflineDaoHolder {

	/**
	 * Each call opens a new connection that the caller must close. OPEN_READONLY means nothing
	 * here writes to the file.
	 */
	public static SQLiteDatabase openDB() {
		return SQLiteDatabase.openDatabase(TempContent.getDBFullPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public void findFirstCity(IDataEvent<City> event) {
		City city = null;
		try {
			SQLiteDatabase db = openDB();
			Cursor c = db.rawQuery("SELECT id, name, lat, lon FROM city LIMIT 1", null);
			if (c.moveToFirst()) {
				city = new City();
				city.setId(c.getInt(0));
				city.setName(c.getString(1));
				city.setLat(c.getDouble(2));
				city.setLon(c.getDouble(3));
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		event.onProcessFinish(0, city);
	}

	/**
	 * The filters are copied, so the caller's list is not changed. A type with a table name wins
	 * over tables. With no table name and null or empty tables, no table condition is added and
	 * every table is searched. If no condition is left at all, "1" matches every row. For example,
	 * filters ["rank < 10"] with tables ["hotel", "sight"] gives "rank < 10 AND tableName IN
	 * ('hotel','sight')".
	 */
	public void getResourceByFilter(IDataEvent<List<SourceIndex>> event, EntityType type, Long size,
			List<String> filters, List<String> tables) {
		List<String> where = new ArrayList<String>(filters);
		if (type.getTableName() != null) {
			where.add("tableName = '" + type.getTableName() + "'");
		} else if (tables != null && !tables.isEmpty()) {
			StringBuilder in = new StringBuilder();
			for (String table : tables)
				in.append(in.length() == 0 ? "" : ",").append(DatabaseUtils.sqlEscapeString(table));
			where.add("tableName IN (" + in + ")");
		}
		event.onProcessFinish(0, query(where.isEmpty() ? "1" : String.join(" AND ", where), size));
	}

	/**
	 * The key is wrapped in % signs and quoted by sqlEscapeString, so "广场" becomes name LIKE
	 * '%广场%' and matches that text anywhere in a name.
	 */
	public void getResourceByKeyWorld(IDataEvent<List<SourceIndex>> event, String key, Long size) {
		event.onProcessFinish(0, query("name LIKE " + DatabaseUtils.sqlEscapeString("%" + key + "%"), size));
	}

	/**
	 * Returns up to size rows in ascending rank, with the rank column stored through setOrder. If
	 * the open or the query fails, the list is empty. If a later row fails, the rows read before
	 * it are kept.
	 */
	private List<SourceIndex> query(String where, Long size) {
		List<SourceIndex> result = new ArrayList<SourceIndex>();
		try {
			SQLiteDatabase db = openDB();
			Cursor c = db.rawQuery("SELECT id, indexId, tableName, name, gLat, gLon, rank, tag FROM source_index WHERE "
					+ where + " ORDER BY rank LIMIT " + size, null);
			while (c.moveToNext()) {
				SourceIndex s = new SourceIndex();
				s.setId(c.getInt(0));
				s.setIndexId(c.getInt(1));
				s.setTableName(c.getString(2));
				s.setName(c.getString(3));
				s.setgLat(c.getDouble(4));
				s.setgLon(c.getDouble(5));
				s.setOrder(c.getInt(6));
				s.setTag(c.getString(7));
				result.add(s);
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
