/*
 * Plain mutable record for one list entry, which may be an article, a FAQ or audio. isFaq picks
 * the FAQ row layout in the list adapter, and the other public fields carry text, links, audio and
 * image data.
 */
package com.lanmenix.motivation.info;

import android.graphics.drawable.Drawable;

public class Info {
    public String id;
    public String order;
    public String title;
    public String description;
    public String link_title;
    public String url;
    public String category;
    public String url_music;
    public String copyright;
    public int bitmap_id;
    public Drawable bitmap;
    public boolean isFaq;
    public  boolean isAudio;
    public String mini_summary;
    public String summary;
    public String length;
    public String transcript;
    public String article_audio_url;
}
