// Stand-in for the store app's in-app review service: answers each request with a confirmation intent.
package com.android.vending;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public class ReviewService extends Service {
    public static final String ACTION = "com.android.vending.review.BIND";
    public static final String DESCRIPTOR = "com.android.vending.review.IReviewService";

    public interface Api extends IInterface {
        void requestReview(String packageName, Bundle extras, Callback callback);
    }

    public interface Callback {
        void onResult(Bundle result);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Stub();
    }

    final class Stub extends Binder implements Api {
        Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void requestReview(String packageName, Bundle extras, Callback callback) {
            Intent flow = new Intent("com.android.vending.review.FLOW").putExtra("package", packageName);
            Bundle result = new Bundle();
            result.putParcelable("confirmation_intent", PendingIntent.getActivity(ReviewService.this, 0, flow, PendingIntent.FLAG_IMMUTABLE));
            callback.onResult(result);
        }
    }
}
