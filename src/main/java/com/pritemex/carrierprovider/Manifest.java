package com.pritemex.carrierprovider;

public final class Manifest {
    public static final class permission {
        /**
         * This constant holds the permission string of the com.nortevan.kammelna package, not this
         * package.
         */
        public static final String C2D_MESSAGE="com.nortevan.kammelna.permission.C2D_MESSAGE";
    }
}
