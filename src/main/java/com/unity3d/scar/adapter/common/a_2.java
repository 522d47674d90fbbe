package com.unity3d.scar.adapter.common;

import com.applovin.impl.C_2;

import adinfo.AdInfo;

public final class a_2 extends g_2 {
    @Override
    public final String getDomain() {
        return "GMA";
    }

    public a_2(Enum errorType, String message, Object[] params) {
        super(errorType, message, params);
    }

    public static a_2 b(AdInfo adInfo) {
        String message = C_2.t("Missing queryInfoMetadata for ad ", adInfo.placementId);
        return new a_2(b_2.QUERY_NOT_FOUND_ERROR, message, new Object[]{adInfo.placementId, adInfo.requestId, message});
    }

    public static a_2 a(AdInfo adInfo) {
        String message = C_2.t("Cannot show ad that is not loaded for placement ", adInfo.placementId);
        return new a_2(b_2.AD_NOT_LOADED_ERROR, message, new Object[]{adInfo.placementId, adInfo.requestId, message});
    }
}
