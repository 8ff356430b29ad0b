/*
 * Keeps issue XML, story JSON and magazine rows in one SQLite file, and gives callers insert,
 * update, delete and lookup calls chosen by table name. open must run first: it builds a
 * DatabaseHelper and takes a writable handle, which every later call uses through the database
 * field. The helper opens the file under AppConfig.appRootDir itself unless useDefaultHelper is
 * set, in which case SQLiteOpenHelper's own opening logic is used. close releases the handle and
 * drops the helper, so a later open starts fresh.
 */
package com.norbetra.magz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class StoryDatabase {
	private static final String TAG = StoryDatabase.class.getSimpleName();
	private static final String DB_NAME = "magz.db";
	private static final int DB_VERSION = 1;
	/**
	 * Static, so each new StoryDatabase replaces the context that every helper uses to set up
	 * storage.
	 */
	private static Context appContext = null;
	/**
	 * Static and public, so setting it affects every helper. When true, the file opened is the one
	 * SQLiteOpenHelper places in the app's database directory, not the file under appRootDir.
	 */
	public static boolean useDefaultHelper = false;
	
	public static class IssueTable {
		public static final String TABLE_NAME = "issues";
		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_ISSUE_ID = "issue_id";
		public static final String COLUMN_XML = "xml";
		public static final String[] COLUMNS = {
			COLUMN_ID,
			COLUMN_ISSUE_ID,
			COLUMN_XML
		};
		
		public static long insert(SQLiteDatabase db, ContentValues values) {
			return db.insert(TABLE_NAME, null, values);
		}
		
		public static long updateByIssueId(SQLiteDatabase db, String issueId, ContentValues values) {
			return db.update(TABLE_NAME, values, "issue_id=?", new String[]{issueId});
		}
		
		public static long deleteByIssueId(SQLiteDatabase db, String issueId) {
			return db.delete(TABLE_NAME, "issue_id=?", new String[]{issueId});
		}
		
		public static void deleteIn(SQLiteDatabase db, String issueIdList) {
			// The list is put into the SQL unchanged, so it must be a ready comma-separated list;
			// for example, "3,7" gives delete from issues where issue_id in (3,7).
			db.execSQL(String.format("delete from issues where issue_id in (%s) ", issueIdList));
		}
		
		public static Cursor queryAll(SQLiteDatabase db) {
			// Returns the newest rows first by _id; the caller owns the returned cursor and must
			// close it.
			return db.query(TABLE_NAME, COLUMNS, null, null, null, null, "_id desc");
		}
		
		public static boolean existsByIssueId(SQLiteDatabase db, String issueId) {
			boolean result = false;
			Cursor cur = db.query(TABLE_NAME, COLUMNS, "issue_id=?", new String[]{issueId}, null, null, null);
			if (cur != null) {
				// moveToFirst is true when at least one row matches, so duplicate ids still count
				// as existing.
				result = cur.moveToFirst();
				cur.close();
				cur = null;
			}
			return result;
		}
	}
	
	public static class StoryTable {
		public static final String TABLE_NAME = "story";
		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_STORY_ID = "story_id";
		public static final String COLUMN_JSON = "json";
		public static final String[] COLUMNS = {
			COLUMN_ID,
			COLUMN_STORY_ID,
			COLUMN_JSON
		};
		
		public static long insert(SQLiteDatabase db, ContentValues values) {
			return db.insert(TABLE_NAME, null, values);
		}
		
		public static long updateByStoryId(SQLiteDatabase db, String storyId, ContentValues values) {
			return db.update(TABLE_NAME, values, "story_id=?", new String[]{storyId});
		}
		
		public static long deleteByStoryId(SQLiteDatabase db, String storyId) {
			return db.delete(TABLE_NAME, "story_id=?", new String[]{storyId});
		}
		
		public static void deleteIn(SQLiteDatabase db, String storyIdList) {
			db.execSQL(String.format("delete from story where story_id in (%s) ", storyIdList));
		}
		
		public static Cursor queryAll(SQLiteDatabase db) {
			return db.query(TABLE_NAME, COLUMNS, null, null, null, null, "_id desc");
		}
		
		public static boolean existsByStoryId(SQLiteDatabase db, String storyId) {
			boolean result = false;
			Cursor cur = db.query(TABLE_NAME, COLUMNS, "story_id=?", new String[]{storyId}, null, null, null);
			if (cur != null) {
				result = cur.moveToFirst();
				cur.close();
				cur = null;
			}
			return result;
		}
	}
	
	public static class MagazineTable {
		public static final String TABLE_NAME = "magazine";
		public static final String COLUMN_ID = "_id";
		public static final String COLUMN_MAG_ID = "mag_id";
		public static final String COLUMN_ISSUE_ID = "issue_id";
		public static final String COLUMN_MAG_NAME = "mag_name";
		public static final String COLUMN_ICON = "icon";
		public static final String[] COLUMNS = {
			COLUMN_ID,
			COLUMN_MAG_ID,
			COLUMN_ISSUE_ID,
			COLUMN_MAG_NAME,
			COLUMN_ICON
		};
		
		public static long insert(SQLiteDatabase db, ContentValues values) {
			return db.insert(TABLE_NAME, null, values);
		}
		
		/**
		 * Unlike the other tables, magazine updates match the row _id, while the delete below
		 * matches mag_id.
		 */
		public static long updateById(SQLiteDatabase db, String id, ContentValues values) {
			return db.update(TABLE_NAME, values, "_id=?", new String[]{id});
		}
		
		public static long deleteByMagId(SQLiteDatabase db, String magId) {
			return db.delete(TABLE_NAME, "mag_id=?", new String[]{magId});
		}
		
		public static Cursor queryAll(SQLiteDatabase db) {
			return db.query(TABLE_NAME, COLUMNS, null, null, null, null, "_id desc");
		}
		
		public static boolean existsByMagId(SQLiteDatabase db, int magId) {
			boolean result = false;
			Cursor cur = db.query(TABLE_NAME, COLUMNS, "mag_id=?", new String[]{String.valueOf(magId)}, null, null, null);
			if (cur != null) {
				result = cur.moveToFirst();
				cur.close();
				cur = null;
			}
			return result;
		}
		
		public static boolean existsByIcon(SQLiteDatabase db, String icon) {
			boolean result = false;
			Cursor cur = db.query(TABLE_NAME, COLUMNS, "icon=?", new String[]{icon}, null, null, null);
			if (cur != null) {
				result = cur.moveToFirst();
				cur.close();
				cur = null;
			}
			return result;
		}
		
		public static int count(SQLiteDatabase db) {
			int result = 0;
			// Counts by loading every row into a cursor and reading its size; an empty table gives
			// 0.
			Cursor cur = db.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
			if (cur != null) {
				result = cur.getCount();
				cur.close();
				cur = null;
			}
			return result;
		}
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Holds the handle opened by the custom path. It is reused while open and is closed when a
		 * new writable handle replaces it.
		 */
		private SQLiteDatabase cachedDatabase = null;
		/**
		 * Set while a handle is being opened, so a nested get call from onCreate, onUpgrade or
		 * onOpen throws instead of opening a second handle.
		 */
		private boolean opening = false;
		
		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			// Opening builds its path from appRootDir, so storage is set up first with the static
			// context when that directory is unset.
			if (AppConfig.appRootDir == null) {
				AppConfig.initDisplayAndStorage(appContext);
			}
		}
		
		@Override
		public synchronized SQLiteDatabase getReadableDatabase() {
			SQLiteDatabase db = null;
			if (useDefaultHelper) {
				db = super.getReadableDatabase();
			}
			else {
				// Any open cached handle is returned here, even a read-only one, whereas
				// getWritableDatabase accepts only a writable one.
				if (cachedDatabase != null && cachedDatabase.isOpen()) {
					// The database is already open for business.
					return cachedDatabase;
				}
				
				if (opening) {
					throw new IllegalStateException("getReadableDatabase called recursively");
				}
				
				try {
					db = getWritableDatabase();
				} catch (SQLiteException e) {
					// Only an SQLiteException from the writable open leads to the read-only
					// fallback; other failures propagate.
					AppUtils.log("ZCOM", "Couldn't open " + DB_NAME + " for writing (will try read-only):");
					
					// Open the database read-only.
					try {
						opening = true;
						String db_path = new File(AppConfig.appRootDir, DB_NAME).getAbsolutePath();
						db = SQLiteDatabase.openDatabase(
								db_path, 
								null, 
								SQLiteDatabase.OPEN_READONLY);
						// A read-only file cannot be created or upgraded, so any version other
						// than DB_VERSION is refused, including 0 for a new file.
						if (db.getVersion() != DB_VERSION) {
							throw new SQLiteException(
									"Can't upgrade read-only database from version " +
											db.getVersion() + " to " + DB_VERSION + ": " +
											db_path);
						}
						onOpen(db);
						AppUtils.log("ZCOM", "Opened " + DB_NAME + " in read-only mode");
						cachedDatabase = db;
						return cachedDatabase;
					} finally {
						opening = false;
						// Closes the handle when the version check or onOpen failed; a handle that
						// was cached successfully stays open.
						if (db != null && db != cachedDatabase)
							db.close();
					}
				}
			}
			
			return db;
		}
		
		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase db = null;
			if (useDefaultHelper) {
				db = super.getWritableDatabase();
			}
			else {
				if (cachedDatabase != null && cachedDatabase.isOpen() && !cachedDatabase.isReadOnly()) {
					return cachedDatabase;
				}
				
				if (opening) {
					throw new IllegalStateException("getWritableDatabase called recursively");
				}
				
				try {
					opening = true;
					String db_path = new File(AppConfig.appRootDir, DB_NAME).getAbsolutePath();
					AppUtils.log("ZCOM", "database path = " + db_path);
					db = SQLiteDatabase.openOrCreateDatabase(db_path, null);
					int version = db.getVersion();
					// Version 0 means a new file, so the tables are created; any other differing
					// version goes to onUpgrade. The schema work and setVersion share one
					// transaction, so a failure leaves neither the tables nor the version half
					// applied.
					if (version != DB_VERSION) {
						db.beginTransaction();
						try {
							if (version == 0) {
								onCreate(db);
							}
							else {
								onUpgrade(db, version, DB_VERSION);
							}
							db.setVersion(DB_VERSION);
							db.setTransactionSuccessful();
						} finally {
							db.endTransaction();
						}
					}
					onOpen(db);
				}
				catch (Throwable t) {
					opening = false;
					if (db != null)
						db.close();
					throw t;
				}
				opening = false;
				// The older handle, such as a read-only one from the fallback, is closed before
				// the new writable one is cached.
				if (cachedDatabase != null) {
					try {
						cachedDatabase.close();
					} catch (Exception e) {
						// Ignore
					}
				}
				cachedDatabase = db;
			}
			return db;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// issue_id is INTEGER in issues but TEXT in magazine, while lookups pass ids as
			// strings in both.
			db.execSQL("CREATE TABLE issues (_id INTEGER PRIMARY KEY,issue_id INTEGER,xml TEXT )");
			db.execSQL("CREATE TABLE story (_id INTEGER PRIMARY KEY,story_id INTEGER,json TEXT )");
			db.execSQL("CREATE TABLE magazine (_id INTEGER PRIMARY KEY,mag_id INTEGER,issue_id TEXT,mag_name TEXT,icon TEXT )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Nothing yet
		}
	}
	
	public StoryDatabase(Context context) {
		appContext = context;
	}
	
	public StoryDatabase(Context context, boolean defaultHelper) {
		appContext = context;
		useDefaultHelper = defaultHelper;
	}
	
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	
	/**
	 * Reuses the existing helper and any handle that is still open. It returns this, so new
	 * StoryDatabase(ctx).open() can be chained; every other method needs open to have run, because
	 * they read the database field directly.
	 */
	public StoryDatabase open() throws SQLException {
		if (helper == null) {
			helper = new DatabaseHelper(appContext);
		}
		
		if (database == null || !database.isOpen())
			database = helper.getWritableDatabase();
		
		return this;
	}
	
	public void close() {
		// DatabaseHelper does not override close, so its private cachedDatabase is not closed
		// here; that same handle is the one held in database, and it is closed below.
		if (helper != null) helper.close();
		
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
		
		helper = null;
	}
	
	public boolean isOpen() {
		return database != null && database.isOpen();
	}
	
	/**
	 * Dispatches by exact table name. Any other name does nothing and returns -1, while a table
	 * call returns the new rowid, or -1 when the insert fails.
	 */
	public long insert(String tableName, ContentValues values) {
		if (tableName.compareTo(IssueTable.TABLE_NAME) == 0) {
			return IssueTable.insert(database, values);
		}
		else if (tableName.compareTo(StoryTable.TABLE_NAME) == 0) {
			return StoryTable.insert(database, values);
		}
		else if (tableName.compareTo(MagazineTable.TABLE_NAME) == 0) {
			return MagazineTable.insert(database, values);
		}
		return -1;
	}
	
	/**
	 * The id means issue_id, story_id or, for magazine, the row _id; for example,
	 * update("magazine", v, "5") changes the row whose _id is 5 and returns the number of rows
	 * changed.
	 */
	public long update(String tableName, ContentValues values, String id) {
		if (tableName.compareTo(IssueTable.TABLE_NAME) == 0) {
			return IssueTable.updateByIssueId(database, id, values);
		}
		else if (tableName.compareTo(StoryTable.TABLE_NAME) == 0) {
			return StoryTable.updateByStoryId(database, id, values);
		}
		else if (tableName.compareTo(MagazineTable.TABLE_NAME) == 0) {
			return MagazineTable.updateById(database, id, values);
		}
		return -1;
	}
	
	/**
	 * For magazine the id matches mag_id, so delete("magazine", "5") removes every row with mag_id
	 * 5, not the row whose _id is 5.
	 */
	public long delete(String tableName, String id) {
		if (tableName.compareTo(IssueTable.TABLE_NAME) == 0) {
			return IssueTable.deleteByIssueId(database, id);
		}
		else if (tableName.compareTo(StoryTable.TABLE_NAME) == 0) {
			return StoryTable.deleteByStoryId(database, id);
		}
		else if (tableName.compareTo(MagazineTable.TABLE_NAME) == 0) {
			return MagazineTable.deleteByMagId(database, id);
		}
		return -1;
	}

	/**
	 * Acts only when tableName is issues; any other name is ignored without a result.
	 */
	public void deleteIssues(String tableName, String issueIds) {
		if (tableName.compareTo(IssueTable.TABLE_NAME) == 0) {
			IssueTable.deleteIn(database, issueIds);
		}
	}

	public Cursor queryIssues() {
		return IssueTable.queryAll(database);
	}

	public boolean issueExists(String issueId) {
		return IssueTable.existsByIssueId(database, issueId);
	}

	public Cursor queryStories() {
		return StoryTable.queryAll(database);
	}

	public Cursor queryMagazines() {
		return MagazineTable.queryAll(database);
	}

	public boolean storyExists(String storyId) {
		return StoryTable.existsByStoryId(database, storyId);
	}


	public boolean magazineExistsByIcon(String magIcon) {
		return MagazineTable.existsByIcon(database, magIcon);
	}

	public boolean magazineExists(int magId) {
		return MagazineTable.existsByMagId(database, magId);
	}

	public int magazineCount() {
		return MagazineTable.count(database);
	}

	
}
