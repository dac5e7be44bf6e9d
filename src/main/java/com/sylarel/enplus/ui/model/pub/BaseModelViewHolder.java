/*
 * Abstract base for the layer that builds a model template on screen and turns it back into submit
 * data. It keeps the activity, the root layout that holds the field views and the slide scroll
 * view, and leaves loading, validation, submit strings, approvers, notices, voice input and
 * activity results to subclasses. Only changeTabParent has a body, and it does nothing, so
 * subclasses override it only when they need it.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;
import android.widget.LinearLayout;

import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.IValidityHintListener;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.List;
import java.util.Map;

/**
 * 模板操作层
 *
 */
public abstract class BaseModelViewHolder {
    /**
     * Stored as given by the constructor; the two maps and mdData below are not set here and stay
     * null unless a subclass fills them.
     */
    protected BaseActivity mActivity;
    protected LinearLayout mRootLayout;
    protected BillSlideScrollView mScrollView;//滑动布局
    protected Map<String,Object> mdData;

    protected Map<String,String> addItemMap;//新增字段集合，用于在明细表选择添加隐藏字段赋值用
    protected Map<String,String> deleteItemMap;//删除字段集合，用于在明细表选择添加隐藏字段赋值用

    public BaseModelViewHolder(BaseActivity activity, LinearLayout rootLayout, BillSlideScrollView scrollView) {
        this.mActivity = activity;
        this.mRootLayout = rootLayout;
        this.mScrollView = scrollView;
    }

    /**
     * 加载模板样式
     */
    public abstract void loadTeamplateView();

    /**
     * 获取提交数据 包含业务数据和模板数据
     * @return
     */
    public abstract String getSubmitDataStr();

    /**
     * 获取提交数据 仅有业务数据
     * @return
     */
    public abstract String getSubmitBusinessData();

    /**
     * 获取提交数据 仅有业务数据
     * @return
     */
    public abstract String getSubmitBusinessDataStr();

    /**
     * Meaning is defined by the subclass; compare isUpdate below, which is a separate abstract
     * check.
     */
    public abstract boolean isValueUpdate();

    /**
     * 整个模板是否都验证通过
     * @return null说明验证通过
     */
    public abstract CheckInfo checkViewData(int pos);

    public abstract String getSubSubmitData();

    public abstract String getNoticeDatas();

    public abstract void updateNotice(List<PersonBean> list);

    /**
     * 选中自由审批人
     * @param list
     */
    public abstract void updateFreeApprove(List<PersonBean> list);

    public abstract String getApproveMemoStr(String selectType);
    public abstract String getCustomListStr();
    public abstract void showApproveSignPic(String path);

    public abstract String getEditSubmitStr();

    /**
     * 处理业务标识，合同标识，发票标识对应的字段值
     */
    public abstract void processValidityHint(Map<String, Object> fieldValue, IValidityHintListener listener);

    /**
     * 是否更新
     * @return
     */
    public abstract boolean isUpdate();

    /**
     * 获取审批文本
     * @return
     */
    public abstract String getApproveText();

    /**
     * 获取主模板内辅助信息文本 默认暂时用作搜索的简短备注
     * @return
     */
    public abstract String getModelViewData();

    /**
     * 引用统一处理
     * @param map
     */
    public abstract void quoteCollectData(Map<String, Object> map);

    public abstract String getSelectionFields();

    public abstract String getViewValue(String key,int attachType);

    public abstract void voiceAction(VoiceResult result);

    public abstract boolean isActivityEditRight();//任务中心审批编辑内容

    /**
     * Two overloads share this name: this one takes a raw Intent, the next takes a ModelIntent,
     * and Java picks one by the static type of the second argument.
     */
    public abstract void onActivityResult(int requestCode, Intent data );//选择标签

    public abstract void onActivityResult(int requestCode, ModelIntent intent);//选择人员等

    /**
     * Looks up fields in the detail tables and in the added and removed items as well as the main
     * template.
     */
    public abstract ModelFieldBean getModelFieldByKey(String sourceKey);//根据Key来获取字段实体，包括明细内字段和增减字段

    /**
     * A no-op by default, so callers may invoke it on any subclass.
     */
    public void changeTabParent(String key, int position){};
}
