package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import adinfo.RequestInfo;
import adstate.LoadedAd;

public abstract class f implements d_2 {
    public RequestInfo c;
    public final c_2 d;
    public LoadedAd a;
    public final ConcurrentHashMap b = new ConcurrentHashMap();

    public f(c_2 config) {
        this.d = config;
    }
}
