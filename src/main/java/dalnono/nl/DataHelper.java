package dalnono.nl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database for each call and closes it afterwards; select leaves it open for its cursor,
 * and the caller closes the cursor and then the helper. openHelper and db are static, so every new
 * DataHelper replaces the helper for all instances.
 */
public class DataHelper {

	private static final String DATABASE_NAME = "Dalnono.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "";
	private Context context;
	private SQLiteStatement insertStmt;
	private static OpenHelper openHelper;
	private static SQLiteDatabase db;

	public DataHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		// Opening once here creates the database file, or runs onUpgrade, before the first query.
		db = openHelper.getWritableDatabase();
		db.close();
	}
	public void onOpen(SQLiteDatabase db) {

	}


	public void insertQuery(String tabel, ContentValues initialValues) {
		db = openHelper.getWritableDatabase();
		db.insert(tabel, null, initialValues);
		db.close();
	}

	public void deleteAll(String TABLE_NAME) {
		db = openHelper.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
	public void delete(String TABLE_NAME, String where, String id) {
		db = openHelper.getWritableDatabase();
		// Rows are always matched on the id column; the where argument is not used.
		db.delete(TABLE_NAME, "id=" + id, null);
		db.close();
	}

	public List<String> selectAll(String TABLE_NAME, String where) {
		List<String> list = new ArrayList<String>();
		db = openHelper.getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "name" },
				null, null, null, null, "name desc");
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		db.close();
		return list;
	}
	
	
	public Cursor select(String query) {
		db = openHelper.getWritableDatabase();
		Cursor cur = db.rawQuery(query, new String[0]);
		// moveToFirst runs the query, so callers receive a cursor already on its first row. The
		// database stays open, so rows past the cursor's first window can still be read.
		cur.moveToFirst();
    	
		return cur;
	}
  

	/**
	 * Needs a DataHelper to have been constructed first, since it uses the static helper.
	 */
	public static void createDB(String create) {
		db = openHelper.getWritableDatabase();
		db.execSQL(create);
		db.close();
	}
	
	
	
	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		/**
		 * No tables are created here; they come from createDB.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Example", "Upgrading database, this will drop tables and recreate.");
			db.execSQL("DROP TABLE IF EXISTS ");
			onCreate(db);
		}
	}


	public void close() {
		if(db.isOpen()) {
			db.close();
		}
	}
}
