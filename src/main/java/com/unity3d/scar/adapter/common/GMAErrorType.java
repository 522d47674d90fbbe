package com.unity3d.scar.adapter.common;

/**
 * The kinds of ad errors.
 */
public enum GMAErrorType {
    QUERY_NOT_FOUND_ERROR,
    AD_NOT_LOADED_ERROR
}
