/*
 * Plain Serializable holder of one article group; ArticleGroupListAdapter reads its title, its
 * comments and the cover file name.
 */
package com.cn.dordaria.entries;

import java.io.Serializable;

/**
 * An article group of product/searchGroupList; id is the group id for searchEssayList.
 */
public class ArticleGroupListBean implements Serializable {
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int id;
    private String title;
    private String comments;
    /**
     * A bare file name, not a URL: the adapter prefixes the server image folder before loading it.
     */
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
