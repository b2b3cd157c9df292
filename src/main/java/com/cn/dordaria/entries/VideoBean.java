/*
 * Record of one video file; VideoRecyclerViewAdapter reads title and thumb, and appends thumb, a
 * file name, to the server image folder. Six fields (fileName, fileStatus, createTime, img64,
 * vOrder, pageList) have setters but no getters, so once set they are not read back through this
 * class.
 */
package com.cn.dordaria.entries;

/**
 * A video file of product/searchVideoList; thumb holds the cover file name (coverFileName).
 */
public class VideoBean {
    private int id;
    private int fileId;
    private String title;
    private String comments;
    private String cloudUrl;
    private String fileName;
    /**
     * filePath and fileName are separate values, and only filePath has a getter.
     */
    private String filePath;
    private int fileStatus;
    private int groupId;
    private String groupTitle;
    private String createTime;
    /**
     * Only stored: it has no getter, and the adapter loads the cover from thumb instead.
     */
    private String img64;
    /**
     * A bare file name; the adapter puts the image folder address in front of it, so a full URL
     * here would end up with two addresses joined.
     */
    private String thumb;
    private int vOrder;
    private int recommend;
    /**
     * dataCount, pageNo and pageSize are primitives that read 0 when unset, so a page size of 0
     * cannot be told from a missing one.
     */
    private int dataCount;
    /**
     * Typed Object, so whatever is set is kept without any type check.
     */
    private Object pageList;
    private int pageNo;
    private int pageSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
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

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImg64(String img64) {
        this.img64 = img64;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setvOrder(int vOrder) {
        this.vOrder = vOrder;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setPageList(Object pageList) {
        this.pageList = pageList;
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
