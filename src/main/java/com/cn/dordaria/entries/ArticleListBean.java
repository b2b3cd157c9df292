/*
 * An article record with a nested list of paragraph beans. DataBean is Serializable too, so
 * serializing an article carries its paragraphs along, provided the list itself is serializable.
 */
package com.cn.dordaria.entries;

import java.io.Serializable;
import java.util.List;

/**
 * An article of product/searchEssayList, with its paragraphs in data.
 */
public class ArticleListBean implements Serializable {
    private String title;
    private String comments;
    /**
     * Has a getter but no setter, so only code that writes the field directly can fill it.
     */
    private String imgFile;
    /**
     * Null until set, so a caller walking the paragraphs must allow for that.
     */
    private List<DataBean> data;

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

    public String getImgFile() {
        return imgFile;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One paragraph of an article: its text and the text's translation.
     */
    public static class DataBean implements Serializable {
        private String content;
        private String comments;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }
}
