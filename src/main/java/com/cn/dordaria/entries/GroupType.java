/*
 * Id and title of one category tab; groupId is a primitive int and reads 0 when never set.
 */
package com.cn.dordaria.entries;

/**
 * A category tab of the group list screens (displayTheme/searchViewGroupList).
 */
public class GroupType {
    private int groupId;
    private String groupTitle;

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
}
