/*
 * Callback that reports an editor ActionType together with any arguments that go with it.
 */
package com.quanovio.app.merchants.richtext.interfaces;

import com.even.mricheditor.ActionType;

public interface OnActionPerformListener {
    void onActionPerform(ActionType action, Object... args);
}
