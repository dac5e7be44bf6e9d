/*
 * Runs work off the main thread on one shared single-thread executor, so submitted jobs run one at
 * a time in submission order. A Task's compute runs on that worker thread, and its result is
 * posted through a Handler on the main looper, where deliver receives it. Plain Runnables only run
 * on the worker. getInstance builds the instance lazily under a lock and needs BaseApplication's
 * context at that first call.
 */
package com.sylarel.enplus.ui.common.helper;

import android.os.Handler;

import com.sylarel.enplus.base.BaseApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步执行器
 */

public class BackgroundExecutor {

    public interface Task<T> {

        T compute();

        void deliver(T result);
    }

    private Handler mainHandler;
    private Executor executor;

    private static BackgroundExecutor instance;

    public synchronized static BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    private BackgroundExecutor() {
        mainHandler = new Handler(BaseApplication.getContext().getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    public <T> void execute(Task<T> task) {
        if (executor != null) {
            executor.execute(new TaskRunnable<T>(task));
        }
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    private class TaskRunnable<T> implements Runnable {

        private Task<T> task;

        public TaskRunnable(Task<T> task) {
            this.task = task;
        }

        @Override
        public void run() {
            // compute runs on the worker thread and deliver runs later on the main thread, so the
            // next queued task may already be computing by the time deliver runs.
            final T data = task.compute();
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.deliver(data);
                    }
                });
            }
        }
    }
}
