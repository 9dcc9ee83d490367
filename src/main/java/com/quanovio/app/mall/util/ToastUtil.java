package com.quanovio.app.mall.util;

import com.quanovio.app.utils.ToastViewUtil;

/**
 * The mall's name for the app's toast: showToast(String) is ToastViewUtil's, inherited.
 */
public class ToastUtil extends ToastViewUtil {
}
