// Stand-in for the util library's background executor; the task type picks no separate pool here.
package com.mm.mmutil.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(int type, Runnable task) {
        executor.execute(task);
    }
}
