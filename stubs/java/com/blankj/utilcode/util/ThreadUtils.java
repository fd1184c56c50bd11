// Stand-in for utilcode's ThreadUtils (the served utilcode needs AndroidX).
package com.blankj.utilcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static ExecutorService singlePool;

    private ThreadUtils() {
    }

    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) singlePool = Executors.newSingleThreadExecutor();
        return singlePool;
    }
}
