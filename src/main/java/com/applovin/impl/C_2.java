package com.applovin.impl;

public final class C_2 {
    public static String t(String prefix, String value) {
        return prefix + value;
    }
}
