/*
 * Shows an approval opinion either as typed text or as a signature image, and converts it to and
 * from a server string in which an "[img]" prefix marks a signature image path. The visibility of
 * signPicLayout is the shared mode flag. showSignPic turns it on and resetSignState turns it off.
 * getMemoValue reads it to decide which form to return, so any new mode switch must keep that
 * layout's visibility in step.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.activity.BillSignActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;

/**
 * 单据审批意见 view 展示
 */
public class ModelApproveView extends LinearLayout implements View.OnClickListener {

    private EditText memoEdit ;
    private ImageView signImg;
    private BaseActivity activity;
    private ImageView delImg;
    private ImageView signPicImg; // 签字板图片
    private LinearLayout signPicLayout;//签字板图片布局
    private View dividerLine;
    /**
     * Path taken from server data with the "[img]" prefix removed; getMemoValue falls back to it
     * when no new upload URL is passed.
     */
    private String signPicUrl;

    public ModelApproveView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        ResourceUtils.applyAttributes(this,null,0);
        initViews();
    }

    private void initViews() {

        // With this view as root the layout is attached as a child and the root itself is
        // returned, so the lookups below search this view.
        View view = activity.getLayoutInflater().inflate(R.layout.view_model_approve,this);
        memoEdit = (EditText) view.findViewById(R.id.bill_approve_view_memo_edit) ;
        signImg = view.findViewById(R.id.iv_sign);
        delImg = view.findViewById(R.id.iv_del);
        signPicImg = view.findViewById(R.id.iv_sign_pic);
        signPicLayout = view.findViewById(R.id.layout_sign_pic);
        dividerLine = view.findViewById(R.id.view_line);

        signImg.setOnClickListener(this);
        delImg.setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_sign: // 打开签字板
                Intent intent = new Intent();
                intent.setClass(activity, BillSignActivity.class);
                // The result goes to the hosting activity's onActivityResult, not to this view, so
                // the activity has to match request code 10012.
                activity.startActivityForResult(intent, 10012);
                break;
            case R.id.iv_del: // 删除签字板
                // Only visibility changes; signPicUrl is kept, but getMemoValue ignores it once
                // the picture layout is GONE, so the signature drops out of the returned value.
                resetSignState();
                break;
        }
    }

    private void resetSignState() {
        signImg.setVisibility(View.VISIBLE);
        delImg.setVisibility(View.GONE);
        memoEdit.setVisibility(View.VISIBLE);
        signPicLayout.setVisibility(View.GONE);
    }

    //获取服务器返回的数据，同时判断返回的数据是以哪种格式显示，是签字板还是输入的数据
    public void setApproveMemoData(String str){
        // str must be non-null. For "[img]a/b.png" the path becomes "a/b.png"; the brackets are
        // escaped because replaceFirst takes a regular expression.
        if(str.startsWith("[img]")){
            //是签字板
            signPicUrl = str.replaceFirst("\\[img\\]", "");
            signPicLayout.setVisibility(VISIBLE);
            showSignPic(AttachmentUtils.getAttachmentUrl(signPicUrl));
        }else {
            //输入的数据
            signPicLayout.setVisibility(GONE);
            // Only the picture layout and the text change; icon and edit-box visibilities are left
            // as they were.
            memoEdit.setText(str);
        }
    }

    /**
     * 设置存在的审批意见内容
     */
    public void setApproveMemoEdit(String memoValue) {
        // Null or empty input leaves any text already in the box untouched.
        if(memoValue != null && !"".equals(memoValue)){
            memoEdit.setText(memoValue);
        }
    }

    /**
     * 设置提示
     * @param approveMemo
     */
    public void setHintApproveMemoEdit(String approveMemo) {
        if(approveMemo != null && !"".equals(approveMemo)){
            memoEdit.setHint(approveMemo);
        }
    }

    //返回审批意见，签字图片以 [img] 前缀标记，fileUrl 为空时使用原有签字图片
    public String getMemoValue(String fileUrl){
        // Any visibility other than GONE counts as signature mode, INVISIBLE included. With
        // fileUrl empty the result is "[img]" plus the stored path; otherwise it is "[img]" plus
        // fileUrl.
        if(signPicLayout.getVisibility() != View.GONE){
            if(TextUtils.isEmpty(fileUrl))
                return "[img]"+signPicUrl;
            else
                return "[img]"+fileUrl;
        }

        // In text mode an empty box yields "", the same as the final fallback.
        if(memoEdit != null){
            String s = memoEdit.getText().toString();
            if(!"".equals(s)){
                return s;
            }
        }
        return "";
    }

    /**
     * Returns the raw box text in either mode, unlike getMemoValue.
     */
    public String getApproveText(){
        if(memoEdit!=null){
            return memoEdit.getText().toString();
        }
        return "";
    }

    /**
     * Only displays path; signPicUrl is not updated here, so getMemoValue needs a fileUrl or the
     * earlier server path.
     */
    public void showSignPic(String path) {
        signImg.setVisibility(GONE);
        delImg.setVisibility(VISIBLE);
        memoEdit.setVisibility(GONE);
        signPicLayout.setVisibility(VISIBLE);
        ImageLoader.loadImage(activity,path,signPicImg);
    }

    public void hideDividerLine(){
        if (dividerLine != null){
            dividerLine.setVisibility(GONE);
        }
    }

}
