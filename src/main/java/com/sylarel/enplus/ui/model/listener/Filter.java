/*
 * Generic single-method predicate over T that returns a boolean from accept.
 */
package com.sylarel.enplus.ui.model.listener;

/**
 * 过滤接口
 */
public interface Filter<T> {
    boolean accept(T t);
}
