package com.solratec.plugin.weibo;

import android.net.Uri;

import java.util.ArrayList;

/**
 * What the game shares to Weibo: text, images by path, a video.
 */
public class WBShareData {
    private String text;
    private ArrayList<Uri> pathList;
    private Uri videoUri;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public ArrayList<Uri> getPathList() { return pathList; }
    public void setPathList(ArrayList<Uri> pathList) { this.pathList = pathList; }
    public Uri getVideoUri() { return videoUri; }
    public void setVideoUri(Uri videoUri) { this.videoUri = videoUri; }
}
