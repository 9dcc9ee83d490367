package com.quanovio.app.pojo;

import java.util.List;

/**
 * One page of a paged list: its rows and the page number the server answered.
 */
public class ResultList<T> {
    private List<T> data;
    private int current_page;

    public List<T> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }
}
