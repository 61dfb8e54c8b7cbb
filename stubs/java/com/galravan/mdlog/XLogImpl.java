// Stand-in for the MDLog file appender: appends lines to <prefix><date> files in the opened folder,
// starting a new file once the current one passes the maximum size.
package com.galravan.mdlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XLogImpl {
    private static File logDir;
    private static String namePrefix;
    private static long maxFileSize = Long.MAX_VALUE;
    private static int fileIndex;

    public static synchronized void open(boolean isLoadLib, int level, String cacheDir, String dir, String prefix) {
        logDir = new File(dir);
        logDir.mkdirs();
        namePrefix = prefix;
        fileIndex = 0;
    }

    public static synchronized void appenderSetMaxFileSize(long size) {
        maxFileSize = size;
    }

    synchronized void write(String tag, String msg) {
        if (logDir == null) return;
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, namePrefix + date + (fileIndex > 0 ? "_" + fileIndex : ""));
        if (file.length() > maxFileSize) {
            fileIndex++;
            file = new File(logDir, namePrefix + date + "_" + fileIndex);
        }
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
