package com.cn.dordaria.entries;

import java.io.Serializable;

/**
 * A sound (audio book) group of product/searchGroupList; groupId of its files is id, cover image is filePath.
 */
public class SoundGroupListBean implements Serializable {
    private int id;
    private String title;
    private String comments;
    private String filePath;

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
}
