/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable returns
 * that stream filtered to a single class.
 */
package com.sylarel.enplus.frame.rx.rxBus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Rx事件总线，统一事件处理
 */
public class RxBus {
    /**
     * A PublishSubject delivers only to current subscribers, so events posted before subscribing
     * are not received; the serialized wrapper lets post be called from several threads.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance(){
        return SingletonHolder.instance;
    }

    public void post(Object event){
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> classType){
        return subject.ofType(classType);
    }

    private static class SingletonHolder{
        private static final RxBus instance = new RxBus();
    }

}
