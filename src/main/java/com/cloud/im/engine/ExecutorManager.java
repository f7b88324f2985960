/*
 * Holds a replaceable worker pool and a background executor. Every method is synchronized on the
 * instance, so creating, replacing, using and shutting down a pool never interleave. execute
 * creates a one-thread pool on first use, and initThreadPool stops any earlier pool before making
 * a new one. The shutdown methods call shutdownNow and clear the field, so the next execute starts
 * a fresh single-thread pool.
 */
package com.cloud.im.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 并发执行器
 */
public class ExecutorManager {
    private ExecutorService backgroundExecutor;

    private ExecutorService workerExecutor;

    public synchronized void initSingleThread() {
        initThreadPool(1);
    }

    /**
     * 初始化
     * @param size 线程数
     */
    public synchronized void initThreadPool(int size) {
        // shutdownNow interrupts the old pool's running tasks and drops its queued ones before the
        // new pool replaces it.
        shutdownWorkers();
        workerExecutor = Executors.newFixedThreadPool(size);
    }

    /**
     * 执行
     * @param runnable 任务
     */
    public synchronized void execute(Runnable runnable) {
        if (workerExecutor == null) {
            initSingleThread();
        }

        workerExecutor.execute(runnable);
    }

    /**
     * 关闭
     */
    public synchronized void shutdownWorkers() {
        if (workerExecutor != null) {
            try {
                workerExecutor.shutdownNow();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Cleared in finally so even a failed shutdown leaves null, letting execute create
                // a new pool later.
                workerExecutor = null;
            }
        }
    }

    /**
     * 关闭后台
     */
    public synchronized void shutdownBackground() {
        if (backgroundExecutor != null) {
            try {
                backgroundExecutor.shutdownNow();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                backgroundExecutor = null;
            }
        }
    }

    /**
     * 关闭全部
     */
    public synchronized void shutdownAll() {
        shutdownWorkers();
        shutdownBackground();
    }
}
