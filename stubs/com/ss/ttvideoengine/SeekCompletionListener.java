package com.ss.ttvideoengine;

/** Stands in for TTVideoEngine's seek listener. */
public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
