/*
 * Timer helpers on RxJava 1 that deliver callbacks on the Android main thread. startDelayed fires
 * once after a delay, and startRepeating fires on every interval. Each start stores its
 * Subscription in the one shared field, which cancel unsubscribes. Starting again replaces that
 * handle, so cancel affects only the most recent timer.
 */
package com.sylarel.enplus.tools;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * rxjava实现的计时器
 *
 * */
public class RxTimer {

    private Subscription subscription;

    /**
     * milliseconds毫秒后执行next操作
     *
     * @param milliseconds 延迟毫秒数
     * @param callback 回调
     */
    public void startDelayed(long milliseconds, final TickCallback callback) {
        // timer emits a single 0L after the delay and then completes.
        subscription = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // The subscriber unsubscribes itself once the single tick has completed.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cancel();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For a delayed timer, times is 0.
                        handleTick(aLong);
                    }
                    /**
                     * 处理计时回调
                     *
                     * @param times 次数
                     */
                    public void handleTick(Long times){
                        if (callback != null) {
                            callback.onTick(times);
                        }
                    }
                });
    }


    public void startRepeating(long interval, final TickCallback callback) {
        // interval waits one full interval before the first tick, then emits 0, 1, 2… and never
        // completes on its own, so only cancel stops it.
        subscription = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        handleTick(aLong);
                    }
                    /**
                     * 处理计时回调
                     *
                     * @param times 次数
                     */
                    public void handleTick(@NonNull Long times){
                        if (callback != null) {
                            callback.onTick(times);
                        }
                    }
                });
    }
    /**
     * 取消订阅
     */
    public void cancel() {
        // The check turns repeated cancels, or a cancel after the delayed timer finished, into
        // no-ops.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public interface TickCallback {
        void onTick(long times);
    }
}
