package org.weldedex.powercalc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
