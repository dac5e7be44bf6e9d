/*
 * Runs an Observable's subscription on the IO scheduler and delivers its items on the Android main
 * thread.
 */
package com.sylarel.enplus.frame.rx.transform;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava调度器配置
 */
public class SchedulerTransformer<T> implements Observable.Transformer{

    @Override
    public Object call(Object observable) {
        // The cast is unchecked: only the fact that the argument is an Observable is verified, not
        // its element type T.
        return applySchedulers((Observable<T>) observable);
    }

    public Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
