package com.unity3d.scar.adapter.common;

/**
 * The settings an adapter is made with.
 */
public interface AdapterConfig {
}
