package com.ralrilin.duel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
