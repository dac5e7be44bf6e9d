/*
 * Handles taps on an attachment row. onClick wraps the listener, the view and a join point built
 * from a static part into a closure and hands it to SingleClickAspect. When the aspect proceeds,
 * handleClick picks an action from the attachment's download state. A downloaded file opens in
 * FileWebActivity or in another app, and one not yet fetched is downloaded through the owning
 * adapter.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttachmentClickListener implements View.OnClickListener {

    final ThemeAttachmentAdapter adapter;
    /**
     * The same attachment object is captured by the adapter's download callbacks, which change its
     * state, so each tap reads the current state.
     */
    final AttachmentInfo attachment;

    AttachmentClickListener(ThemeAttachmentAdapter adapter, AttachmentInfo attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }


    /**
     * A COMPLETE file opens in FileWebActivity when FileTypeChecker supports its path and
     * otherwise goes to another app; NOT_STARTED starts a download; any other state, such as
     * DOWNLOADING, leaves the tap without effect.
     */
    static final void handleClick(final AttachmentClickListener attachmentClickListener, final android.view.View view, JoinPoint joinPoint) {
        if (attachmentClickListener.attachment.getState() == AttachmentInfo.DownloadState.COMPLETE) {
            if (FileTypeChecker.getInstance().isSupportedFile(attachmentClickListener.attachment.getFilePath())) {
                FileWebActivity.start(attachmentClickListener.adapter.context, attachmentClickListener.attachment.getFilePath());
            } else {
                FileOpenUtils.openWithOtherApp(attachmentClickListener.adapter.context, attachmentClickListener.attachment.getFilePath());
            }
        } else if (attachmentClickListener.attachment.getState() == AttachmentInfo.DownloadState.NOT_STARTED) {
            attachmentClickListener.adapter.downloadAttachment(attachmentClickListener.attachment);
        }
    }

    // The click is routed through SingleClickAspect, which runs handleClick via AttachmentClickClosure
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // The listener, the view and the join point are packed in this order;
            // AttachmentClickClosure reads them back by these indices.
            ProceedingJoinPoint linkClosure = new AttachmentClickClosure(new Object[]{AttachmentClickListener.this, v, Factory.makeJP(staticPart, AttachmentClickListener.this, AttachmentClickListener.this, v)}).linkClosureAndJoinPoint(69648);
            // handleClick runs only if the aspect proceeds the closure.
            SingleClickAspect.aspectOf().arountJoinPoint(linkClosure);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Built once by the static initializer before any onClick, and shared by every click's join
     * point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("ThemeAttachmentAdapter.java", AttachmentClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.adapter.AttachmentClickListener", "android.view.View", "v", "", "void"), 133);
    }

    static {
        initJoinPoint();
    }
}
