/*
 * Relative server path for share data, sent by ImCommonImpl's share request.
 */
package com.quanovio.app.im.model.net.im_common;

public interface ImCommonConstant {

    String C_COMMON_SHARE = "user/share/GetShareData";

}
