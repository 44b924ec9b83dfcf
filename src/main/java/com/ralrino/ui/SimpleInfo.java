/*
 * Plain holder for a title, author, URL, local path and tag. Each is stored and returned as given
 * with no validation, and all stay null until their setter runs.
 */
package com.ralrino.ui;

public class SimpleInfo {
    private String title;
    private String author;
    private String url;
    /**
     * Kept separate from the URL; nothing here derives one from the other.
     */
    private String path;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
