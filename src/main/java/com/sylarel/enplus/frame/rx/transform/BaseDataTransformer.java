/*
 * Applies an identity map to a stream of BaseData, then moves subscription onto the IO scheduler
 * and delivery onto the Android main thread.
 */
package com.sylarel.enplus.frame.rx.transform;

import com.sylarel.enplus.ui.common.bean.BaseData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseDataTransformer<T> implements Observable.Transformer {

    /**
     * The raw Transformer signature takes Object, so an argument that is not an Observable fails
     * the cast with a ClassCastException.
     */
    @Override
    public Object call(Object observable) {
        return transformBaseData((Observable<BaseData<T>>) observable);
    }

    public Observable<BaseData<T>> transformBaseData(Observable<BaseData<T>> observable) {
        return observable.map(new Func1<BaseData<T>, BaseData<T>>() {
            @Override
            public BaseData<T> call(BaseData<T> baseData) {
                return baseData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
