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

/**
 * 附件列表
 */
public class AttachmentListActivity extends BaseActivity {
    @BindView(R.id.attachment_list_img_gv)
    ScrollGridView imgGv;
    @BindView(R.id.attachment_list_other_lv)
    ScrollListView otherLv;
    @BindView(R.id.attachment_list_img_layout)
    LinearLayout imgLayout;
    @BindView(R.id.attachment_list_other_layout)
    LinearLayout otherLayout;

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
        attachmentIntent = (AttachmentIntent) getIntent().getSerializableExtra("data");
        // With no "data" extra nothing is bound and the error view is left as it is.
        if(attachmentIntent != null){
            if(attachmentIntent.isHasImgData()){
                // The adapter is built only when image data exists; otherwise imgAdapter stays
                // null and the image section is hidden.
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
            // The empty state is judged from the two sections' visibility, so it must run after
            // both branches above have hidden or kept their layouts; 1006 is passed as given.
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
            Intent intent = new Intent();
            intent.setClass(AttachmentListActivity.this, PreviewImageUI.class);
            // The whole image list is passed along with the tapped position, so the preview opens
            // on that image and can page through the rest.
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
            AttachmentIntent other = new AttachmentIntent();
            // Only the tapped entry's map is wrapped in a fresh AttachmentIntent, so the detail
            // screen gets one attachment, not the list.
            other.setOtherMap(attachmentIntent.getOtherData(position));
            Intent intent = new Intent();
            intent.setClass(AttachmentListActivity.this, AttachmentDetailActivity.class);
            intent.putExtra("data", other);
            startActivity(intent);
        }
    }
}
