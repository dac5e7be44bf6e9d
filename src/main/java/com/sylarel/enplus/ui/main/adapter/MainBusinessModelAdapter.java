/*
 * Shows up to eight business-model categories as rows and starts the matching model screen when
 * one is clicked. bindHolder attaches a MainBusinessItemClickListener holding this adapter and the
 * row's bean. That listener reads context and calls the static openModel. openModel asks
 * ModelPageJumpJudgmentUtils where the template should go, and the listener it registers starts a
 * new-record, detail, board or list screen.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.holder.ClassifyViewHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.List;
import java.util.Map;

/**
 * 业务对象
 */
public class MainBusinessModelAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so MainBusinessItemClickListener can start activities with it.
     */
    Context context;
    private List<ModelBaseClassifyBean> bills;
    private LayoutInflater inflater;
    private boolean enabled;

    public MainBusinessModelAdapter(Context context, List<ModelBaseClassifyBean> bills) {
        this.context = context;
        this.bills = bills;
        inflater = LayoutInflater.from(context);
    }

    public ClassifyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_bill, parent, false);
        return new ClassifyViewHolder(view);
    }

    public void bindHolder(final ClassifyViewHolder holder, int position) {
        final ModelBaseClassifyBean item = bills.get(position);
        holder.bindData(item);
        // A new listener is set on every bind, replacing the one left on this recycled row by the
        // item it showed before.
        holder.itemView.setOnClickListener(new MainBusinessItemClickListener(this, item));
    }

    public static void openModel(Context context,String templateId,String modelType,String name,boolean basic){
        // Only the exact string "1" counts as a major category; "2" or any other value is passed
        // to process as false.
        boolean isMajor="1".equals(modelType); /* 是否是大类 */
        ModelPageJumpJudgmentUtils jump = new ModelPageJumpJudgmentUtils(context);
        jump.process(templateId,isMajor);
        /* 设置菜单跳转结果回调 */
        jump.setListener(new ModelPageJumpJudgmentUtils.IListener(){
            @Override
            public void callback(ModelJumpCallBackBean jumpCallBackBean) {
                String menuJumpTo = jumpCallBackBean.getMenuJumpTo();
                if ("jump_new".equals(menuJumpTo)) {
                    ModelActIntent intent = new ModelActIntent.Builder()
                            .setTemplateId(templateId)
                            .setModelType(ModelType.NEW)
                            .build();
                    intent.putParamsValue("menu_new_jump",jumpCallBackBean);                 /* 菜单-新建按钮跳转参数 */
                    intent.putParamsValue("add_btn", jumpCallBackBean.getAddBtn());
                    // basic picks the base-data screen over the business screen; the same flag
                    // becomes data type "1" or "2" in the detail branch.
                    if(basic){
                        BaseDataModelActivity.start(context, intent);
                    }else {
                        BusinessModelActivity.start(context, intent);
                    }
                }
                else if("jump_detail".equals(menuJumpTo)){       /* 跳转明细 */
                    /* 构建参数 */
                    Map<String, Object> params = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType(basic ? "1" : "2")
                            .setModelType(modelType)
                            .setName(name)
                            .setTemplateId(templateId)
                            .setModelJumpCallBackBean(jumpCallBackBean)
                            .builder();
                    /* 单例 */
                    ModelDetailPageManager detailPageManager = ModelDetailPageManager.get();
                    /* 处理跳转 */
                    detailPageManager.menuProcess(detailPageManager.generateKey(), params);
                }
                else if ("jump_board".equals(menuJumpTo)) {  /* 看板跳转 */
                    ModelBoardActivity.start(context,name,templateId,modelType);
                }
                else {
                    // The list screen also receives whether the user may open the board, taken
                    // from the callback bean.
                    ModelListActivity.startWithModelType(context,templateId,modelType,jumpCallBackBean.isHasBoardPower());      /* 列表跳转 */
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only ever returns ClassifyViewHolder.
        bindHolder((ClassifyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (bills == null) {
            return 0;
        }
        // Caps the visible rows at eight: a list of 12 shows 8, a list of 5 shows 5, and null
        // shows none.
        return bills.size()>8?8:bills.size();
    }

}
