/*
 * AspectJ around-advice closure: run ignores its arguments and passes only state[0] to static
 * ModelAttachmentView.startAttachmentList, returning null; no view is used.
 */
package com.sylarel.enplus.ui.model.modelviews;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModelAttachmentViewClosure extends AroundClosure {
    public ModelAttachmentViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModelAttachmentView.startAttachmentList((ModelAttachmentView)state[0]);
        return null;
    }
}
