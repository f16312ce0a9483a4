/*
 * Exercises the database adapter through db() from Launch: seeded and custom workout rows, the
 * history queries in their three orders, and the backup table's 34 values. Several cursors are
 * read right after the query with no move, so these queries must return a cursor already on its
 * first row.
 */
package hulk.arm.workout;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static hulk.arm.workout.Launch.db;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	/**
	 * Joins each row's date with a trailing ; and closes the cursor, so an empty result gives the
	 * empty string.
	 */
	static String dates(Cursor c) {
		StringBuilder dates = new StringBuilder();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			dates.append(c.getString(DBAdapter.COL_DATE)).append(';');
		}
		c.close();
		return dates.toString();
	}

	@Test
	public void workoutsAreSeededAndCustomRowsAreThoseAboveFour() {
		DBAdapter db = db();
		Cursor all = db.getAllRows();
		// Each test starts from the four seeded workouts and no custom rows.
		assertEquals(4, all.getCount());
		assertEquals("Beginner", all.getString(DBAdapter.COL_NAME));
		assertEquals(30000, all.getInt(DBAdapter.COL_EXERCISE_DURATION));
		all.close();
		assertEquals(0, db.getCustomRows().getCount());

		long id = db.insertRow(3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Mine", 20000, 10000, R.drawable.custom_icon);
		// After the seeded ids 1 to 4, the first insert gets 5, which is why custom rows are those
		// above 4.
		assertEquals(5, id);
		// The update changes the name and both durations but keeps the exercise slots, as the
		// check of slot 1 shows.
		assertTrue(db.updateCustomRow(id, "Ours", 40000, 5000));
		Cursor custom = db.getCustomRows();
		assertEquals(1, custom.getCount());
		assertEquals("Ours", custom.getString(DBAdapter.COL_NAME));
		assertEquals(3, custom.getInt(DBAdapter.COL_EXERCISE1));
		assertEquals(40000, custom.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(5000, custom.getInt(DBAdapter.COL_REST_DURATION));
		custom.close();

		db.insertRow(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Other", 20000, 10000, R.drawable.custom_icon);
		assertTrue(db.deleteRow(id));
		// Deleting an id a second time gives false.
		assertFalse(db.deleteRow(id));
		assertEquals(1, db.getCustomRows().getCount());
		db.deleteAllCustom();
		assertEquals(0, db.getCustomRows().getCount());
		// deleteAllCustom leaves the four seeded rows in place.
		assertEquals(4, db.getAllRows().getCount());
		assertEquals(0, db.getRow(id).getCount());
	}

	@Test
	public void historyIsReadInDateOrderAndByDay() {
		DBAdapter db = db();
		long id = db.insertHistoryRow("2026-12-15 18:05:00", 2, 0, 0, 0, 0);
		db.insertHistoryRow("2026-12-14 09:00:00", 0, 1, 0, 0, 0);
		db.insertHistoryRow("2026-12-15 07:30:00", 0, 0, 0, 0, 3);
		// Rows inserted out of order come back ascending, then descending, by date and time.
		assertEquals("2026-12-14 09:00:00;2026-12-15 07:30:00;2026-12-15 18:05:00;", dates(db.getHistoryRows()));
		assertEquals("2026-12-15 18:05:00;2026-12-15 07:30:00;2026-12-14 09:00:00;", dates(db.getHistoryRowsReverse()));
		// A day's rows are those matching its date prefix, newest first, and a day with none gives
		// an empty cursor.
		assertEquals("2026-12-15 18:05:00;2026-12-15 07:30:00;", dates(db.getHistoryDailyRows("2026-12-15")));
		assertEquals("", dates(db.getHistoryDailyRows("2026-12-16")));
		assertEquals(2, db.getHistoryRow(id).getInt(DBAdapter.COL_BEGINNER));

		assertTrue(db.deleteHistoryRow(id));
		assertEquals("2026-12-15 07:30:00;", dates(db.getHistoryDailyRows("2026-12-15")));
		db.deleteAllHistory();
		assertEquals("", dates(db.getHistoryRows()));
	}

	@Test
	public void backupRowsKeepAllThirtyFourValues() {
		DBAdapter db = db();
		// Every integer argument equals its own position among the 34, so the loop below can check
		// that the value at position k lands in cursor column k.
		long id = db.insertBackupRow(1, 2, 3, 4, 5, 6, 7, 8, "day", 10, "weekday", 12, "update", "consecutive", 15,
				16, 17, 18, 19, 20, "sound", "soundName", 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34);
		db.insertBackupRow(0, 0, 0, 0, 0, 0, 0, 0, "", 0, "", 0, "", "", 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		Cursor c = db.getBackupRows();
		assertEquals(2, c.getCount());
		String[] strings = {"day", "weekday", "update", "consecutive", "sound", "soundName"};
		int[] stringColumns = {DBAdapter.COL_DAY, DBAdapter.COL_WEEKDAY, DBAdapter.COL_UPDATE_WEEKDAY,
				DBAdapter.COL_CONSECUTIVE_DAY, DBAdapter.COL_NOTIFICATION_SOUND, DBAdapter.COL_NOTIFICATION_SOUND_NAME};
		for (int i = 0; i < strings.length; i++) {
			assertEquals(strings[i], c.getString(stringColumns[i]));
		}
		for (int column = DBAdapter.COL_BEGINNER_BACKUP; column <= DBAdapter.COL_SOUND; column++) {
			// Only integer cells are compared here; the six string columns are checked above.
			if (c.getType(column) == Cursor.FIELD_TYPE_INTEGER) {
				assertEquals(column, c.getInt(column));
			}
		}
		c.close();

		assertTrue(db.deleteBackupRow(id));
		assertEquals(1, db.getBackupRows().getCount());
		db.deleteAllBackup();
		assertEquals(0, db.getBackupRows().getCount());
	}
}
