/*
 * Stand-in for the Baidu map search SDK (not served by any registry here): the details of one
 * place. The stand-in search never asks for details.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
