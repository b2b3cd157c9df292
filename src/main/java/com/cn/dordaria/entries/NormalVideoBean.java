/*
 * Serializable record of one video group. The adapter reads only title, comments and filePath; the
 * remaining fields are simply stored as they were set.
 */
package com.cn.dordaria.entries;

import java.io.Serializable;

/**
 * A video group of product/searchGroupList (the video list's group tabs).
 */
public class NormalVideoBean implements Serializable {
    private int id;
    private String title;
    private String comments;
    private String filePath;
    /**
     * themeType is a String, so it must be compared as text such as "2", not as a number.
     */
    private String themeType;
    /**
     * themeClassTypeId, display and groupOrder have setters but no getters, so this class never
     * hands them back once they are stored.
     */
    private int themeClassTypeId;
    private String display;
    private String groupOrder;
    /**
     * The int fields default to 0 until set, so a 0 for pageNo or pageSize cannot be told apart
     * from a missing value.
     */
    private int recommend;
    private int count;
    private int dataCount;
    private int pageNo;
    private int pageSize;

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

    public void setThemeClassTypeId(int themeClassTypeId) {
        this.themeClassTypeId = themeClassTypeId;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGroupOrder(String groupOrder) {
        this.groupOrder = groupOrder;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
