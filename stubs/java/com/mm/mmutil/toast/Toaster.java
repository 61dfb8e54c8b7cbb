// Stand-in for the util library's toast helper: keeps the context toasts are shown with.
package com.mm.mmutil.toast;

import android.content.Context;

public class Toaster {
    private static Context context;

    public static void doEnable(Context ctx) {
        context = ctx;
    }
}
