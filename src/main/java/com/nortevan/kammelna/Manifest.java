/*
 * Exposes one permission name as a compile-time String constant for other code.
 */
package com.nortevan.kammelna;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.nortevan.kammelna.permission.C2D_MESSAGE";
    }
}
