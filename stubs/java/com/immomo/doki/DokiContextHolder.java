// Stand-in for the effect engine's application context holder.
package com.immomo.doki;

import android.content.Context;

public class DokiContextHolder {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
