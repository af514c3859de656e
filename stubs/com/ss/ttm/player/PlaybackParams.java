package com.ss.ttm.player;

/** Stands in for TTVideoEngine's playback parameters (speed). */
public class PlaybackParams {
    private float speed = 1f;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
