/*
 * Stand-in for the Baidu map search SDK (not served by any registry here): places inside a
 * building. The stand-in search never asks for them.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
