package com.unity3d.scar.adapter.common;

/**
 * The kinds of ad errors.
 */
public enum b_2 {
    QUERY_NOT_FOUND_ERROR,
    AD_NOT_LOADED_ERROR
}
