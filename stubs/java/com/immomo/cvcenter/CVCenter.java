// Stand-in for the CV resource center: nothing is downloaded, so it answers at once.
package com.immomo.cvcenter;

import android.content.Context;

public class CVCenter {
    public interface OnResultListener {
        void onResult(boolean success);
    }

    private static final CVCenter instance = new CVCenter();
    private Context context;

    public static CVCenter getInstance() {
        return instance;
    }

    public void init(Context context, OnResultListener listener) {
        this.context = context;
        listener.onResult(context != null);
    }

    public void prepareDetector(OnResultListener listener, int[] detectorTypes) {
        listener.onResult(context != null);
    }
}
