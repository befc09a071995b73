package com.lanmenix.motivation.info.infolist;

import com.lanmenix.motivation.info.Info;

/**
 * Holds an Info entry or a section header, with its display state, for the info list.
 */
public class InfoHolder {
    public Info info;
    public String audio_url;
    public String headerText;
    public boolean isExpanded;
    public float rating;
    /**
     * Header rows are bound only from headerText and isExpanded.
     */
    public boolean isHeader;
    public boolean isArticle;
}
