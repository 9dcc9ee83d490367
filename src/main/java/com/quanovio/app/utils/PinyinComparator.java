/*
 * Orders cities by sort letter, putting "@" entries before others and "#" entries after, and
 * comparing all other sort letters as plain strings.
 */
package com.quanovio.app.utils;

import com.quanovio.app.mall.db.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        if ("@".equals(o1.getSortLetters())
                || "#".equals(o2.getSortLetters())) {
            return -1;
        } else if ("#".equals(o1.getSortLetters())
                || "@".equals(o2.getSortLetters())) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
