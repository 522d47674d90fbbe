package errors;

import java.util.HashMap;

// Texts and documented names of the review error codes.
public final class ReviewErrorCodes {
    public static final HashMap messages = new HashMap();
    public static final HashMap names = new HashMap();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        names.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
