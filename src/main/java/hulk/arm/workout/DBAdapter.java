/*
 * Stores and reads workouts, workout history and one wide table of settings and progress flags in
 * a single SQLite database, and wraps each table's inserts, deletes and queries. Callers build the
 * adapter with a Context and call open() before any other method, because every operation goes
 * through the db field that open() fills; they call close() when done. The nested helper creates
 * all three tables on the first open and seeds four preset workouts, and when the version rises it
 * drops and rebuilds everything. Query methods return cursors already moved to their first row.
 * The COL_ constants index into those cursors because the key arrays fix the column order of every
 * query.
 */
package hulk.arm.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Every table keys its rows by an autoincrement _id. On a fresh database the seeded workouts take
 * ids 1 to 4, which getCustomRows and deleteAllCustom rely on to tell preset workouts from added
 * ones.
 */
public class DBAdapter {
    // Database columns
    public static final int COL_ROWID = 0;
    /**
     * Each value is the position of that column in ALL_KEYS, so it is valid only on cursors from
     * getAllRows, getCustomRows or getRow. COL_NAME is 15 because KEY_NAME is the sixteenth entry
     * of ALL_KEYS. Reordering ALL_KEYS without renumbering these shifts every read.
     */
    public static final int COL_EXERCISE1 = 1;
    public static final int COL_EXERCISE2 = 2;
    public static final int COL_EXERCISE3 = 3;
    public static final int COL_EXERCISE4 = 4;
    public static final int COL_EXERCISE5 = 5;
    public static final int COL_EXERCISE6 = 6;
    public static final int COL_EXERCISE7 = 7;
    public static final int COL_EXERCISE8 = 8;
    public static final int COL_EXERCISE9 = 9;
    public static final int COL_EXERCISE10 = 10;
    public static final int COL_EXERCISE11 = 11;
    public static final int COL_EXERCISE12 = 12;
    public static final int COL_EXERCISE13 = 13;
    public static final int COL_EXERCISE14 = 14;
	public static final int COL_NAME = 15;
	public static final int COL_EXERCISE_DURATION = 16;
	public static final int COL_REST_DURATION = 17;
	public static final int COL_IMAGE = 18;
	
	// History database columns
	public static final int COL_DATE = 1;
	/**
	 * These reuse the numbers 1 to 6 that also name workout columns, so COL_BEGINNER is 2 just
	 * like COL_EXERCISE2. Pair them only with cursors built from HISTORY_KEYS, such as those from
	 * getHistoryRows or getHistoryDailyRows.
	 */
	public static final int COL_BEGINNER = 2;
	public static final int COL_INTERMEDIATE = 3;
	public static final int COL_ADVANCED = 4;
	public static final int COL_EXTREME = 5;
	public static final int COL_CUSTOM = 6;
	
	// Backup database columns
	public static final int COL_BEGINNER_BACKUP = 1;
	/**
	 * Positions in BACKUP_KEYS for cursors from getBackupRows, running from 1 to 34 after _id at
	 * 0. A column added to challengeTable needs a key, an entry at the matching place in
	 * BACKUP_KEYS and a new index here.
	 */
	public static final int COL_INTERMEDIATE_BACKUP = 2;
	public static final int COL_ADVANCED_BACKUP = 3;
	public static final int COL_EXTREME_BACKUP = 4;
	public static final int COL_CUSTOM_BACKUP = 5;
	public static final int COL_DAILY_BACKUP = 6;
	public static final int COL_WEEKLY_BACKUP = 7;
	public static final int COL_CONSECUTIVE_BACKUP = 8;
	public static final int COL_DAY = 9;
	public static final int COL_DAILY_CIRCUITS = 10;
	public static final int COL_WEEKDAY = 11;
	public static final int COL_WEEKLY_TRAINING = 12;
	public static final int COL_UPDATE_WEEKDAY = 13;
	public static final int COL_CONSECUTIVE_DAY = 14;
	public static final int COL_CONSECUTIVE = 15;
	public static final int COL_NOTIFICATION_STATE = 16;
	public static final int COL_VIBRATION_STATE = 17;
	public static final int COL_SOUND_STATE = 18;
	public static final int COL_NOTIFICATION_HOUR = 19;
	public static final int COL_NOTIFICATION_MINUTE = 20;
	public static final int COL_NOTIFICATION_SOUND = 21;
	public static final int COL_NOTIFICATION_SOUND_NAME = 22;
	public static final int COL_NONE_SELECTED = 23;
	public static final int COL_NOTIFICATION_INTERVAL = 24;
	public static final int COL_BEGINNER_ACHI_SHOWN = 25;
	public static final int COL_INTERMEDIATE_ACHI_SHOWN = 26;
	public static final int COL_ADVANCED_ACHI_SHOWN = 27;
	public static final int COL_CUSTOM_ACHI_SHOWN = 28;
	public static final int COL_DAILY_ACHI_SHOWN = 29;
	public static final int COL_WEEKLY_ACHI_SHOWN = 30;
	public static final int COL_CONSECUTIVE_ACHI_SHOWN = 31;
	public static final int COL_EXTREME_ACHI_SHOWN = 32;
	public static final int COL_MASTER_ACHI_SHOWN = 33;
	public static final int COL_SOUND = 34;

