package com.welbelix.touxiangdashi;

/**
 * Declares a single permission name constant.
 */
public final class Manifest {
    public final static class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
