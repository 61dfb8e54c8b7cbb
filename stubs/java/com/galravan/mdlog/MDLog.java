// Stand-in for the MDLog logging library: console output through android.util.Log, file lines
// handed to the installed XLogImpl.
package com.galravan.mdlog;

import android.util.Log;

public class MDLog {
    /** Levels run from 0 (everything) to 7 (nothing); d is let through below 2. */
    private static final int LEVEL_DEBUG = 1;
    private static volatile XLogImpl logImp;
    private static volatile boolean consoleLogOpen;
    private static volatile boolean openStackInfo;
    private static volatile int level;

    public static void setLogImp(XLogImpl imp) {
        logImp = imp;
    }

    public static void setOpenStackInfo(boolean open) {
        openStackInfo = open;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void d(String tag, String msg) {
        if (level > LEVEL_DEBUG) return;
        if (openStackInfo) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            msg = "[" + caller.getFileName() + ":" + caller.getLineNumber() + "] " + msg;
        }
        if (consoleLogOpen) Log.d(tag, msg);
        XLogImpl imp = logImp;
        if (imp != null) imp.write(tag, msg);
    }
}