    /**
     * All three tables name their key column _id, so KEY_ROWID, KEY_HISTORY_ROWID and
     * KEY_BACKUP_ROWID hold the same string.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_EXERCISE1 = "exercise1";
    public static final String KEY_EXERCISE2 = "exercise2";
    public static final String KEY_EXERCISE3 = "exercise3";
    public static final String KEY_EXERCISE4 = "exercise4";
    public static final String KEY_EXERCISE5 = "exercise5";
    public static final String KEY_EXERCISE6 = "exercise6";
    public static final String KEY_EXERCISE7 = "exercise7";
    public static final String KEY_EXERCISE8 = "exercise8";
    public static final String KEY_EXERCISE9 = "exercise9";
    public static final String KEY_EXERCISE10 = "exercise10";
    public static final String KEY_EXERCISE11 = "exercise11";
    public static final String KEY_EXERCISE12 = "exercise12";
    public static final String KEY_EXERCISE13 = "exercise13";
    public static final String KEY_EXERCISE14 = "exercise14";
	public static final String KEY_NAME = "name";
	public static final String KEY_EXERCISE_DURATION = "exerciseDuration";
	public static final String KEY_REST_DURATION = "restDuration";
	public static final String KEY_IMAGE = "image";

	public static final String KEY_HISTORY_ROWID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_BEGINNER = "beginner";
    public static final String KEY_INTERMEDIATE = "intermediate";
    public static final String KEY_ADVANCED = "advanced";
	public static final String KEY_EXTREME = "extreme";
	public static final String KEY_CUSTOM = "custom";
	
	public static final String KEY_BACKUP_ROWID = "_id";
	public static final String KEY_BEGINNER_BACKUP = "beginnerBackup";
    public static final String KEY_INTERMEDIATE_BACKUP = "intermediateBackup";
    public static final String KEY_ADVANCED_BACKUP = "advancedBackup";
	public static final String KEY_EXTREME_BACKUP = "extremeBackup";
	public static final String KEY_CUSTOM_BACKUP = "customBackup";
	public static final String KEY_DAILY_BACKUP = "dailyBackup";
	public static final String KEY_WEEKLY_BACKUP = "weeklyBackup";
	public static final String KEY_CONSECUTIVE_BACKUP = "consecutiveBackup";
	/**
	 * From here on the stored column names do not follow the constant names, so KEY_DAY is stored
	 * as backup9 and KEY_SOUND as backup34. In each case the numeric suffix equals the matching
	 * COL_ index, for example COL_DAY is 9.
	 */
	public static final String KEY_DAY = "backup9";
	public static final String KEY_DAILY_CIRCUITS = "backup10";
	public static final String KEY_WEEKDAY = "backup11";
	public static final String KEY_WEEKLY_TRAINING = "backup12";
	public static final String KEY_UPDATE_WEEKDAY = "backup13";
	public static final String KEY_CONSECUTIVE_DAY = "backup14";
	public static final String KEY_CONSECUTIVE = "backup15";
	public static final String KEY_NOTIFICATION_STATE = "backup16";
	public static final String KEY_VIBRATION_STATE = "backup17";
	public static final String KEY_SOUND_STATE = "backup18";
	public static final String KEY_NOTIFICATION_HOUR = "backup19";
	public static final String KEY_NOTIFICATION_MINUTE = "backup20";
	public static final String KEY_NOTIFICATION_SOUND = "backup21";
	public static final String KEY_NOTIFICATION_SOUND_NAME = "backup22";
	public static final String KEY_NONE_SELECTED = "backup23";
	public static final String KEY_NOTIFICATION_INTERVAL = "backup24";
	public static final String KEY_BEGINNER_ACHI_SHOWN = "backup25";
	public static final String KEY_INTERMEDIATE_ACHI_SHOWN = "backup26";
	public static final String KEY_ADVANCED_ACHI_SHOWN = "backup27";
	public static final String KEY_CUSTOM_ACHI_SHOWN = "backup28";
	public static final String KEY_DAILY_ACHI_SHOWN = "backup29";
	public static final String KEY_WEEKLY_ACHI_SHOWN = "backup30";
	public static final String KEY_CONSECUTIVE_ACHI_SHOWN = "backup31";
	public static final String KEY_EXTREME_ACHI_SHOWN = "backup32";
	public static final String KEY_MASTER_ACHI_SHOWN = "backup33";
	public static final String KEY_SOUND = "backup34";

