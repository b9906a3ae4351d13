package com.peldatix.aldenix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
