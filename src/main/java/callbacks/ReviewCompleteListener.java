/*
 * Receives the end of a review-info request task. A successful result is cast to ReviewData and
 * stored on the activity's playCoreHelper field; a failed task only produces a warning with its
 * exception's message.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.miritec.mripl.MainActivity2;

import review.ReviewData;

// Keeps the review info for the game page, or logs why there is none.
public final class ReviewCompleteListener implements OnCompleteListener {
    public final MainActivity2 activity;

    public ReviewCompleteListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // A failure leaves any earlier playCoreHelper value as it was.
            activity.playCoreHelper = (ReviewData) task.getResult();
        } else {
            Log.w("ReviewCompleteListener", "Review request failed: " + task.getException().getMessage());
        }
    }
}
