/*
 * The Builder gathers a permission array, and build passes that same array, not a copy, to the
 * options, which return it unchanged. Without setPermissions the array is empty, so
 * CheckPermissions.request finds nothing missing and calls onGranted at once.
 */
package com.cn.dordaria.permission;

/**
 * The permissions a CheckPermissions request asks for; made by its Builder.
 */
public class CustomPermissionOptions {
    private final String[] permissions;

    private CustomPermissionOptions(Builder builder) {
        permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Builds CustomPermissionOptions.
     */
    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public CustomPermissionOptions build() {
            return new CustomPermissionOptions(this);
        }
    }
}
