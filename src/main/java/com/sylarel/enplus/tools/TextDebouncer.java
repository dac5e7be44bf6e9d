/*
 * Debounces text changes. bind subscribes at once: its OnSubscribe stores the subscriber and
 * attaches the given TextWatcher to the view. Values enter only through emit, and 300 ms after the
 * last emit the callback receives the view's current text on the main thread. The callback field
 * is read at delivery time, so setCallback can be called before or after bind.
 */
package com.sylarel.enplus.tools;

import android.text.TextWatcher;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 *  监听文本输入框文字的改变
 *  将onTextChanged方法的触发一系列频繁触发的事件进行防抖处理
 */
public class TextDebouncer {
    /**
     * Captured when bind subscribes; emit is a no-op until then.
     */
    private Subscriber<? super String> subscriber;

    private Subscription subscription;

    private TextChangeCallback callback;

    public void bind(final TextView view, final TextWatcher watcher) {
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                TextDebouncer.this.subscriber = subscriber;
                // The watcher is attached once, during bind's subscribe; cancel does not remove
                // it.
                view.addTextChangedListener(watcher);
            }
        }).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (callback != null) {
                            // The emitted string is ignored and the view's text at delivery time
                            // is read instead, so the callback sees the latest content.
                            callback.onTextChanged(view.getText().toString());
                        }
                    }
                });
    }

    public void emit(String s) {
        if (subscriber != null) {
            subscriber.onNext(s);
        }
    }

    /**
     * 设置文字变化的处理回调
     */
    public void setCallback(TextChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * 取消订阅
     */
    public void cancel() {
        // Stops deliveries to the callback; the watcher stays on the view and the stored
        // subscriber is kept.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** onTextChanged方法的回调 */
    public interface TextChangeCallback {
        void onTextChanged(String content);
    }
}
