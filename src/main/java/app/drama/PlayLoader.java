/*
 * Runnable that either serves a play request from the local database or passes a vid and a number
 * to a strategy manager. Type 0, built with a VideoDramaInfoCallback, clears expired rows, then
 * under the database lock reads the joined videoplay and videoinfo row. It reports a DramaPlay
 * with code 0 only if the row is at most one day old and has a playerSign and a fileId. Type 1
 * goes to StrategyManager1 and other values go to StrategyManager2.
 */
package app.drama;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import util.ApiHelper;

import com.ss.ttvideoengine.strategy.IStrategyManager;
import com.ss.ttvideoengine.strategy.StrategyManager1;
import com.ss.ttvideoengine.strategy.StrategyManager2;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.sdk.Result;

import java.util.Locale;

public final class PlayLoader implements Runnable {
    public final int type;
    /**
     * Episode number for type 0; 0 or below adds a lastplay = '1' filter to the query and skips
     * the play-status updates.
     */
    public final int firstArg;
    /**
     * The VideoDramaInfoCallback for type 0, a strategy manager otherwise.
     */
    public final Object target;
    public final int vid;

    public PlayLoader(VideoApi videoApi, int i, int i2, VideoDramaInfoCallback callback) {
        this.type = 0;
        this.vid = i;
        this.firstArg = i2;
        this.target = callback;
    }

    /**
     * The third int becomes the type: 1 selects StrategyManager1, and values other than 0 and 1
     * select StrategyManager2.
     */
    public PlayLoader(IStrategyManager iStrategyManager, int i, int i2, int i3) {
        this.type = i3;
        this.target = iStrategyManager;
        this.vid = i;
        this.firstArg = i2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                VideoDramaInfoCallback videoDramaInfoCallback;
                Result result;
                int i2 = this.vid;
                int i3 = this.firstArg;
                videoDramaInfoCallback = (VideoDramaInfoCallback) this.target;
                // Expired rows are cleared before the lookup.
                DramaDatabase.getInstance(SdkManager.application).deleteExpired();
                DramaDatabase database = DramaDatabase.getInstance(SdkManager.application);
                DramaPlay dramaPlay;
                // The whole read, status updates included, holds this database object's lock, so
                // loaders using this instance run one at a time.
                synchronized (database) {
                    String format;
                    if (i3 > 0) {
                        // Row ids have the form vid_episode; for example vid 42 episode 3 looks up
                        // id "42_3" joined with the videoinfo row of vid 42.
                        format = String.format(Locale.ENGLISH, "SELECT  *  from videoplay inner join   videoinfo   on videoplay.id = '%s' and videoinfo.vid = '%s'", i2 + "_" + i3, Integer.valueOf(i2));
                        // Status 0 is written before the read and set to 1 only after a matching
                        // row is found.
                        database.updatePlayStatus(i2, 0, i3);
                    } else {
                        format = String.format(Locale.ENGLISH, "SELECT  *  from videoplay inner join   videoinfo   on videoplay.id = '%s' and videoinfo.vid = '%s' and lastplay= '1' ", i2 + "_" + i3, Integer.valueOf(i2));
                    }
                    SQLiteDatabase readableDatabase = database.getReadableDatabase();
                    Cursor cursor = null;
                    dramaPlay = null;
                    if (readableDatabase != null) {
                        DramaPlay loaded = new DramaPlay();
                        // no matching row means nothing is cached; a failed read still returns what was loaded
                        boolean found = true;
                        try {
                            cursor = readableDatabase.rawQuery(format, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                // If several rows match, the values of the last row are kept.
                                while (cursor.moveToNext()) {
                                    loaded.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
                                    loaded.setDramaNum(cursor.getInt(cursor.getColumnIndex("dramanum")));
                                    loaded.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                                    loaded.setFileId(cursor.getString(cursor.getColumnIndex("fileid")));
                                    loaded.setExpireTime(cursor.getLong(cursor.getColumnIndex("expiretime")));
                                    loaded.setSaveTime(cursor.getLong(cursor.getColumnIndex("savetime")));
                                    loaded.setPlayerSign(cursor.getString(cursor.getColumnIndex("playersign")));
                                    loaded.setVid(loaded.getVid());
                                    loaded.setDramaCount(cursor.getInt(cursor.getColumnIndex("dramaCount")));
                                    loaded.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                                    loaded.setName(cursor.getString(cursor.getColumnIndex("name")));
                                    loaded.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                                    // The horizontal cover is stored in the extra1 column.
                                    loaded.setCoverHor(cursor.getString(cursor.getColumnIndex("extra1")));
                                    loaded.setIsDubbing(cursor.getInt(cursor.getColumnIndex("isDubbing")));
                                }
                                if (i3 > 0) {
                                    database.updatePlayStatus(i2, 1, i3);
                                }
                            } else {
                                found = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // The database handle is closed after each lookup while the lock is
                            // still held.
                            readableDatabase.close();
                        }
                        if (found) {
                            dramaPlay = loaded;
                        }
                    }
                }
                long j;
                if (dramaPlay == null) {
                    j = 0;
                } else {
                    // The difference is absolute, so a save time in the future also counts as age;
                    // one saved 25 hours ahead is rejected too.
                    j = Math.abs(dramaPlay.getSaveTime().longValue() - System.currentTimeMillis());
                }
                if (dramaPlay == null) {
                    // Every failure case here uses the same code and message, so the callback
                    // cannot tell a miss from an expired or incomplete entry.
                    result = new Result(1002, "request fail, network code:  -20001");
                } else if (j > 86400000) {
                    // cached entries older than one day are not used
                    database.deleteExpired();
                    result = new Result(1002, "request fail, network code:  -20001");
                } else {
                    if (!ApiHelper.isEmpty(dramaPlay.getPlayerSign()) && !ApiHelper.isEmpty(dramaPlay.getFileId())) {
                        // A complete, fresh entry still fails when the application context is
                        // null.
                        if (SdkManager.application != null) {
                            // The play is recorded only for a cache hit that is returned.
                            VideoApi.recordPlay(i2, i3);
                            result = new Result(0, "OK", dramaPlay);
                            videoDramaInfoCallback.result(result);
                            return;
                        }
                    }
                    result = new Result(1002, "request fail, network code:  -20001");
                }
                videoDramaInfoCallback.result(result);
                return;
            case 1:
                StrategyManager1.O9OOP((StrategyManager1) this.target, this.vid, this.firstArg);
                return;
            default:
                StrategyManager2.POP9((StrategyManager2) this.target, this.vid, this.firstArg);
                return;
        }
    }
}
