/*
 * Serializable bag of share data, filled through setters and read back through getters. It holds a
 * title and text, thumbnail and link URLs, raw image bytes, type codes, a source flag, and extra
 * tag, label and footer-image fields. Nothing is validated or copied, so arrays and lists are
 * stored and returned by reference. toString() prints every field, including the full image byte
 * array.
 */
package com.q1.sdk.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ThirdShareInfo implements Serializable {

    /**
     * Intended values for source; setSource accepts any int, and an unset source reads 0, which
     * matches neither constant.
     */
    public static final int SOURCE_WEB=1;
    public static final int SOURCE_GAME=2;

    private String title;
    private String content;
    private String thumbImageUrl;
    private String linkUrl;
    private int urlType;
    private int contentType;
    /**
     * Held by reference, so later changes to the caller's array show up here and through
     * getImageData().
     */
    private byte[] imageData;
    private int source;
    private String hashtag_ids;
    private String group_label_id;
    /**
     * Stored as passed; a null list prints as null in toString().
     */
    private ArrayList<Uri> footer_image_urls;


    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getSource() {
        return source;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setFooter_image_urls(ArrayList<Uri> footer_image_urls) {
        this.footer_image_urls = footer_image_urls;
    }

    public ArrayList<Uri> getFooter_image_urls() {
        return footer_image_urls;
    }

    public void setGroup_label_id(String group_label_id) {
        this.group_label_id = group_label_id;
    }

    public String getGroup_label_id() {
        return group_label_id;
    }

    public void setHashtag_ids(String hashtag_ids) {
        this.hashtag_ids = hashtag_ids;
    }

    public String getHashtag_ids() {
        return hashtag_ids;
    }

    @Override
    public String toString() {
        // Arrays.toString writes imageData as every byte value in brackets, e.g. [1, 2, 3], or
        // null when unset, so the text grows with the image size.
        return "ThirdShareInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", urlType=" + urlType +
                ", contentType=" + contentType +
                ", imageData=" + Arrays.toString(imageData) +
                ", source=" + source +
                ", hashtag_ids='" + hashtag_ids + '\'' +
                ", group_label_id='" + group_label_id + '\'' +
                ", footer_image_urls=" + footer_image_urls +
                '}';
    }
}
