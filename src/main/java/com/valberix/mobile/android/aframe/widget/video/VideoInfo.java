/*
 * Serializable holder for a video's playable URL and its cover URL; the player's loader treats a
 * non-empty video URL as the sign that the video is ready.
 */
package com.valberix.mobile.android.aframe.widget.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String coverUrl;

    private String videoUrl;


    public VideoInfo(String coverUrl, String videoUrl) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
