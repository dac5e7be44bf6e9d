/*
 * Shows a bill's attachments in two sections: an image grid and a list of other files. Both are
 * filled from the AttachmentIntent passed under the "data" extra. initView builds an adapter and
 * click listener only for a section that has data, hides the other, and shows a retry warning if
 * both end up hidden. Each item click builds a join point from a static signature and hands a
 * closure of the listener and its arguments to SingleClickAspect. The click body then opens either
 * the image preview at the tapped position or the detail screen for one other attachment, and both
 * listeners read the shared attachmentIntent field.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.bill.adapter.AttachmentImageAdapter;
import com.sylarel.enplus.ui.bill.adapter.OtherAttachmentAdapter;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.customview.ScrollGridView;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

import java.io.Serializable;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

/**
 * 附件列表
 */
public class AttachmentListActivity extends BaseActivity {
    /**
     * Describes the execution of OtherItemClickListener.onItemClick(AdapterView, View, int, long)
     * returning void, so each click can build a join point that matches this declared method.
     */
    private static JoinPoint.StaticPart otherItemClickStaticPart;

    static {
        Factory factory = new Factory("AttachmentListActivity.java", AttachmentListActivity.class);
        otherItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.activity.AttachmentListActivity$OtherItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 130);
    }

    /**
     * Same kind of signature as above, but for ImgItemClickListener.onItemClick, used by the image
     * grid's click path.
     */
    private static JoinPoint.StaticPart imgItemClickStaticPart;

    static {
        Factory factory = new Factory("AttachmentListActivity.java", AttachmentListActivity.class);
        imgItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.activity.AttachmentListActivity$ImgItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 83);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable,
        // checked or not, leaves the method as-is without a throws clause; callers write throw
        // sneakyThrow(...) only so the compiler sees that branch end.
        throw (T) thrown;
    }

    @BindView(R.id.attachment_list_img_gv)
    ScrollGridView imgGv;
    @BindView(R.id.attachment_list_other_lv)
    ScrollListView otherLv;
    @BindView(R.id.attachment_list_img_layout)
    LinearLayout imgLayout;
    @BindView(R.id.attachment_list_other_layout)
    LinearLayout otherLayout;

    /**
     * Set once in initView from the launching intent; both click bodies read it, and their
     * listeners are attached only when it is non-null.
     */
    private AttachmentIntent attachmentIntent;

    private AttachmentImageAdapter imgAdapter;
    private OtherAttachmentAdapter otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_attachment_list);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("附件");
        // Null when the launcher passed no "data" extra; then neither section is set up, both keep
        // their layout visibility, and the error view is not touched.
        attachmentIntent = (AttachmentIntent) getIntent().getSerializableExtra("data");
        if(attachmentIntent != null){
            if(attachmentIntent.isHasImgData()){
                imgAdapter = new AttachmentImageAdapter(this, attachmentIntent.getImgData());
                imgGv.setAdapter(imgAdapter);
                imgGv.setOnItemClickListener(new ImgItemClickListener());
            }else{
                imgLayout.setVisibility(View.GONE);
            }
            if(attachmentIntent.isHasOtherData()){
                otherAdapter = new OtherAttachmentAdapter(this, attachmentIntent.getOtherData(), true);
                otherLv.setAdapter(otherAdapter);
                otherLv.setOnItemClickListener(new OtherItemClickListener());
            }else{
                otherLayout.setVisibility(View.GONE);
            }
            // Checked after both branches so the warning appears only when neither section has
            // data; e.g. images present but no other files hides only otherLayout, and the error
            // view is hidden.
            if(imgLayout.getVisibility() == View.GONE && otherLayout.getVisibility() == View.GONE){
                dataErrorView.setRetryWarn(1006);
            }else{
                dataErrorView.hide();
            }
        }
    }

    class ImgItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SingleClick
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Boxes position and id so the join point's argument array matches the parameter list
            // recorded in imgItemClickStaticPart.
            JoinPoint joinPoint = Factory.makeJP(imgItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // The closure gets the listener, the arguments and the join point in that order;
                // whether the click body runs is decided by SingleClickAspect's around advice.
                SingleClickAspect.aspectOf().arountJoinPoint(new AttachmentListImgItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable from the advice, checked ones included, is rethrown unchanged
                // rather than wrapped.
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void onItemClickAroundBody(AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
            onItemClickBody(parent, view, position, id);
        }

        private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(AttachmentListActivity.this, PreviewImageUI.class);
            // Sends the whole image list plus the tapped index, so the preview opens at that image
            // and can page through the rest; e.g. tapping the third cell sends selectInt 2. The
            // cast fails at runtime if the list's type is not Serializable.
            intent.putExtra("data", (Serializable) attachmentIntent.getImgData());
            intent.putExtra("selectInt", position);
            intent.putExtra("look", true);
            startActivity(intent);
        }
    }

    class OtherItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @SingleClick
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same join point construction as the image listener, but against
            // otherItemClickStaticPart.
            JoinPoint joinPoint = Factory.makeJP(otherItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new AttachmentListOtherItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void onItemClickAroundBody(AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
            onItemClickBody(parent, view, position, id);
        }

        private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
            // Wraps only the tapped attachment's map in a fresh AttachmentIntent, so the detail
            // screen receives one item rather than the full list.
            AttachmentIntent other = new AttachmentIntent();
            other.setOtherMap(attachmentIntent.getOtherData(position));
            Intent intent = new Intent();
            intent.setClass(AttachmentListActivity.this, AttachmentDetailActivity.class);
            intent.putExtra("data", other);
            startActivity(intent);
        }
    }
}
