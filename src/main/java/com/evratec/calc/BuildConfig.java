package com.evratec.calc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
