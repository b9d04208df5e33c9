// Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions, not served by any registry):
// the answer for one permission, or for several combined.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;
    /**
     * When denied: whether the system would still show the request again (false after "never ask
     * again").
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
