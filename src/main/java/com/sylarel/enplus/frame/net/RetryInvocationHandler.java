/*
 * Wraps a target object whose proxied methods return Observables, so that each call returns an
 * Observable that invokes the target only when subscribed. If the invocation fails with
 * SessionExpiredException, it refreshes the session through SessionManager and posts
 * ResetWebSocketEvent on RxBus. It then rewrites any appSessionId argument in place and
 * resubscribes, which reruns the target method with the updated arguments. A second expiry, or any
 * other error, reaches the subscriber unchanged.
 */
package com.sylarel.enplus.frame.net;

import com.sylarel.enplus.frame.net.interceptor.SessionManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ResetWebSocketEvent;
import com.sylarel.enplus.pub.session.UserSession;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 反射重试拦截器，当会话过期的时候自动重新登录
 */
public class RetryInvocationHandler implements InvocationHandler {

    private Object target;  // 原始的对象

    /**
     * invoke calls the target with the same Method the proxy received, so the target must
     * implement the proxied interface.
     */
    public RetryInvocationHandler(Object target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Starting from just(null) and doing the work in flatMap defers method.invoke until
        // subscription. retryWhen resubscribes from here, so each retry calls the target again
        // instead of replaying the first Observable.
        return Observable.just(null)
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object o) {
                        // just 被变换为触发 Observable 所创建的序列
                        Observable<?> observable = invokeTarget(o);
                        return observable;
                    }

                    // 反射调用原始接口方法
                    public Observable<?> invokeTarget(Object trigger) {
                        try {
                            // The result is cast to Observable, so every proxied method must
                            // return one. An InvocationTargetException is unwrapped to its cause,
                            // which lets the retry logic match a SessionExpiredException thrown by
                            // the target itself.
                            return (Observable<?>) method.invoke(target, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            return Observable.error(e.getCause());
                        }
                        return null;
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return retryOrFail(observable);
                    }

                    public Observable<?> retryOrFail(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            // retryOrFail runs once per subscription and creates a new function
                            // each time, so this flag allows one session refresh per subscription;
                            // the next SessionExpiredException passes through as an error.
                            private boolean sessionRefreshed;

                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return handleError(throwable);  // 处理带有指定类型的错误
                            }

                            /**
                             * 对接口会话过期做特别处理，
                             * 重新登录，重新连接聊天服务器
                             */
                            public Observable<?> handleError(Throwable throwable) {
                                if (throwable instanceof SessionExpiredException && !sessionRefreshed) {
                                    // Set before the refresh so that a retry ending in another
                                    // SessionExpiredException goes to Observable.error below
                                    // instead of looping.
                                    sessionRefreshed = true;

                                    // session过期的重新登录
                                    SessionManager.getInstance().refreshSession();

                                    // 重置聊天服务器连接
                                    RxBus.getInstance().post(new ResetWebSocketEvent());

                                    // 接口重试时参数替换
                                    injectSessionId(method, args);

                                    // Emitting an item tells retryWhen to resubscribe upstream;
                                    // the error branch below ends the sequence with that
                                    // throwable.
                                    return retrySignal();
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                }, Schedulers.trampoline());
    }

    /**
     * Emits one item, which is all retryWhen needs in order to resubscribe.
     */
    private Observable<?> retrySignal() {
        synchronized (RetryInvocationHandler.class) {
            return Observable.just(true);
        }
    }

    @SuppressWarnings("unchecked")
    private void injectSessionId(Method method, Object[] args) {
        String sessionId = UserSession.getUserInfoOrDefault().getAppSessionId();
        Annotation[][] annotations = method.getParameterAnnotations();

        // A method with no parameters has an empty annotation array (and null args), so this check
        // skips the loop before args is indexed.
        if (annotations != null && annotations.length > 0) {
            for (int i = 0; i < annotations.length; i++) {
                Annotation[] paramAnnotations = annotations[i];
                for (Annotation annotation : paramAnnotations) {
                    if (annotation instanceof FieldMap || annotation instanceof QueryMap) {
                        if (args[i] instanceof Map) {
                            ((Map<String, String>) args[i]).put("appSessionId", sessionId);
                        }
                    } else if (annotation instanceof Query) {
                        if ("appSessionId".equals(((Query) annotation).value())) {
                            args[i] = sessionId;
                        }
                    } else if (annotation instanceof Field) {
                        if ("appSessionId".equals(((Field) annotation).value())) {
                            args[i] = sessionId;
                        }
                    } else if (annotation instanceof Part) {
                        if ("appSessionId".equals(((Part) annotation).value())) {
                            args[i] = RequestBody.create(MediaType.parse("multipart/form-data"), sessionId);
                        }
                    }
                }
            }
        }
    }

}
