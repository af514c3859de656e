/*
 * Manages a local SQLite store for playback. videoplay holds one row per episode, keyed
 * "vid_dramaNum", and videoinfo holds one row per drama, keyed by vid. saveDramaList writes both
 * tables in one transaction, updatePlayStatus changes the lastplay flags, and deleteExpired drops
 * episode rows older than a day. The version field, separate from the schema version given to the
 * superclass, chooses which tables onCreate and onUpgrade build. Each public method closes the
 * database in finally, so the next call reopens it.
 */
package app.drama;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;

import java.util.ArrayList;
import java.util.HashMap;

public final class DramaDatabase extends SQLiteOpenHelper{
	/**
	 * Picks the schema branch: 0 builds the videoplay and videoinfo tables, and any other value
	 * builds the duplicatelog table.
	 */
	public final int version;

	public static DramaDatabase instance;

	/**
	 * baseVersion is the SQLite schema version handed to the superclass; version is only stored
	 * for the onCreate and onUpgrade switches.
	 */
	public DramaDatabase(Context app, String name, SQLiteDatabase.CursorFactory factory, int baseVersion, int version) {
		super(app, name, factory, baseVersion);
		this.version = version;
	}

	/**
	 * The first call fixes the database name, schema version 1 and branch 0; later calls ignore
	 * the application argument.
	 */
	public static synchronized DramaDatabase getInstance(Application application) {
		if (instance == null) {
			instance = new DramaDatabase(application, "shortvideo.db", null, 1, 0);
		}
		return instance;
	}

	/**
	 * Every element must be an Episodes, since the raw list is cast per item.
	 */
	public synchronized void saveDramaList(ArrayList dramalist) {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) return;
		try {
			// The default DramaInfo stays in use when the first episode has none, so videoinfo
			// still receives a row built from its default values.
			DramaInfo dramaInfo = new DramaInfo();
			db.beginTransaction();
			for(int i = 0; i < dramalist.size(); i++){
				Episodes tv = (Episodes) dramalist.get(i);
				// Only element 0 supplies the drama row, so a list is expected to hold episodes of
				// a single drama.
				if (i == 0 && tv.getDramaInfo() != null) {
					dramaInfo = tv.getDramaInfo();
				}
				ContentValues row = new ContentValues();
				row.put("id", tv.getVid() + "_" + tv.getDramaNum());
				row.put("dramainfo", "");
				row.put("vid", tv.getVid() + "");
				row.put("dramanum", tv.getDramaNum() + "");
				row.put("language", tv.getLanguage() + "");
				row.put("fileid", tv.getFileId() + "");
				row.put("playersign", tv.getPlayerSign() + "");
				row.put("savetime", tv.getSaveTime() + "");
				row.put("expiretime", tv.getExpireTime() + "");
				// An episode is marked 1 when its number equals its DramaInfo's dramaNum. An
				// element without a DramaInfo throws here; the catch then skips
				// setTransactionSuccessful, so the whole batch rolls back.
				row.put("lastplay", tv.getDramaNum() == tv.getDramaInfo().getDramaNum() ? "1" : "0");
				// CONFLICT_REPLACE means saving the same vid and episode number again overwrites
				// the earlier row.
				db.insertWithOnConflict("videoplay", null, row, SQLiteDatabase.CONFLICT_REPLACE);
			}
			ContentValues info = new ContentValues();
			info.put("vid", dramaInfo.getVid() + "");
			info.put("name", dramaInfo.getName());
			info.put("description", dramaInfo.getDescription());
			info.put("language", dramaInfo.getLanguage() + "");
			info.put("dramaCount", dramaInfo.getDramaCount() + "");
			info.put("cover", dramaInfo.getCover() + "");
			info.put("extra1", dramaInfo.getCoverHor() + "");
			info.put("isDubbing", dramaInfo.getIsDubbing() + "");
			db.insertWithOnConflict("videoinfo", null, info, SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * A status of 0 clears lastplay on every episode of the vid and ignores dramaNum. Any other
	 * status sets it on one row: (12, 1, 3) updates id "12_3".
	 */
	public synchronized void updatePlayStatus(int id, final int status, int dramaNum) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			if (status == 0) {
				db.beginTransaction();
				db.execSQL("UPDATE videoplay SET lastplay = ? WHERE vid = ?", new Object[] {status + "", id + ""});
			} else {
				db.beginTransaction();
				db.execSQL("UPDATE videoplay SET lastplay = ? WHERE id = ?", new Object[] {status + "", id + "_" + dramaNum});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// This switches on the instance field version, not on a database version number.
		switch (version) {
			case 0:
				db.execSQL("create table if not exists videoplay (id text primary key ,dramainfo text,vid int  not null,dramanum int  not null,language text,fileid text,playersign text,expiretime long  not null,savetime long  not null,lastplay int  not null,extra1 text  )");
				db.execSQL("create table if not exists videoinfo (vid text primary key ,name text,description text,language text,dramaCount int  not null,cover text,isDubbing int  not null,extra1 text  )");
				return;
			default:
				try {
					StringBuilder pathSql = new StringBuilder();

					pathSql.append("CREATE TABLE ");


					pathSql.append("duplicatelog");
					pathSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
					HashMap<String, String> columns = new HashMap<>();
					columns.put("path", "TEXT");
					columns.put("insert_time", "INTEGER");
					columns.put("ext1", "TEXT");
					columns.put("ext2", "TEXT");

					// The columns appear in HashMap iteration order, not in the order they were
					// put.
					for (String column : columns.keySet()) {
						pathSql.append(column);
						pathSql.append(" ");
						pathSql.append(columns.get(column));
						pathSql.append(",");
					}
					// Removes the comma left after the last column before the closing parenthesis.
					pathSql.delete(pathSql.length() - 1, pathSql.length());
					pathSql.append(")");


					db.execSQL(pathSql.toString());
				} catch (Throwable e) {
					int flag = POPP.OP9PP_2.PP;

					com.bumptech.glide.POOP_2.PPOPP(e, "NPTH_CATCH");
				}

				return;
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Branch 0 drops and rebuilds videoplay, losing its rows, while videoinfo keeps its data
		// because of "if not exists". Other branches change nothing.
		switch (version) {
			case 0:
				db.execSQL("DROP TABLE IF EXISTS videoplay");
				db.execSQL("create table if not exists videoplay (id text primary key ,dramainfo text,vid int  not null,dramanum int  not null,language text,fileid text,playersign text,expiretime long  not null,savetime long  not null,lastplay int  not null,extra1 text  )");
				db.execSQL("create table if not exists videoinfo (vid text primary key ,name text,description text,language text,dramaCount int  not null,cover text,isDubbing int  not null,extra1 text  )");
				return;
			default:
				return;
		}
	}

	private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void deleteExpired() {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) return;
		try {
			db.beginTransaction();
			// 24*60*60*1000 = 86,400,000 ms, one day, which fits in an int. Only videoplay rows
			// older than now minus that are deleted; videoinfo is untouched.
			long KEEP_TIME_MS = 24 * 60 * 60 * 1000;  // keep time
			db.execSQL("DELETE FROM videoplay WHERE savetime < ?", new Object[]{System.currentTimeMillis() - KEEP_TIME_MS});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
