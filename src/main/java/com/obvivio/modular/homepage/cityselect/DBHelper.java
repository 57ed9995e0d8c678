/*
 * Provides the read-only city database by copying a prebuilt file from the app's assets into the
 * app's database folder. createDataBase first checks that an existing copy opens and contains a
 * marker row. If not, it deletes the old file, creates an empty database and overwrites it with
 * the asset bytes. The schema and data come entirely from that asset, so onCreate and onUpgrade do
 * nothing. DB_PATH is a static field reset by every constructor call, so all instances share the
 * same folder.
 */
package com.obvivio.modular.homepage.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * ASSETS_NAME为asset目下的数据库文件名，DB_NAME为复制到本地的数据库文件名
	 */
	public static String ASSETS_NAME = "city.db";
	public static String DB_NAME = "city.db";

	/**
	 * 程序包中databases的路径 (the app's own databases folder, taken from the context on construction)
	 */
	public static String DB_PATH = "/data/data/com.obvivio.kaishiservice/databases/";

	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;

	private SQLiteDatabase myDataBase = null;
	private Context context;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
					int version) {
		// The name argument is ignored; the file name is always DB_NAME.
		super(context, DB_NAME, factory, version);
		this.context = context;
		// Overwrites the shared static path with the context's real database folder, plus a
		// trailing slash for the concatenations below.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Streams the asset in 1 KB chunks into DB_PATH + DB_NAME, replacing any existing file
	 * content.
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(ASSETS_NAME);

		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];

		int length;

		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	// 大文件数据库复制，依次合并assets中的分段文件

	private void copyBigDataBase() throws IOException {

		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		InputStream myInput;
		byte[] buffer = new byte[1024];
		int length;

		// Both bounds are inclusive, so the parts ASSETS_NAME.101, .102 and .103 are appended in
		// that order to one output file.
		for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {

			myInput = context.getAssets().open(ASSETS_NAME + "." + i);

			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * Returns true only when the file opens read-only and holds at least one marker row. A
	 * missing, unreadable or incomplete copy returns false.
	 */
	private boolean checkDataBase() {
		String myPath = DB_PATH + DB_NAME;
		SQLiteDatabase checkDB = null;
		boolean isDBExist = true;
		try {
			// If the open fails, checkDB stays null, which leads to the false branch below.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}
		if (checkDB != null) {

			String sql = "select * from sys_region where mergerName = '中国,四川省,绵阳市,高新区'";
			Cursor cursor = checkDB.rawQuery(sql, null);
			int count = cursor.getCount();
			cursor.close();
			checkDB.close();
			if (count <= 0) {
				return false;
			}
		} else {
			return false;
		}
		return isDBExist;
	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			try {
				File dir = new File(DB_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				File dbfile = new File(DB_PATH + DB_NAME);
				if (dbfile.exists()) {
					dbfile.delete();
				}
				// Creates an empty database file at the path, which copyDataBase then overwrites
				// with the asset bytes.
				SQLiteDatabase.openOrCreateDatabase(dbfile, null).close();
				copyDataBase();
			} catch (IOException e) {
				// A copy failure surfaces as an Error, not an IOException, so callers that catch
				// IOException do not see it.
				throw new Error("数据库创建失败");
			}
		}
	}
}
