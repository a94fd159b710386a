/*
 * Hands out one shared proxy over a scheduled thread pool with three core threads. Tasks can run
 * at once, after a delay, or at a fixed rate. getThreadPollProxy creates the proxy once under a
 * lock. Every submit method first makes sure a live executor exists, so all submissions to the
 * proxy share the same pool until shutDown replaces it.
 */
package com.lanrovo.app.html.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * function : 做延迟操作的一个管理类
 */

public class ScheduledThreadManager {

    private static ThreadPollProxy mThreadPollProxy;

    public static ThreadPollProxy getThreadPollProxy() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first callers share a single proxy.
        synchronized (ThreadPollProxy.class) {

            if (null == mThreadPollProxy) {
                mThreadPollProxy = new ThreadPollProxy(3);
            }
            return mThreadPollProxy;

        }
    }

    /**
     * The executor is created on first use and created again after shutDown, so callers can keep
     * using the same proxy. The methods are synchronized, so two callers never both create one.
     */
    public static class ThreadPollProxy {
        private ScheduledExecutorService scheduledExecutorService;

        /**
         * A ScheduledThreadPoolExecutor keeps its pool at this core size and queues extra tasks
         * rather than adding threads.
         */
        private int corePoolSize;

        /**
         * The counter belongs to the proxy, not the executor, so numbering continues across
         * executors. Threads are named Repast-Scheduled-1, -2 and -3, and the first thread of a
         * replacement executor after shutDown is Repast-Scheduled-4.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix = "Repast-Scheduled-";

        public ThreadPollProxy(int corePoolSize) {
            this.corePoolSize = corePoolSize;
        }


        /**
         * Runs r as soon as a core thread is free, with no delay.
         */
        public synchronized void execute(Runnable r) {
            if (null == scheduledExecutorService || scheduledExecutorService.isShutdown()) {

                scheduledExecutorService = new ScheduledThreadPoolExecutor(corePoolSize, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {

                        return new Thread(runnable, namePrefix + threadNumber.getAndIncrement());

                    }
                });
            }

            scheduledExecutorService.execute(r);
        }

        /**
         * 定时线程调度方法schedule
         * 具体使用方法可参照另一个参数不同的方法scheduleAtFixedRate
         *
         * @param timeUnit 时间单位参数
         */
        public synchronized void schedule(Runnable r, long delay, TimeUnit timeUnit) {
            if (null == scheduledExecutorService || scheduledExecutorService.isShutdown()) {

                scheduledExecutorService = new ScheduledThreadPoolExecutor(corePoolSize, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {

                        return new Thread(runnable, namePrefix + threadNumber.getAndIncrement());

                    }
                });
            }

            // The delay counts from this call, and a zero or negative delay runs the task as soon
            // as possible. The returned future is dropped, so the caller gets no handle to cancel
            // it.
            scheduledExecutorService.schedule(r, delay, timeUnit);
        }


        /**
         * The returned future cancels the repeating task.
         */
        public synchronized ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long delay, long period, TimeUnit timeUnit) {

            if (null == scheduledExecutorService || scheduledExecutorService.isShutdown()) {

                scheduledExecutorService = new ScheduledThreadPoolExecutor(corePoolSize, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {

                        return new Thread(runnable, namePrefix + threadNumber.getAndIncrement());

                    }
                });
            }

            // With delay 1, period 5 and SECONDS, the first run starts after one second and then
            // every five. A run that throws stops later runs, and a run longer than the period
            // delays the next one instead of overlapping it.
            return scheduledExecutorService.scheduleAtFixedRate(r, delay, period, timeUnit);

        }

        public synchronized void shutDown() {
            if (scheduledExecutorService != null) {
                // shutdown accepts no new tasks and lets running ones finish. Under the executor's
                // default policies, pending periodic tasks are cancelled while pending one-shot
                // delayed tasks still run. The next submit call sees isShutdown and builds a fresh
                // executor.
                scheduledExecutorService.shutdown();
            }
        }

    }
}
