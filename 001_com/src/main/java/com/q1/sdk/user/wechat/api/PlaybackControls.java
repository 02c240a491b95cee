/*
 * Declares control operations for a media player: setting the source and mute, the play, pause and
 * stop lifecycle, and position and progress updates.
 */
package com.q1.sdk.user.wechat.api;

public interface PlaybackControls {

    void setDataSource(String url);

    void setMuted(boolean muted);

    void play();

    void setPosition(float pos, float controlY);

    void pause();

    void stop();

    void reset();

    void prepare();

    void setLooping(boolean looping);

    void release();

    void setProgress(int progress);
}
