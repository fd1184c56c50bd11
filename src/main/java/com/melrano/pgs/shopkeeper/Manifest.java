/*
 * Permission name constants, each prefixed by the application package, for use wherever a
 * permission string is required.
 */
package com.melrano.pgs.shopkeeper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melrano.pgs.shopkeeper.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.melrano.pgs.shopkeeper.push.permission.MESSAGE";
    }
}
