package com.cn.dordaria.entries;

/**
 * A hot search term of search/queryConfigList.
 */
public class HotSearch {
    private String searchText;

    public String getSearchText() {
        return searchText;
    }
}
