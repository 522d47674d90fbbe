/*
 * Ad errors in the "GMA" domain. The two factories build an error for an AdInfo whose message
 * names the placement, with params holding placement id, request id and message, in that order.
 */
package com.unity3d.scar.adapter.common;

import adinfo.AdInfo;

public final class GMAAdsError extends AdsError {
    @Override
    public final String getDomain() {
        return "GMA";
    }

    public GMAAdsError(Enum errorType, String message, Object[] params) {
        super(errorType, message, params);
    }

    public static GMAAdsError queryNotFoundError(AdInfo adInfo) {
        String message = "Missing queryInfoMetadata for ad " + adInfo.placementId;
        // For placement "p1" the message reads "Missing queryInfoMetadata for ad p1" and is also
        // the third param.
        return new GMAAdsError(GMAErrorType.QUERY_NOT_FOUND_ERROR, message, new Object[]{adInfo.placementId, adInfo.requestId, message});
    }

    public static GMAAdsError adNotLoadedError(AdInfo adInfo) {
        String message = "Cannot show ad that is not loaded for placement " + adInfo.placementId;
        return new GMAAdsError(GMAErrorType.AD_NOT_LOADED_ERROR, message, new Object[]{adInfo.placementId, adInfo.requestId, message});
    }
}
