/*
 * Stand-in for the Baidu map search SDK (not served by any registry here): an address turned
 * into a point. The stand-in coder is never asked for one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
