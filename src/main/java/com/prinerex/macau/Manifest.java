package com.prinerex.macau;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated values that mirror the permission names declared in the manifest.
         */
        public static final String C2D_MESSAGE="com.prinerex.macau.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.prinerex.macau.permission.MAPS_RECEIVE";
    }
}
