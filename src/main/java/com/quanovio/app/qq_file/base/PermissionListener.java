/*
 * Callback for a permission request: onGranted, or onDenied with the denied permission names.
 */
package com.quanovio.app.qq_file.base;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
