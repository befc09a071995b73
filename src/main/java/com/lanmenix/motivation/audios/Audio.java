/*
 * Holds one audio entry as public string fields, which Gson fills from the audio assets JSON in
 * AudioViewModel.
 */
package com.lanmenix.motivation.audios;

public class Audio {
    public String id;
    public String title;
    public String description;
    public String url;
    public String url_music;
    public String mini_summary;
    public String summary;
    public String category;
    public String transcript;
    public String copyright;
    public String order;
    public String bitmap_id;
    public String length;
}
