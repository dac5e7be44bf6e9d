/*
 * Shows a list of report attachments that arrives in the "data" intent extra, and opens the tapped
 * one in AttachmentShowActivity. initView reads the list and shows a retry warning when it is
 * empty; otherwise it fills otherLv with an AttachmentAdapter and a click listener. Each tap is
 * wrapped in a join point and passed to SingleClickAspect before it is handled. When the
 * attachment screen returns RESULT_OK for REQUEST_CODE_ATTACHMENT, the adapter redraws the same
 * list.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.report_form.adapter.AttachmentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 报表-附件列表
 */

public class ReportAttachmentListActivity extends BaseActivity{

    /**
     * Passed to AttachmentShowActivity and matched in onActivityResult; changing it on only one
     * side stops the refresh.
     */
    private static final int REQUEST_CODE_ATTACHMENT = 1004;

    @BindView(R.id.attachment_list_other_lv)
    ScrollListView otherLv;

    /**
     * The same list reference goes to the adapter and to AttachmentShowActivity.start.
     */
    private List<Map<String, String>> dataList;
    private AttachmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_report_attach_list_layout);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("附件列表");
        Serializable serializable = getIntent().getSerializableExtra("data");
        // Only an ArrayList extra is used; a missing extra or any other Serializable leaves
        // dataList and adapter null and skips both the error view and the list setup.
        if(serializable instanceof ArrayList) {
            // The cast is unchecked, so the element types are not verified; an entry that is not a
            // Map<String,String> fails only when it is read.
            dataList = (List<Map<String,String>>) serializable;
            if(dataList == null || dataList.isEmpty()) {
                // An empty list shows the retry warning and returns before any adapter or listener
                // is attached.
                dataErrorView.setRetryWarn(1006);
                return;
            }

            dataErrorView.hide();
            adapter = new AttachmentAdapter(this, dataList);
            otherLv.setAdapter(adapter);
            otherLv.setOnItemClickListener(new OtherItemClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the attachment request with RESULT_OK triggers a redraw; the list itself is not
        // replaced.
        if(requestCode == REQUEST_CODE_ATTACHMENT) {
            if(resultCode == RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    static class OtherItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * A static description of onItemClick, built once when the class loads, from which every
         * click's join point is made.
         */
        private static JoinPoint.StaticPart clickJoinPoint;

        static {
            Factory factory = new Factory("ReportAttachmentListActivity.java", OtherItemClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.report_form.activity.ReportAttachmentListActivity$OtherItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 1);
        }

        final ReportAttachmentListActivity activity;

        OtherItemClickListener(ReportAttachmentListActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click arguments, with position and id boxed, are packed into a join point. The
            // tap is then handed to SingleClickAspect.arountJoinPoint inside a
            // ReportAttachmentItemClosure instead of running directly.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new ReportAttachmentItemClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Rethrows whatever the aspect throws without wrapping it, including checked
                // exceptions that onItemClick cannot declare.
                throw sneakyThrow(throwable);
            }
        }

        static final void openAttachment(OtherItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
            // Starts AttachmentShowActivity for a result, passing the whole dataList, the tapped
            // position and the "REPORT" argument. REQUEST_CODE_ATTACHMENT is what lets
            // onActivityResult match the reply.
            AttachmentShowActivity.start(listener.activity, listener.activity.dataList, position, "REPORT", REQUEST_CODE_ATTACHMENT);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so thrown is rethrown unchanged; the
            // RuntimeException return type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
