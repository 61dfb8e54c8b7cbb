// Stand-in for the util library's main-thread executor.
package com.mm.mmutil.task;

import android.os.Handler;
import android.os.Looper;

public class MomoMainThreadExecutor {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
