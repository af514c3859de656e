package app.registry;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import logging.LogSink;

/**
 * The app's trace registry: every trace point (log, record, tag, mark, register, report, ...) is kept in a bounded
 * list of recent entries, newest last, and written to Logcat under the registry's tag; errors at error level.
 */
public final class RegistryEntry implements LogSink {
    public static final String LOG_TAG = "Registry";
    public static final int CAPACITY = 200;

    private final ArrayDeque<String> entries = new ArrayDeque<>();

    private synchronized void add(String kind, String tag, boolean error) {
        if (entries.size() == CAPACITY) entries.removeFirst();
        String entry = kind + ": " + tag;
        entries.addLast(entry);
        if (error) Log.e(LOG_TAG, entry);
        else Log.d(LOG_TAG, entry);
    }

    public synchronized List<String> entries() {
        return new ArrayList<>(entries);
    }

    public synchronized void clearAll(String tag) {
        entries.clear();
        add("clear", tag, false);
    }

    public void log(String tag) { add("log", tag, false); }

    public void record(String tag) { add("record", tag, false); }

    public void d(String tag) { add("debug", tag, false); }

    @Override
    public void tag(String tag) { add("tag", tag, false); }

    public void mark(String tag) { add("mark", tag, false); }

    public void register(String tag) { add("register", tag, false); }

    public void show(String tag) { add("show", tag, false); }

    public void track(String tag) { add("track", tag, false); }

    public void report(String tag) { add("report", tag, true); }

    public void logError(String tag) { add("error", tag, true); }
}