    /**
     * Column list for every workout query, 19 columns in all, with _id first at 0 and image last
     * at 18. Its order defines the COL_ workout indices.
     */
    public static final String[] ALL_KEYS = new String[] { KEY_ROWID, KEY_EXERCISE1, KEY_EXERCISE2, KEY_EXERCISE3,
        KEY_EXERCISE4, KEY_EXERCISE5, KEY_EXERCISE6, KEY_EXERCISE7, KEY_EXERCISE8, KEY_EXERCISE9,
        KEY_EXERCISE10, KEY_EXERCISE11, KEY_EXERCISE12, KEY_EXERCISE13, KEY_EXERCISE14, KEY_NAME, KEY_EXERCISE_DURATION,
        KEY_REST_DURATION, KEY_IMAGE};
    
    /**
     * Seven columns, from _id at 0 and date at 1 through custom at 6, matching the history COL_
     * indices.
     */
    public static final String[] HISTORY_KEYS = new String[] { KEY_HISTORY_ROWID, KEY_DATE, KEY_BEGINNER, KEY_INTERMEDIATE,
        KEY_ADVANCED, KEY_EXTREME, KEY_CUSTOM};
    
    /**
     * 35 columns in the order of the backup COL_ indices, ending with KEY_SOUND at 34.
     */
    public static final String[] BACKUP_KEYS = new String[] { KEY_BACKUP_ROWID, KEY_BEGINNER_BACKUP,
        KEY_INTERMEDIATE_BACKUP, KEY_ADVANCED_BACKUP, KEY_EXTREME_BACKUP, KEY_CUSTOM_BACKUP, KEY_DAILY_BACKUP,
        KEY_WEEKLY_BACKUP, KEY_CONSECUTIVE_BACKUP, KEY_DAY, KEY_DAILY_CIRCUITS, KEY_WEEKDAY, KEY_WEEKLY_TRAINING,
        KEY_UPDATE_WEEKDAY, KEY_CONSECUTIVE_DAY, KEY_CONSECUTIVE, KEY_NOTIFICATION_STATE, KEY_VIBRATION_STATE, KEY_SOUND_STATE,
        KEY_NOTIFICATION_HOUR, KEY_NOTIFICATION_MINUTE, KEY_NOTIFICATION_SOUND, KEY_NOTIFICATION_SOUND_NAME, KEY_NONE_SELECTED,
        KEY_NOTIFICATION_INTERVAL, KEY_BEGINNER_ACHI_SHOWN, KEY_INTERMEDIATE_ACHI_SHOWN, KEY_ADVANCED_ACHI_SHOWN, KEY_CUSTOM_ACHI_SHOWN,
        KEY_DAILY_ACHI_SHOWN, KEY_WEEKLY_ACHI_SHOWN, KEY_CONSECUTIVE_ACHI_SHOWN, KEY_EXTREME_ACHI_SHOWN, KEY_MASTER_ACHI_SHOWN, KEY_SOUND};

    private static final String TAG = "DBAdapter";
    /**
     * Fourteen integer exercise slots, a text name, two durations and an image value, all not
     * null. An insert that leaves one of these out, or puts a null name, fails.
     */
    private static final String DATABASE_CREATE_SQL =
            "create table mainTable (_id integer primary key autoincrement, "
            + "exercise1 integer not null, exercise2 integer not null, exercise3 integer not null, exercise4 integer not null, exercise5 integer not null, "
			+ "exercise6 integer not null, exercise7 integer not null, exercise8 integer not null, exercise9 integer not null, exercise10 integer not null, "
			+ "exercise11 integer not null, exercise12 integer not null, exercise13 integer not null, exercise14 integer not null, "
			+ "name text not null, "
			+ "exerciseDuration integer not null, restDuration integer not null, image integer not null);";
	
