/*
 * Plain data for one word: text fields and three lists of nested beans, each read through getters
 * and some also set through setters. Every nested class is Serializable as well, because
 * serializing a word also serializes the elements of its lists.
 */
package com.cn.dordaria.entries;

import java.io.Serializable;
import java.util.List;

/**
 * A word of a word group, with its meanings, word forms and example sentences.
 */
public class WordListBean implements Serializable {
    private String title;
    /**
     * Of the top-level fields only title and cloudUrl have setters; ipa, skill and the three lists
     * are read through getters alone.
     */
    private String ipa;
    private String skill;
    private String cloudUrl;
    /**
     * The lists have no initial value, so a word whose lists were never filled returns null from
     * these getters, not an empty list.
     */
    private List<InterpretationBean> interpretation;
    private List<BasicFormBean> basic_form;
    private List<ExampleBean> example;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIpa() {
        return ipa;
    }

    public String getSkill() {
        return skill;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it change this word.
     */
    public List<InterpretationBean> getInterpretation() {
        return interpretation;
    }

    public List<BasicFormBean> getBasic_form() {
        return basic_form;
    }

    public List<ExampleBean> getExample() {
        return example;
    }

    /**
     * One meaning: part of speech (type) and its explanation.
     */
    public static class InterpretationBean implements Serializable {
        private String type;
        private String comments;

        /**
         * type is free text; nothing here checks it against a set of values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * One word form: its name (e.g. plural) and the word in that form.
     */
    public static class BasicFormBean implements Serializable {
        private String name;
        private String word;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * word can be read but not set here, unlike name.
         */
        public String getWord() {
            return word;
        }
    }

    /**
     * One example sentence (content) and its translation (comments).
     */
    public static class ExampleBean implements Serializable {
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
