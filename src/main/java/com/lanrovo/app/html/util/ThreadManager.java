/*
 * Supplies one shared thread pool for background work. getThreadPollProxy lazily builds a single
 * ThreadPollProxy under a class-level lock. Its execute method creates the underlying
 * ThreadPoolExecutor on first use, or again after a shutdown, and then hands the task over.
 */
package com.lanrovo.app.html.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * function : 后台任务线程池的管理类（支付、上传、倒计时等耗时任务）
 */
public class ThreadManager {

    private static ThreadPollProxy mThreadPollProxy;

    public static ThreadPollProxy getThreadPollProxy() {
        synchronized (ThreadPollProxy.class) {
            if (null == mThreadPollProxy) {
                // Three core threads, no practical upper bound, and idle threads beyond the core
                // end after 60,000 ms.
                mThreadPollProxy = new ThreadPollProxy(3, Integer.MAX_VALUE, 60 * 1000);
            }
            return mThreadPollProxy;
        }
    }

    public static class ThreadPollProxy {
        private ExecutorService poolExecutor;
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix = "Repast-Pool-";

        public ThreadPollProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable r) {
            // The executor is created lazily here, and again if it has been shut down, so the same
            // proxy keeps accepting tasks.
            if (null == poolExecutor || poolExecutor.isShutdown()) {
                // 倒计时等任务会长时间占用线程，所以不排队：没有空闲线程时新建线程
                poolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new SynchronousQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        // threadNumber belongs to the proxy, so thread names keep counting up
                        // across executor re-creations: Repast-Pool-1, Repast-Pool-2 and so on.
                        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
                        // Daemon threads do not keep the process's JVM alive on their own.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            poolExecutor.execute(r);
        }
    }
}
