/*
 * Wraps the ourcalc.db SQLite database and its three tables: bmi_list, hwan_list and uni_list.
 * onCreate builds all three on a fresh install, and onUpgrade adds uni_list to a version 1
 * database. Each insert and delete method opens a writable handle into the shared dbLocal field,
 * runs one statement and closes the handle in finally. getHwanCursor, getBmi and getUni instead
 * return a live cursor ordered by _id and leave dbLocal open. getHwanList copies hwan_list into
 * hwanInfo objects and closes both the cursor and the handle.
 */
package com.evratec.calc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AppDBHandler extends SQLiteOpenHelper {

	private final static String TAG = "AppDBHandler";
	private SQLiteDatabase dbLocal;
	private ContentValues cv;

	public final static String DATABASE_FILE = "ourcalc.db";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and onUpgrade
	 * handles only the step from 1 to 2.
	 */
	public final static int DATABASE_VERSION = 2;

	public AppDBHandler(Context context) {
		super(context, DATABASE_FILE, null, DATABASE_VERSION);
		Log.i(TAG, "DB OPEN METHOD");
	}

	ArrayList<hwanInfo> m_Day = new ArrayList<hwanInfo>();

	@Override
	public void onCreate(SQLiteDatabase db) {

		Log.i(TAG, "create Table 함");

		StringBuffer sql = new StringBuffer();

		// All three CREATE statements share one try, so an exception is logged and every table
		// after the failing one is skipped; onCreate itself never rethrows.
		try {
			// 테이블 생성

			sql.delete(0, sql.toString().length());
			// The buffer is cleared before each statement so the SQL of different tables does not
			// run together. The if not exists clause makes a repeated run leave existing tables
			// intact.
			sql.append("create table if not exists bmi_list(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("date text,");
			sql.append("weight text,");
			sql.append("key text,");
			sql.append("bmi text )");
			
			db.execSQL(sql.toString());

			sql.delete(0, sql.toString().length());
			sql.append("create table if not exists hwan_list(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("date text,");
			sql.append("country text,");
			sql.append("hwanyoul text,");
			sql.append("buy text,");
			sql.append("sell text,");
			sql.append("lavel integer,");
			sql.append("sign text )");
			
			db.execSQL(sql.toString());

			sql.delete(0, sql.toString().length());
			sql.append("create table if not exists uni_list(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("mYear integer,");
			sql.append("mMonth integer,");
			sql.append("mDay integer,");
			sql.append("title text )");
			
			db.execSQL(sql.toString());

		} catch (Exception e) {
			Log.i(TAG, "DB OPEN METHOD" + e.toString());
		}

		Log.i(TAG, "create Table 함 끝 ");		
	}
	//환율

	public void insertHwan(String date,String country,String hwanyoul,String buy,String sell,int lavel,String sign) {
		// The column keys must match the hwan_list schema in onCreate, and the handle is closed in
		// finally even when the insert throws.
		try {

			dbLocal = getWritableDatabase();			
			cv = new ContentValues();			
			cv.put("date", date);			
			cv.put("country", country);			
			cv.put("hwanyoul", hwanyoul);			
			cv.put("buy", buy);			
			cv.put("sell", sell);			
			cv.put("lavel", lavel);			
			cv.put("sign", sign);
			dbLocal.insert("hwan_list", null, cv);

		} finally {

			dbLocal.close();
		}
	}
//	환율 삭제
	public void deleteAllHwan() {
		try {
			
			dbLocal = getWritableDatabase();
			
			// This removes every row but keeps the table, so autoincrement _id values continue
			// from the previous highest value rather than restarting.
			dbLocal.execSQL("delete from hwan_list");
			
		} finally {
			
			dbLocal.close();
		}
	}

//	환율 쿼리

	public Cursor getHwanCursor() {

		// dbLocal stays open because the returned cursor reads from it; the columns come back at
		// indexes 0 to 7 in the order of the select list.
		dbLocal = getWritableDatabase();

		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("select _id , date , country , hwanyoul , buy , sell , lavel , sign");
		sBuffer.append(" from hwan_list");
		sBuffer.append(" order by _id");

		String qry = sBuffer.toString();

		Cursor listCursor = dbLocal.rawQuery(qry, null);
		
		return listCursor;
		
	}

//	환율 조회
	public ArrayList<hwanInfo> getHwanList() {

		dbLocal = getWritableDatabase();

		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("select _id , date , country , hwanyoul , buy , sell , lavel , sign");
		sBuffer.append(" from hwan_list");
		sBuffer.append(" order by _id");

		String qry = sBuffer.toString();

		Cursor listCursor = dbLocal.rawQuery(qry, null);

		hwanInfo getlist;

		ArrayList<hwanInfo> aList = new ArrayList<hwanInfo>();

		try {
			while (listCursor.moveToNext()) {
				// Each row gets its own try. A date of "abc12" passes the check below, while
				// "abc1x", a one-character date or a null date throws; the exception is logged,
				// that row is left out and the loop continues.
				try {

					// 날짜 끝 두 자리가 숫자가 아니면 예외로 건너뜀
					int inInt = Integer.parseInt(listCursor.getString(1).substring(listCursor.getString(1).length() - 2));
					
						// Column 6, lavel, is stored as an integer but read with getString, which
						// gives its text form, so 3 becomes "3".
						getlist = new hwanInfo(
								listCursor.getInt(0),
								listCursor.getString(1),
								listCursor.getString(2),
								listCursor.getString(3),
								listCursor.getString(4),
								listCursor.getString(5),
								listCursor.getString(6),
								listCursor.getString(7)
								);
		
						aList.add(getlist);
				} catch (Exception e) {

					Log.e(TAG, e.toString());
				}

			}

			return aList;
		} finally {

			listCursor.close();
			dbLocal.close();
		}

	}
	
//	bmi
	public void insertBmi(String date,String weight,String bmi,String key) {
		try {
			
			dbLocal = getWritableDatabase();
			
			cv = new ContentValues();
			
			cv.put("date", date);
			
			cv.put("weight", weight);
			
			cv.put("bmi", bmi);
			
			cv.put("key", key);
			
			
			dbLocal.insert("bmi_list", null, cv);
			
		} finally {
			
			dbLocal.close();
		}
	}
	
//	bmi 삭제
	public void deleteBmi(int _id) {
		try {
			
			dbLocal = getWritableDatabase();
			
			// Because _id is an int, the appended text is always a number; an id that matches no
			// row deletes nothing.
			dbLocal.execSQL("delete from bmi_list where _id = "+_id);
			
		} finally {
			
			dbLocal.close();
		}
	}
	//	bmi 삭제
	public void deleteAllBmi() {
		try {
			
			dbLocal = getWritableDatabase();
			
			dbLocal.execSQL("delete from bmi_list");
			
		} finally {
			
			dbLocal.close();
		}
	}
	
//	bmi 쿼리
	public Cursor getBmi() {
		
		// Like getHwanCursor, this leaves dbLocal open for the returned cursor; columns 0 to 4 are
		// _id, date, weight, bmi and key.
		dbLocal = getWritableDatabase();
		
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("select _id , date , weight , bmi , key");
		sBuffer.append(" from bmi_list");
		sBuffer.append(" order by _id");
		
		String qry = sBuffer.toString();
		
		Cursor listCursor = dbLocal.rawQuery(qry, null);
		
		return listCursor;
		
	}
	
//	uni 쿼리
	public Cursor getUni() {
	
		dbLocal = getWritableDatabase();
	
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("select _id , mYear , mMonth , mDay , title");
		sBuffer.append(" from uni_list");
		sBuffer.append(" order by _id");
	
		String qry = sBuffer.toString();
	
		Cursor listCursor = dbLocal.rawQuery(qry, null);
		
		return listCursor;
	}
	
	//	uni 삭제
	public void deleteAllUni() {
		try {
			
			dbLocal = getWritableDatabase();
			
			dbLocal.execSQL("delete from uni_list");
			
		} finally {
			
			dbLocal.close();
		}
	}
	//	uni 삭제
	public void deleteUni(int _id) {
		try {
			
			dbLocal = getWritableDatabase();
			
			dbLocal.execSQL("delete from uni_list where _id = "+_id);
			
		} finally {
			
			dbLocal.close();
		}
	}
	public void insertUni(int mYear,int mMonth,int mDay, String title) {
		try {
			
			
			dbLocal = getWritableDatabase();
			
			
			cv = new ContentValues();
			
			cv.put("mYear", mYear);
			
			cv.put("mMonth", mMonth);
			
			cv.put("mDay", mDay);
			
			cv.put("title", title);
			
			dbLocal.insert("uni_list", null, cv);
			
		} finally {
			
			dbLocal.close();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Only the step from 1 to 2 adds anything, and any other version pair just logs. The
		// uni_list SQL here repeats the one in onCreate and must stay identical, so that upgraded
		// and fresh databases end up with the same schema.
		if(oldVersion == 1 && newVersion == 2){
			
			StringBuffer sql = new StringBuffer();
			
			try {
				// 테이블 생성
			
				sql.append("create table if not exists uni_list(");
				sql.append("_id integer primary key autoincrement,");
				sql.append("mYear integer,");
				sql.append("mMonth integer,");
				sql.append("mDay integer,");
				sql.append("title text )");
				
				db.execSQL(sql.toString());
			
			} catch (Exception e) {
				Log.i(TAG, "DB OPEN METHOD" + e.toString());
			}
		}
		Log.i("AppDBHandler", "onUpgrade");
	}
}
