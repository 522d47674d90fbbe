// Stand-in for AndroidX's MutableLiveData: the value, the pending value, and the runnable that moves one to the other.
package androidx.lifecycle;

public class MutableLiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion;
    public final Runnable mPostValueRunnable = new Runnable() {
        @Override
        public void run() {
            Object value;
            synchronized (mDataLock) {
                value = mPendingData;
                mPendingData = NOT_SET;
            }
            setValue(value);
        }
    };

    public void setValue(Object value) {
        mData = value;
        mVersion++;
    }

    public Object getValue() {
        return mData == NOT_SET ? null : mData;
    }
}
