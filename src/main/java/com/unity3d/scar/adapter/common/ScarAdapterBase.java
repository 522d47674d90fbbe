/*
 * Shared state for ScarAdapter implementations: the config fixed at construction, the current
 * request info and loaded ad, and a concurrent map of loaded ads.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import adinfo.RequestInfo;
import adstate.LoadedAd;

public abstract class ScarAdapterBase implements ScarAdapter {
    public RequestInfo requestInfo;
    public final AdapterConfig config;
    public LoadedAd loadedAd;
    public final ConcurrentHashMap loadedAds = new ConcurrentHashMap();

    public ScarAdapterBase(AdapterConfig config) {
        this.config = config;
    }
}
