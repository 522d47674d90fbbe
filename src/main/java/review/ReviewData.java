package review;

import android.app.PendingIntent;

// The store's answer to a review request: the intent that shows the review flow.
public final class ReviewData {
    public final PendingIntent confirmationIntent;

    public ReviewData(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }
}
