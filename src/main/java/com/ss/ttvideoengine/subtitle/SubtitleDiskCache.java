/*
 * Keeps subtitle API results on disk as one JSON file per key, through a single shared instance
 * rooted at the app cache directory's vod_subtitle_cache folder. Keys pass through
 * SubtitleMemoryCache.generateKey to become file names. Each file stores the result under json and
 * a caller-supplied time under time. Reads and writes both stamp the file's last-modified time,
 * and put runs clearByMaxCount first, so eviction drops the least recently used files. Public
 * operations are synchronized on the instance.
 */
package com.ss.ttvideoengine.subtitle;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleDiskCache {
    private static final String TAG = "SubtitleDiskCache";
    /**
     * Threshold given to the single instance; with it, eviction trims down to 250 entries.
     */
    private static final int MAX_CACHE_COUNT = 500;
    private static SubtitleDiskCache sInstance;
    private final File mDirectory;
    private final int mMaxCount;

    private SubtitleDiskCache(File directory, int maxCount) {
        this.mDirectory = directory;
        this.mMaxCount = maxCount;
    }

    /**
     * Sums file sizes recursively; a null file gives -1, and an empty or unlistable directory
     * gives 0.
     */
    private static long calLength(File file) {
        if (file == null) {
            return -1;
        }
        long len = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    len += calLength(f);
                }
            }
        } else {
            len = file.length();
        }
        return len;
    }

    // Deletes the least recently modified entries until half of the max count remain.
    private void clearByMaxCount() {
        if (mDirectory.length() > mMaxCount) {
            File[] files = mDirectory.listFiles();

            LinkedList<FileEntry> fileEntries = null;
            if (files != null && files.length > 0) {
                fileEntries = new LinkedList<>();
                for (File f : files) {
                    fileEntries.add(new FileEntry(f));
                }
                // Ascending order puts the oldest stamp first, and because read and write both
                // refresh the stamp, removeFirst takes the least recently used file.
                Collections.sort(fileEntries, new Comparator<FileEntry>() {
                    @Override
                    public int compare(FileEntry o1, FileEntry o2) {
                        return Long.compare(o1.lstModified, o2.lstModified);
                    }
                });
            }
            // With mMaxCount 500 the target is 250, so if 600 files are listed, the 350 oldest are
            // deleted and 250 remain.
            int target = mMaxCount / 2;
            while (fileEntries != null && !fileEntries.isEmpty() && fileEntries.size() > target) {
                FileEntry entry = fileEntries.removeFirst();
                if (entry != null) {
                    delete(entry.mFile);
                }
            }
        }
    }

    @NonNull
    private File createFile(String name) {
        return new File(mDirectory, name);
    }

    /**
     * Children are deleted before their parent because File.delete does not remove a non-empty
     * directory; failures are not reported.
     */
    private static void delete(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
        }
        file.delete();
    }

    /**
     * Lazily creates the instance under a class lock; the context is used only on the first call,
     * and later calls return that same instance.
     */
    public static SubtitleDiskCache diskCache(Context context) {
        if (sInstance == null) {
            synchronized (SubtitleDiskCache.class) {
                if (sInstance == null) {
                    sInstance = new SubtitleDiskCache(new File(context.getCacheDir(), "vod_subtitle_cache"),
                            MAX_CACHE_COUNT);
                }
            }
        }
        return sInstance;
    }

    @Nullable
    private static DiskCacheItem read(File file) throws IOException, JSONException {
        // A missing or zero-length file counts as a miss rather than an error.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());

        try (FileInputStream fis = new FileInputStream(file);
             BufferedInputStream bis = new BufferedInputStream(fis)) {
            // The buffer is sized from available() and filled with one read; the bytes are decoded
            // with the platform default charset, the same one write encodes with.
            byte[] bytes = new byte[fis.available()];
            bis.read(bytes);

            String str = new String(bytes);

            // A file lacking the json or time key throws JSONException, which get logs and turns
            // into null.
            return DiskCacheItem.create(new JSONObject(str));
        }
    }

    private static void write(File file, DiskCacheItem item) throws IOException {
        String json = DiskCacheItem.toJson(item);
        if (file.exists()) {
            delete(file);
        }
        File parent = file.getParentFile();
        // Recreates the cache folder when needed, for example after clear has deleted it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.createNewFile()) {
            file.setLastModified(System.currentTimeMillis());
        }

        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(json.getBytes());
        } catch (IOException e) {
            // A partly written file is removed so later reads never parse truncated JSON; the
            // exception is still rethrown to put.
            delete(file);
            throw e;
        }
    }

    @AnyThread
    public synchronized void clear() {
        TTVideoEngineLog.d(TAG, "[subtitle][cache] clear");
        delete(mDirectory);
    }

    @AnyThread
    @Nullable
    public synchronized DiskCacheItem get(@NonNull String key) {
        String name = SubtitleMemoryCache.generateKey(key);
        File file = createFile(name);
        DiskCacheItem item = null;
        try {
            item = read(file);
        } catch (JSONException | IOException e) {
            TTVideoEngineLog.d(e);
        }

        if (TTVideoEngineLog.d()) {
            TTVideoEngineLog.d(TAG, "[subtitle][cache] get " + name + " " +item);
        }

        return item;
    }

    @WorkerThread
    public synchronized boolean put(@NonNull String key, DiskCacheItem item) {
        clearByMaxCount();

        String name = SubtitleMemoryCache.generateKey(key);
        File file = createFile(name);
        try {
            write(file, item);
            TTVideoEngineLog.d(TAG, "[subtitle][cache] put " + name);
            return true;
        } catch (IOException e) {
            TTVideoEngineLog.d(e);
        }
        return false;
    }

    @AnyThread
    public synchronized void remove(@NonNull String key) {
        String name = SubtitleMemoryCache.generateKey(key);
        File file = createFile(name);
        if (TTVideoEngineLog.d()) {
            TTVideoEngineLog.d(TAG, "[subtitle][cache] remove " + name);
        }
        delete(file);
    }

    public synchronized long size() {
        long len = calLength(mDirectory);
        TTVideoEngineLog.d(TAG, "[subtitle][cache] size " + len);
        return len;
    }

    public static class DiskCacheItem {
        @NonNull
        public final String result;
        /**
         * Timestamp supplied by the caller and stored in the file, separate from the file's
         * last-modified time that drives eviction.
         */
        public final long time;

        public DiskCacheItem(@NonNull String result, long time) {
            this.result = result;
            this.time = time;
        }

        @NonNull
        private static DiskCacheItem create(JSONObject object) throws JSONException {
            return new DiskCacheItem(object.getString("json"), object.getLong("time"));
        }

        /**
         * A JSONException while filling the object is only logged, and the object built so far is
         * returned.
         */
        @NonNull
        private static String toJson(DiskCacheItem item) {
            JSONObject object = new JSONObject();
            try {
                object.put("json", item.result);
                object.put("time", item.time);
            } catch (JSONException e) {
                TTVideoEngineLog.d(e);
            }
            return object.toString();
        }
    }

    /**
     * Captures a file's last-modified time once, so the sort in clearByMaxCount compares fixed
     * values instead of querying the file system on each comparison.
     */
    public static class FileEntry {
        final long lstModified;
        final File mFile;

        public FileEntry(File file) {
            lstModified = file.lastModified();
            mFile = file;
        }
    }
}
