package com.cn.dordaria.permission;

import java.util.List;

/**
 * Result of a CheckPermissions request.
 */
public interface CustomPermissionListener {
    /** Every asked permission is granted. */
    void onGranted();

    /** Some permissions were refused; they are listed. */
    void onDenied(List<String> deniedPermissions);
}
