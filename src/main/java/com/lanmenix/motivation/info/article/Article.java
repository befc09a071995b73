/*
 * Public-field record that Gson fills from the articles asset JSON by field name.
 */
package com.lanmenix.motivation.info.article;

public class Article {
    public String title;
    public String description;
    public String content;
    public String id;
    public String category;
    public String url;
}
