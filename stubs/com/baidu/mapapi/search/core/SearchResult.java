/*
 * Stand-in for the Baidu map search SDK (not served by any registry here): the outcome shared by
 * all search results.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
