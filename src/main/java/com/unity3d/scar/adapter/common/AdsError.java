package com.unity3d.scar.adapter.common;

/**
 * An ads error: its kind, its message and the values that go with it. Subclasses name the domain.
 */
public abstract class AdsError {
    public final Enum errorType;
    public final String message;
    public final Object[] params;

    public AdsError(Enum errorType, String message, Object[] params) {
        this.errorType = errorType;
        this.message = message;
        this.params = params;
    }

    public abstract String getDomain();
}
