package adinfo;

/**
 * Names one ad request: the placement it is for and the request's id.
 */
public final class AdInfo {
    public final String placementId;
    public final String requestId;

    public AdInfo(String placementId, String requestId) {
        this.placementId = placementId;
        this.requestId = requestId;
    }
}
