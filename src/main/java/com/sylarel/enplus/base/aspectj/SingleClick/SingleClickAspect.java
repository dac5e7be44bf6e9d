package com.sylarel.enplus.base.aspectj.SingleClick;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Around advice of every {@link SingleClick} method. The woven call sites build a
 * ProceedingJoinPoint (an AroundClosure linked to its join point) and hand it to
 * {@link #arountJoinPoint(ProceedingJoinPoint)}, which runs the click body unless the same view
 * was clicked within the annotation's interval. Views listed in {@code except} always pass.
 */
@Aspect
public class SingleClickAspect {

    /** Default interval between two clicks on the same view, in milliseconds. */
    public static final long DEFAULT_INTERVAL = 500L;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** The view of the last click that was let through, and when. */
    private WeakReference<View> lastView;
    private long lastClickTime;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@com.sylarel.enplus.base.aspectj.SingleClick.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void arountJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        if (view == null) {
            // Nothing to compare against: the click body runs.
            joinPoint.proceed();
            return;
        }
        SingleClick singleClick = findAnnotation(joinPoint);
        long interval = singleClick != null ? singleClick.timeInternal() : DEFAULT_INTERVAL;
        if (singleClick != null) {
            for (int id : singleClick.except()) {
                if (id == view.getId()) {
                    joinPoint.proceed();
                    return;
                }
            }
        }
        if (isRepeatClick(view, interval)) {
            return;
        }
        joinPoint.proceed();
    }

    /**
     * True when this click on {@code view} comes within {@code interval} ms of the last click that
     * was let through on the same view; otherwise records the click and returns false.
     */
    synchronized boolean isRepeatClick(View view, long interval) {
        long now = System.currentTimeMillis();
        View last = lastView != null ? lastView.get() : null;
        if (last == view && now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        return false;
    }

    /**
     * The @SingleClick of the advised method: read from the join point's method signature, or,
     * when the declared type named there cannot be loaded, from the same method of the target.
     */
    private static SingleClick findAnnotation(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            return null;
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = null;
        try {
            method = methodSignature.getMethod();
        } catch (Throwable ignored) {
        }
        if (method != null && method.isAnnotationPresent(SingleClick.class)) {
            return method.getAnnotation(SingleClick.class);
        }
        Object target = joinPoint.getTarget();
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodSignature.getName(), methodSignature.getParameterTypes());
                if (m.isAnnotationPresent(SingleClick.class)) {
                    return m.getAnnotation(SingleClick.class);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
