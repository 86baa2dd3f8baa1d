/*
 * Holds the full name of a system permission as a constant under Manifest.permission.
 */
package com.welvonia.cum;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
