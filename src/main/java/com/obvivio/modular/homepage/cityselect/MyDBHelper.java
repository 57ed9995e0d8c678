/*
 * Static lookups against the sys_region table of a bundled SQLite database. They map between
 * region ids, names and parent ids, and list child regions. Each method builds its own DBHelper on
 * DB_PATH and calls createDataBase before opening the database. Most methods run a parameterised
 * query, copy the rows into plain values or AreaMobile/CitymMobile objects, then close the cursor
 * and the database, while findCursorBySQL hands its open cursor to the caller. No state is kept
 * between calls.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.tool.CharacterParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * DB帮助类
 */
public class MyDBHelper {
    /**
     * Full path passed to every DBHelper, formed by appending DBHelper.DB_NAME to
     * DBHelper.DB_PATH.
     */
    public static final String DB_PATH = DBHelper.DB_PATH+DBHelper.DB_NAME;
	/**
	 * Returns the text of the first row whose id equals id. Returns null when no row matches or
	 * when createDataBase throws, since the IOException is only printed.
	 */
	public static String findNameById(Context context, String id){
		System.out.println(id);
		String result = null;
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		try {
			// createDataBase is called before getWritableDatabase in every method here, and its
			// IOException is the only failure these methods catch.
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select text from sys_region where id= ? ", new String[]{String.valueOf(id)});
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reverse of findNameById: an exact match on text that returns the first matching row's id as
	 * a string, or null if none matches.
	 */
	public static String findIdByName(Context context,String name){
		String result = null;
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select id from sys_region where text= ? ", new String[]{String.valueOf(name)});
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Prefix search over level-2 and level-3 rows. For name "Nan" the pattern becomes "Nan%%", and
	 * since each % matches any run of characters, any text starting with Nan matches. The result
	 * is an empty list rather than null when nothing matches.
	 */
	public static List<CitymMobile> finaListbyVaguename(Context context,String name){
		CharacterParser characterParser = CharacterParser.getInstance();
		List<CitymMobile> result = new ArrayList<CitymMobile>();
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from sys_region where ( levelType = 2 or levelType = 3 ) and text like ? ", new String[]{name + "%%"});
			while(cursor.moveToNext()){
				// Columns are read by position from select *: index 2 gives the display text,
				// which is also passed through CharacterParser.getSelling, index 0 gives the id,
				// and index 10 gives an int. Reordering the table's columns would shift all of
				// these values.
				CitymMobile cit=new CitymMobile(cursor.getString(2),characterParser.getSelling(cursor.getString(2)),cursor.getString(0),cursor.getInt(10));
//				 mergerName
				if(cursor.getString(5).indexOf("直辖县")>-1){
					cit.setType(2);
				}
				result.add(cit);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据父Id找子Id和名字
	 * @param context
	 * @param pid
	 * @return
	 */
	public static List<AreaMobile> findIdAndNameByPid(Context context,String pid){
		List<AreaMobile> list = new ArrayList<AreaMobile>();
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		List<AreaMobile> result = new ArrayList<AreaMobile>();
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			// Every row whose pId equals pid becomes an AreaMobile built from columns 2, 0 and 1,
			// so a pid with no children yields an empty list.
			Cursor cursor = db.rawQuery("select * from sys_region where pId= ? ", new String[]{String.valueOf(pid)});
			while(cursor.moveToNext()){
				AreaMobile cit=new AreaMobile(cursor.getString(2), cursor.getString(0), cursor.getInt(1));
				result.add(cit);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据父Id找子Id和名字(针对直辖县)
	 * @param context
	 * @param pid
	 * @param mergerName
	 * @return
	 */
	public static List<AreaMobile> findIdAndNameByPid(Context context,String pid, String mergerName){
		List<AreaMobile> list = new ArrayList<AreaMobile>();
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		List<AreaMobile> result = new ArrayList<AreaMobile>();
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from sys_region where pId= ? ", new String[]{String.valueOf(pid)});
			while(cursor.moveToNext()){
				AreaMobile cit=new AreaMobile(cursor.getString(2), cursor.getString(0), cursor.getInt(1));
				result.add(cit);
			}
			cursor.close();
			
			// After the direct children, this appends each row whose mergerName contains the given
			// mergerName followed later by "直辖县". For mergerName "M" the pattern is "%%M%%直辖县%%".
			// Both queries share one database, which is closed only after the second cursor.
			Cursor zhixia = db.rawQuery("select * from sys_region where mergerName like ? ", new String[]{"%%"+mergerName+"%%直辖县%%"});
			while(zhixia.moveToNext()){
				AreaMobile cit=new AreaMobile(zhixia.getString(2), zhixia.getString(0), zhixia.getInt(1));
				result.add(cit);
			}
			zhixia.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过中文地区名查ID
	 * @param context
	 * @param pName
	 * @param cName
	 * @param aName
	 * @return
	 */
	public static List<Long> findIdBysqlName(Context context, String pName, String cName,String aName){
		// Stays null when no province/city/area chain matches or createDataBase throws, so callers
		// have to check for null before reading.
		List<Long> result = null;
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		StringBuilder strSql = new StringBuilder();
		strSql.append("SELECT ");
		strSql.append("a.id AS provinceId,b.id AS cityId,c.id AS areaId ");
		strSql.append("FROM sys_region a ");
		// The self-joins walk the hierarchy: b must be a child of a and c a child of b, with
		// levels 1, 2 and 3 required by the WHERE clause.
		strSql.append("INNER JOIN sys_region b ON a.id=b.pId ");
		strSql.append("INNER JOIN sys_region c ON b.id=c.pId ");
		strSql.append("WHERE ");
		strSql.append("a.text=? AND a.levelType=1 ");
		strSql.append("AND b.text=? AND b.levelType=2 ");
		strSql.append("AND c.text=? AND c.levelType=3");
		
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery(strSql.toString(), new String[]{String.valueOf(pName), String.valueOf(cName), String.valueOf(aName)});
			while(cursor.moveToNext()){
				Long province = cursor.getLong(0);
				Long city = cursor.getLong(1);
				Long area = cursor.getLong(2);
				// A new list is created for each row, so when several rows match, only the last
				// row's ids are returned, in province, city, area order.
				result = new ArrayList<Long>();
				result.add(province);
				result.add(city);
				result.add(area);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Runs caller-supplied SQL with no bound arguments and returns the cursor while its database
	 * is still open, so closing both is up to the caller. An IOException from createDataBase
	 * propagates instead of being caught.
	 */
	public static Cursor findCursorBySQL(Context context, String sql) throws IOException {
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		dbHelper.createDataBase();
		SQLiteDatabase db =  dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}
	
	public static String findPidById(Context context, String id){
		System.out.println(id);
		// Unlike findNameById and findIdByName, the default here is an empty string, so an unknown
		// id yields "" rather than null.
		String result = "";
		DBHelper dbHelper = new DBHelper(context, DB_PATH, null, 1);
		try {
			dbHelper.createDataBase();
			SQLiteDatabase db =  dbHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select pid from sys_region where id= ? ", new String[]{String.valueOf(id)});
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
