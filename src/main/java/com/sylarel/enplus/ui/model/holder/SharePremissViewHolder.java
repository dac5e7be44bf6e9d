/*
 * A row in a collapsible field-permission list with a "show" box, a "required" box and an expand
 * arrow. refreshView reads the bean, its index, the shared list, a change listener and an
 * ownership flag from params. A parent's arrow walks the rows after it to open or close its
 * children, and closed child rows shrink to one pixel high. isShow 0 ticks "show", isEdit "0"
 * ticks "required", and fieldIsEdit "1" or a non-owner locks the "required" box.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.ShareBean;
import com.sylarel.enplus.ui.model.pub.ISharePermissionListener;

import java.util.List;

public class SharePremissViewHolder extends SweepViewHolder {
    private ViewGroup premissLayout;
    private TextView nameTv;
    private CheckBox showCb;
    private CheckBox needCb;
    private ImageView arrowIv;

    @Override
    protected void inflateView() {
        premissLayout = view.findViewById(R.id.item_share_premiss);
        nameTv = view.findViewById(R.id.name_tv);
        showCb = view.findViewById(R.id.show_tv);
        needCb = view.findViewById(R.id.need_tv);
        arrowIv = view.findViewById(R.id.name_im);
    }

    @Override
    public void refreshView(Object... params) {
        // Only the length check stands guard, so params with fewer than five entries throw at
        // these reads.
        if(params != null && params.length > 0) {
            final ShareBean shareBean = (ShareBean) params[0];
            final int index = (int) params[1];
            final List<ShareBean> shareList = (List<ShareBean>) params[2];
            final ISharePermissionListener listener = (ISharePermissionListener) params[3];
            final boolean  mine  = (boolean) params[4];

            if(shareBean == null) {
                view.setVisibility(View.GONE);
                return;
            }

            view.setVisibility(View.VISIBLE);
            // The arrow appears only on rows that have children, either as a sub parent or as a
            // sub-sub parent.
            if(shareBean.isSubParent() || shareBean.isSubSubParent()) {//有子集
                arrowIv.setVisibility(View.VISIBLE);
            } else {
                arrowIv.setVisibility(View.GONE);
            }
            // An open child row is laid out at full height on the C24 colour; a closed one is set
            // to a height of 1 pixel on C26.
            if(shareBean.isSub() || shareBean.isSubSub()) {
                if((shareBean.isSub() && shareBean.isSubOpen()) || (shareBean.isSubSub() && shareBean.isSubSubOpen())) {//展开
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);
                    premissLayout.setBackgroundColor(context.getResources().getColor(R.color.C24));
                } else {//收起
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.height = 1;
                    view.setLayoutParams(lp);
                    premissLayout.setBackgroundColor(context.getResources().getColor(R.color.C26));
                }

            } else {//父集
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                premissLayout.setBackgroundColor(context.getResources().getColor(R.color.C26));
            }

            nameTv.setText(shareBean.getName());
            // Listeners from an earlier binding of this recycled row are removed first, so the
            // setChecked calls below do not fire them.
            arrowIv.setOnClickListener(null);
            showCb.setOnCheckedChangeListener(null);
            needCb.setOnCheckedChangeListener(null);
            //mWorkFlowlog这个显示是不显示必填的
            if("mWorkflowLog".equals(shareBean.getField())){
                needCb.setVisibility(View.INVISIBLE);
            }else{
                needCb.setVisibility(View.VISIBLE);
            }
            if(shareBean.getIsShow() == 0) {
                showCb.setChecked(true);
            } else {
                showCb.setChecked(false);
            }
            if("0".equals(shareBean.getIsEdit())) {
                needCb.setChecked(true);
            } else {
                needCb.setChecked(false);
            }
            // The required box is locked when the field's edit flag is "1" or the viewer is not
            // the owner; the show box is enabled only for the owner.
            if("1".equals(shareBean.getFieldIsEdit()) || !mine) { //后台控制或者不能乱改字段
                needCb.setEnabled(false);
            } else {
                needCb.setEnabled(true);
            }

            if(mine) {
                showCb.setEnabled(true);
            } else {
                showCb.setEnabled(false);
            }


            // The arrow points up when this row is an open parent of either level.
            if((shareBean.isSubOpen() && shareBean.isSubParent()) || (shareBean.isSubSubOpen() && shareBean.isSubSubParent())) {
                arrowIv.setImageResource(R.drawable.a00_04_xx_up);
            } else {
                arrowIv.setImageResource(R.drawable.a00_04_xx_down);
            }
            arrowIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening or closing a parent walks forward from the next row until the first
                    // row that is neither sub nor sub-sub, and gives each row the parent's new
                    // open state. Closing also closes sub-sub rows. Example: for [P, S1, SS1, P2],
                    // opening P sets S1 and SS1 open and stops at P2.
                    if(shareBean.isSubParent()) { //父集展开
                        shareBean.setSubOpen(!shareBean.isSubOpen());
                        for(int i = index + 1;i < shareList.size();i++) {
                            ShareBean bean = shareList.get(i);
                            if(bean.isSub() || bean.isSubSub()) {//子集
                                bean.setSubOpen(shareBean.isSubOpen());
                                if(!shareBean.isSubOpen()) {//不展开
                                    bean.setSubSubOpen(false);
                                }
                            } else {//到达父集
                                break;
                            }
                        }
                    }
                    // A sub-sub parent walks only the sub-sub rows that follow it. A row that is
                    // both kinds of parent runs both blocks.
                    if(shareBean.isSubSubParent()) { //子集的父集展开
                        shareBean.setSubSubOpen(!shareBean.isSubSubOpen());
                        for(int i = index + 1;i < shareList.size();i++) {
                            ShareBean bean = shareList.get(i);
                            if(bean.isSubSub()) {//子集
                                bean.setSubSubOpen(shareBean.isSubSubOpen());
                            } else {//到达父集
                                break;
                            }
                        }
                    }
                    // Every row is rebound so that heights and arrows follow the new open states.
                    adapter.notifyDataSetChanged();
                }
            });
            showCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unticking "show" also clears "required". If the required box was ticked,
                    // unticking it fires its own listener, and checkChangeRequired runs before
                    // checkChangeShow.
                    if(isChecked) {
                        shareBean.setIsShow(0);
                    } else {
                        shareBean.setIsShow(1);
                        shareBean.setIsEdit("1");
                        needCb.setChecked(false);
                    }
                    listener.checkChangeShow();
                }
            });

            needCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        // Ticking "required" takes effect only when the field's edit flag is "0".
                        // It then also forces "show" on, which fires the show listener, and
                        // checkChangeShow, if that box was unticked.
                        if("0".equals(shareBean.getFieldIsEdit())) {  //可以更改
                            shareBean.setIsEdit("0");
                            shareBean.setIsShow(0);
                            showCb.setChecked(true);
                        }

                    } else {
                        shareBean.setIsEdit("1");
                    }
                    listener.checkChangeRequired();
                }
            });
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_share_premiss_list;
    }
}
