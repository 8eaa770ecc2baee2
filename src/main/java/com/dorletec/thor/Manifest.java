package com.dorletec.thor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission names declared for this package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorletec.thor.permission.C2D_MESSAGE";
    }
}
