/*
 * Callback for a permission request: onGranted when the request succeeds, or onDenied with the
 * list of denied permissions.
 */
package com.quanovio.app.base.base;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);

}
