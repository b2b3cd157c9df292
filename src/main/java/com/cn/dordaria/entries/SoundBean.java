/*
 * Track record with a getter and a setter for the id, the texts and cloudUrl. play has only a
 * setter, so the playing mark can be set here but not read back through this class.
 */
package com.cn.dordaria.entries;

/**
 * A sound file of a group (product/searchVideoList) as held by the player's track list; play marks the playing one.
 */
public class SoundBean {
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int fileId;
    private String title;
    private String comments;
    private String groupTitle;
    private String cloudUrl;
    private boolean play;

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

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