	/**
	 * The date is stored as text, so any ordering by it compares strings character by character
	 * rather than as dates. For example "10" sorts before "9".
	 */
	private static final String DATABASE_CREATE_SQL_HISTORY =
            "create table historyTable (_id integer primary key autoincrement, "
            + "date text not null, "
            + "beginner integer not null, intermediate integer not null, advanced integer not null, extreme integer not null, custom integer not null);";
	
	/**
	 * Six columns (backup9, backup11, backup13, backup14, backup21, backup22) are text and the
	 * rest are integers, matching the String and int parameters of insertBackupRow. Because every
	 * column is not null, a null String argument makes that insert fail.
	 */
	private static final String DATABASE_CREATE_SQL_BACKUP =
            "create table challengeTable (_id integer primary key autoincrement, "
            + "beginnerBackup integer not null, intermediateBackup integer not null, advancedBackup integer not null, extremeBackup integer not null, "
			+ "customBackup integer not null, dailyBackup integer not null, weeklyBackup integer not null, consecutiveBackup integer not null, "
			+ "backup9 text not null, backup10 integer not null, backup11 text not null, backup12 integer not null, backup13 text not null, "
			+ "backup14 text not null, backup15 integer not null, backup16 integer not null, backup17 integer not null, backup18 integer not null, "
			+ "backup19 integer not null, backup20 integer not null, backup21 text not null, backup22 text not null, backup23 integer not null, "
			+ "backup24 integer not null, backup25 integer not null, backup26 integer not null, backup27 integer not null, backup28 integer not null, "
			+ "backup29 integer not null, backup30 integer not null, backup31 integer not null, backup32 integer not null, backup33 integer not null, "
			+ "backup34 integer not null);";

