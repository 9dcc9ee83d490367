/*
 * Lets an implementer say, for each int position, whether that position needs decoration.
 */
package com.quanovio.app.base.base;

public interface RVNeedDec {
    boolean needDecoration(int position);
}
