/*
 * A search hit as read by SearchResultAdapter: the title, filePath as the cover file name, and
 * themeType, which the adapter turns into a lesson label.
 */
package com.cn.dordaria.entries;

/**
 * A group found by search/searchGroupByText; themeType 1 sound, 2 video, 3 words, 4 articles.
 */
public class SearchResultBean {
    private int id;
    private String title;
    private String comments;
    private String filePath;
    /**
     * Kept as text: the adapter matches "1" to "4" and shows an empty label for anything else,
     * including null.
     */
    private String themeType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }
}