    public static final String DATABASE_NAME = "MyDb";
    public static final String DATABASE_TABLE = "mainTable";
    public static final String DATABASE_TABLE_HISTORY = "historyTable";
	public static final String DATABASE_TABLE_BACKUP = "challengeTable";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open. Here onUpgrade
     * drops all three tables along with their data.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * One helper per adapter. It owns the connection and creates or upgrades the schema the first
     * time a database is requested.
     */
    private DatabaseHelper myDBHelper;
    /**
     * Null until open() runs. Every insert, delete, query and update dereferences it, so calling
     * any of them first throws NullPointerException.
     */
    private SQLiteDatabase db;
    private final Context context;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        myDBHelper = new DatabaseHelper(context);
    }

    // Open the database connection.
    public DBAdapter open() {
        // On a fresh install the first call runs DatabaseHelper.onCreate here, so the tables and
        // preset rows exist before open() returns. Returning this lets a caller write new
        // DBAdapter(ctx).open().
        db = myDBHelper.getWritableDatabase();
        return this;
    }

    // Close the database connection.
    public void close() {
        // Closes the connection the helper opened. The db field still points at that closed
        // connection, so the adapter needs another open() before further use.
        myDBHelper.close();
    }

    // Add a new set of values to the database.
    public long insertRow(int exercise1, int exercise2, int exercise3, int exercise4, int exercise5, int exercise6, int exercise7,
						int exercise8, int exercise9, int exercise10, int exercise11, int exercise12, int exercise13, int exercise14,
						String name, int exerciseDuration, int restDuration, int image) {
        // Create row's data:
        ContentValues initialValues = new ContentValues();
        // Builds one workout row from the arguments and inserts it. _id is left out, so SQLite
        // assigns the next autoincrement id; insert returns it, or -1 if the insert fails, for
        // example when name is null. AUTOINCREMENT never reuses an id, so a row added this way
        // gets an id above 4 even after earlier rows are deleted, and it therefore counts as
        // custom.
        initialValues.put(KEY_EXERCISE1, exercise1);
        initialValues.put(KEY_EXERCISE2, exercise2);
        initialValues.put(KEY_EXERCISE3, exercise3);
        initialValues.put(KEY_EXERCISE4, exercise4);
        initialValues.put(KEY_EXERCISE5, exercise5);
        initialValues.put(KEY_EXERCISE6, exercise6);
        initialValues.put(KEY_EXERCISE7, exercise7);
        initialValues.put(KEY_EXERCISE8, exercise8);
        initialValues.put(KEY_EXERCISE9, exercise9);
        initialValues.put(KEY_EXERCISE10, exercise10);
        initialValues.put(KEY_EXERCISE11, exercise11);
        initialValues.put(KEY_EXERCISE12, exercise12);
        initialValues.put(KEY_EXERCISE13, exercise13);
        initialValues.put(KEY_EXERCISE14, exercise14);
        initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_EXERCISE_DURATION, exerciseDuration);
		initialValues.put(KEY_REST_DURATION, restDuration);
		initialValues.put(KEY_IMAGE, image);

        // Insert it into the database.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
	
	// Add a new set of values to the database.
    public long insertHistoryRow(String date, int beginner, int intermediate, int advanced, int extreme, int custom) {
        // Create row's data:
        ContentValues initialValues = new ContentValues();
        // Adds one history entry and returns its new id, or -1 on failure. The date is stored
        // exactly as given, and its format decides how the history queries order rows and which
        // rows a prefix in getHistoryDailyRows matches.
        initialValues.put(KEY_DATE, date);
        initialValues.put(KEY_BEGINNER, beginner);
        initialValues.put(KEY_INTERMEDIATE, intermediate);
        initialValues.put(KEY_ADVANCED, advanced);
		initialValues.put(KEY_EXTREME, extreme);
		initialValues.put(KEY_CUSTOM, custom);

        // Insert it into the database.
        return db.insert(DATABASE_TABLE_HISTORY, null, initialValues);
    }
	
	// Add a new set of values to the database.
    public long insertBackupRow(int beginner, int intermediate, int advanced, int extreme, int custom, int daily, int weekly, int consecutive,
						String day, int dailyCircuits, String weekday, int weeklyTraining, String updateWeekday, String consecutiveDay, int consecutiveCount,
						int notificationState, int vibrationState, int soundState, int notificationHour, int notificationMinute,
						String notificationSound, String notificationSoundName, int noneSelected, int notificationInterval,
						int beginnerAchiShown, int intermediateAchiShown, int advancedAchiShown, int customAchiShown, int dailyAchiShown, int weeklyAchiShown,
						int consecutiveAchiShown, int extremeAchiShown, int masterAchiShown, int sound) {
        // Create row's data:
        ContentValues initialValues = new ContentValues();
        // Writes one full row into challengeTable and returns its id, or -1 on failure. Each call
        // adds a new row rather than changing an existing one, and getBackupRows returns every row
        // added this way.
        initialValues.put(KEY_BEGINNER_BACKUP, beginner);
        initialValues.put(KEY_INTERMEDIATE_BACKUP, intermediate);
        initialValues.put(KEY_ADVANCED_BACKUP, advanced);
		initialValues.put(KEY_EXTREME_BACKUP, extreme);
		initialValues.put(KEY_CUSTOM_BACKUP, custom);
		initialValues.put(KEY_DAILY_BACKUP, daily);
		initialValues.put(KEY_WEEKLY_BACKUP, weekly);
		initialValues.put(KEY_CONSECUTIVE_BACKUP, consecutive);
		initialValues.put(KEY_DAY, day);
		initialValues.put(KEY_DAILY_CIRCUITS, dailyCircuits);
		initialValues.put(KEY_WEEKDAY, weekday);
		initialValues.put(KEY_WEEKLY_TRAINING, weeklyTraining);
		initialValues.put(KEY_UPDATE_WEEKDAY, updateWeekday);
		initialValues.put(KEY_CONSECUTIVE_DAY, consecutiveDay);
		initialValues.put(KEY_CONSECUTIVE, consecutiveCount);
        initialValues.put(KEY_NOTIFICATION_STATE, notificationState);
		initialValues.put(KEY_VIBRATION_STATE, vibrationState);
		initialValues.put(KEY_SOUND_STATE, soundState);
		initialValues.put(KEY_NOTIFICATION_HOUR, notificationHour);
		initialValues.put(KEY_NOTIFICATION_MINUTE, notificationMinute);
		initialValues.put(KEY_NOTIFICATION_SOUND, notificationSound);
		initialValues.put(KEY_NOTIFICATION_SOUND_NAME, notificationSoundName);
		initialValues.put(KEY_NONE_SELECTED, noneSelected);
		initialValues.put(KEY_NOTIFICATION_INTERVAL, notificationInterval);
		initialValues.put(KEY_BEGINNER_ACHI_SHOWN, beginnerAchiShown);
		initialValues.put(KEY_INTERMEDIATE_ACHI_SHOWN, intermediateAchiShown);
		initialValues.put(KEY_ADVANCED_ACHI_SHOWN, advancedAchiShown);
		initialValues.put(KEY_CUSTOM_ACHI_SHOWN, customAchiShown);
		initialValues.put(KEY_DAILY_ACHI_SHOWN, dailyAchiShown);
		initialValues.put(KEY_WEEKLY_ACHI_SHOWN, weeklyAchiShown);
		initialValues.put(KEY_CONSECUTIVE_ACHI_SHOWN, consecutiveAchiShown);
		initialValues.put(KEY_EXTREME_ACHI_SHOWN, extremeAchiShown);
		initialValues.put(KEY_MASTER_ACHI_SHOWN, masterAchiShown);
		initialValues.put(KEY_SOUND, sound);

        // Insert it into the database.
        return db.insert(DATABASE_TABLE_BACKUP, null, initialValues);
    }

    // Delete a row from the database, by rowId (primary key)
    public boolean deleteRow(long rowId) {
        // The id is a long joined into the clause as digits. delete returns the number of removed
        // rows, so the result is true only when a row with this id existed.
        String where = KEY_ROWID + "=" + rowId;
        return db.delete(DATABASE_TABLE, where, null) != 0;
    }
	// Delete a row from the database, by rowId (primary key)
    public boolean deleteHistoryRow(long rowId) {
        String where = KEY_HISTORY_ROWID + "=" + rowId;
        return db.delete(DATABASE_TABLE_HISTORY, where, null) != 0;
    }
	// Delete a row from the database, by rowId (primary key)
    public boolean deleteBackupRow(long rowId) {
        String where = KEY_BACKUP_ROWID + "=" + rowId;
        return db.delete(DATABASE_TABLE_BACKUP, where, null) != 0;
    }
    // Delete all custom rows in the database.
    public void deleteAllCustom() {
        // Reads the ids of rows with _id above 4 and deletes them one by one through deleteRow, so
        // the four seeded workouts stay. On an empty result moveToFirst returns false and nothing
        // is deleted. The cursor is closed in either case.
        Cursor c = getCustomRows();
        int rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteRow(c.getLong(rowId));
            } while (c.moveToNext());
        }
        c.close();
    }
	// Delete all history rows in the database.
    public void deleteAllHistory() {
        // Uses the same loop as deleteAllCustom over every history row. Afterwards the table is
        // empty, but AUTOINCREMENT still continues ids from the highest one ever used.
        Cursor c = getHistoryRows();
        int rowId = c.getColumnIndexOrThrow(KEY_HISTORY_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteHistoryRow(c.getLong(rowId));
            } while (c.moveToNext());
        }
        c.close();
    }
	// Delete all backup rows in the database.
    public void deleteAllBackup() {
        // Uses the same loop over every challengeTable row, leaving that table empty.
        Cursor c = getBackupRows();
        int rowId = c.getColumnIndexOrThrow(KEY_BACKUP_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteBackupRow(c.getLong(rowId));
            } while (c.moveToNext());
        }
        c.close();
    }

    // Return all data in the database.
    public Cursor getAllRows() {
        // The distinct flag cannot merge rows here because each row carries its unique _id. With
        // no orderBy given, SQLite does not promise any row order.
        Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS,
                null, null, null, null, null, null);
        // moveToFirst puts the cursor on the first row so a caller can read it at once. On an
        // empty table it returns false but the cursor is still returned, so callers must check the
        // count before reading.
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    
    // Return all custom data in the database.
    public Cursor getCustomRows() {
        // Selects every row whose _id is above 4, which leaves out the seeded Beginner,
        // Intermediate, Advanced and Extreme rows with ids 1 to 4. With ids 1 to 7 present, rows
        // 5, 6 and 7 come back.
        String where = KEY_ROWID + ">" + 4;
        Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS,
                where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
	// Return all history data in the database.
    public Cursor getHistoryRows() {
        // Orders by the date text ascending, so the row with the smallest string comes first.
        Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS,
                null, null, null, null, KEY_DATE + " ASC", null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
	// Return history rows whose date starts with the given prefix, newest first.
	public Cursor getHistoryDailyRows(String date){
		// Appending % turns the argument into a LIKE prefix pattern: "ab" becomes "ab%", which
		// matches "abc" but not "xab". The pattern is passed as a bound argument, yet any % or _
		// inside it still acts as a wildcard. SQLite's LIKE ignores ASCII case by default.
		date=date+"%";
		// Unlike the other history queries this one is not distinct, and it sorts descending, so
		// the matching entry with the largest date string is the first row.
		Cursor c = db.query(DATABASE_TABLE_HISTORY, HISTORY_KEYS, KEY_DATE + " LIKE ?", new String[] {date}, null, null, KEY_DATE + " DESC", null);
		if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
	// Return all backup data in the database.
    public Cursor getBackupRows() {
        // Returns every challengeTable row, with no filter and no ordering. Read its columns with
        // the backup COL_ indices.
        Cursor c = db.query(true, DATABASE_TABLE_BACKUP, BACKUP_KEYS,
                null, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
	// Return all history data in the database, newest first.
    public Cursor getHistoryRowsReverse() {
        // Returns the same rows as getHistoryRows, in the opposite order.
        Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS,
                null, null, null, null, KEY_DATE + " DESC", null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    // Get a specific row (by rowId)
    public Cursor getRow(long rowId) {
        // Returns an empty cursor, not null, when no row has this id, so check the count before
        // reading.
        String where = KEY_ROWID + "=" + rowId;
        Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS,
                where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
	// Get a specific row (by rowId)
    public Cursor getHistoryRow(long rowId) {
        // Works like getRow but on historyTable. Read the result with the history COL_ indices.
        String where = KEY_HISTORY_ROWID + "=" + rowId;
        Cursor c = db.query(true, DATABASE_TABLE_HISTORY, HISTORY_KEYS,
                where, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
	
    // Change a custom row.
    public boolean updateCustomRow(long rowId, String name, int exerciseDuration, int restDuration) {
        // Changes only the name and the two durations; the exercise slots and image keep their
        // values. The where clause does not exclude ids 1 to 4, so a preset workout can be changed
        // through this too. Returns true when at least one row matched.
        String where = KEY_ROWID + "=" + rowId;

        // Create row's data:
        ContentValues newValues = new ContentValues();
		newValues.put(KEY_NAME, name);
		newValues.put(KEY_EXERCISE_DURATION, exerciseDuration);
		newValues.put(KEY_REST_DURATION, restDuration);

        // Update it in the database.
        return db.update(DATABASE_TABLE, newValues, where, null) != 0;
    }

    /**
     * Opens the file named by DATABASE_NAME. SQLiteOpenHelper calls onCreate when the file has no
     * schema yet, and onUpgrade when its stored version is below DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the workout table before the inserts below, which write into it. The history
            // and challenge tables start empty.
            db.execSQL(DATABASE_CREATE_SQL);
			db.execSQL(DATABASE_CREATE_SQL_HISTORY);
			db.execSQL(DATABASE_CREATE_SQL_BACKUP);
			
			// Seeds the Beginner preset with exercise numbers 1 to 5 in the first five slots and 0
			// in the other nine. The next presets fill 7, 10 and 12 leading slots the same way,
			// and all four share the same two duration values.
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_EXERCISE1, 1);
			initialValues.put(KEY_EXERCISE2, 2);
			initialValues.put(KEY_EXERCISE3, 3);
			initialValues.put(KEY_EXERCISE4, 4);
			initialValues.put(KEY_EXERCISE5, 5);
			initialValues.put(KEY_EXERCISE6, 0);
			initialValues.put(KEY_EXERCISE7, 0);
			initialValues.put(KEY_EXERCISE8, 0);
			initialValues.put(KEY_EXERCISE9, 0);
			initialValues.put(KEY_EXERCISE10, 0);
			initialValues.put(KEY_EXERCISE11, 0);
			initialValues.put(KEY_EXERCISE12, 0);
			initialValues.put(KEY_EXERCISE13, 0);
			initialValues.put(KEY_EXERCISE14, 0);
			initialValues.put(KEY_NAME, "Beginner");
			initialValues.put(KEY_EXERCISE_DURATION, 30000);
			initialValues.put(KEY_REST_DURATION, 60000);
			// The image column holds a drawable resource id from R, stored as a plain integer.
			initialValues.put(KEY_IMAGE, R.drawable.beginner_icon);
			
			// Inserted in this order into a fresh table, the four presets get _id 1, 2, 3 and 4,
			// the boundary that getCustomRows and deleteAllCustom use.
			db.insert(DATABASE_TABLE, null, initialValues);
			
			ContentValues initialValues2 = new ContentValues();
			initialValues2.put(KEY_EXERCISE1, 6);
			initialValues2.put(KEY_EXERCISE2, 2);
			initialValues2.put(KEY_EXERCISE3, 7);
			initialValues2.put(KEY_EXERCISE4, 4);
			initialValues2.put(KEY_EXERCISE5, 5);
			initialValues2.put(KEY_EXERCISE6, 8);
			initialValues2.put(KEY_EXERCISE7, 9);
			initialValues2.put(KEY_EXERCISE8, 0);
			initialValues2.put(KEY_EXERCISE9, 0);
			initialValues2.put(KEY_EXERCISE10, 0);
			initialValues2.put(KEY_EXERCISE11, 0);
			initialValues2.put(KEY_EXERCISE12, 0);
			initialValues2.put(KEY_EXERCISE13, 0);
			initialValues2.put(KEY_EXERCISE14, 0);
			initialValues2.put(KEY_NAME, "Intermediate");
			initialValues2.put(KEY_EXERCISE_DURATION, 30000);
			initialValues2.put(KEY_REST_DURATION, 60000);
			initialValues2.put(KEY_IMAGE, R.drawable.intermediate_icon);
			
			db.insert(DATABASE_TABLE, null, initialValues2);
			
			ContentValues initialValues3 = new ContentValues();
			initialValues3.put(KEY_EXERCISE1, 6);
			initialValues3.put(KEY_EXERCISE2, 2);
			initialValues3.put(KEY_EXERCISE3, 7);
			initialValues3.put(KEY_EXERCISE4, 4);
			initialValues3.put(KEY_EXERCISE5, 5);
			initialValues3.put(KEY_EXERCISE6, 8);
			initialValues3.put(KEY_EXERCISE7, 9);
			initialValues3.put(KEY_EXERCISE8, 10);
			initialValues3.put(KEY_EXERCISE9, 11);
			initialValues3.put(KEY_EXERCISE10, 12);
			initialValues3.put(KEY_EXERCISE11, 0);
			initialValues3.put(KEY_EXERCISE12, 0);
			initialValues3.put(KEY_EXERCISE13, 0);
			initialValues3.put(KEY_EXERCISE14, 0);
			initialValues3.put(KEY_NAME, "Advanced");
			initialValues3.put(KEY_EXERCISE_DURATION, 30000);
			initialValues3.put(KEY_REST_DURATION, 60000);
			initialValues3.put(KEY_IMAGE, R.drawable.advanced_icon);
			
			db.insert(DATABASE_TABLE, null, initialValues3);
			
			ContentValues initialValues4 = new ContentValues();
			initialValues4.put(KEY_EXERCISE1, 6);
			initialValues4.put(KEY_EXERCISE2, 2);
			initialValues4.put(KEY_EXERCISE3, 7);
			initialValues4.put(KEY_EXERCISE4, 4);
			initialValues4.put(KEY_EXERCISE5, 5);
			initialValues4.put(KEY_EXERCISE6, 8);
			initialValues4.put(KEY_EXERCISE7, 9);
			initialValues4.put(KEY_EXERCISE8, 10);
			initialValues4.put(KEY_EXERCISE9, 11);
			initialValues4.put(KEY_EXERCISE10, 13);
			initialValues4.put(KEY_EXERCISE11, 14);
			initialValues4.put(KEY_EXERCISE12, 12);
			initialValues4.put(KEY_EXERCISE13, 0);
			initialValues4.put(KEY_EXERCISE14, 0);
			initialValues4.put(KEY_NAME, "Extreme");
			initialValues4.put(KEY_EXERCISE_DURATION, 30000);
			initialValues4.put(KEY_REST_DURATION, 60000);
			initialValues4.put(KEY_IMAGE, R.drawable.extreme_icon);
			
			db.insert(DATABASE_TABLE, null, initialValues4);
        }

        /**
         * Drops all three tables and reruns onCreate. Every workout, history entry and
         * challengeTable row is lost, and only the four presets come back.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading application's database from version "
                    + oldVersion + " to " + newVersion + ", which will destroy all old data!");
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HISTORY);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_BACKUP);
            onCreate(db);
        }
    }

}
