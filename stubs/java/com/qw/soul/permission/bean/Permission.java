// Replacement for SoulPermission (com.qw.soul.permission): one permission with its grant result.
package com.qw.soul.permission.bean;

public class Permission {
    public String permissionName;
    public int grantResult;
    private final boolean rationale;

    public Permission(String permissionName, int grantResult, boolean rationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.rationale = rationale;
    }

    /** True if the system would still show its prompt (activity.shouldShowRequestPermissionRationale). */
    public boolean shouldRationale() {
        return rationale;
    }
}
