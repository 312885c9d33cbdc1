/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zenbevan.app.calc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenbevan.app.calc.permission.C2D_MESSAGE";
    }
}
