package com.sylarel.enplus.base.aspectj.SingleClick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click method whose repeated clicks on the same view are dropped. A second click on
 * the same view within {@link #timeInternal()} ms does not run the method; views whose ids are
 * listed in {@link #except()} always pass. The rule is applied by {@link SingleClickAspect}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /**
     * Ids of the views that are never filtered.
     */
    int[] except() default {};

    /**
     * Minimum time between two clicks on the same view, in milliseconds.
     */
    long timeInternal() default SingleClickAspect.DEFAULT_INTERVAL;
}
