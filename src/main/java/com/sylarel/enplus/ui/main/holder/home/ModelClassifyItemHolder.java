/*
 * Binds a model-classification entry to a home tile with an icon and a name. On tap, a
 * classification without a board opens the object classification screen. A classification with a
 * board goes through jumpToModel with type "1", and a non-classification entry goes through it
 * with type "2". jumpToModel lets ModelPageJumpJudgmentUtils process the template and then
 * dispatches on the returned menuJumpTo value.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.EmptyHomeHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.ModelObjectClassifyActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.Map;

/**
 * 模块分类,
 */
public class ModelClassifyItemHolder extends EmptyHomeHolder {

    private RelativeLayout rootLayout;
    private TextView billNameTv;
    private ImageView logoIv;

    public ModelClassifyItemHolder(ViewGroup parent, int pos) {
        super(parent, pos);
        rootLayout = findView(R.id.root_rl);
        billNameTv = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
    }

    @Override
    public void bind(HomeNodeBean nodeBean, int pos) {
        super.bind(nodeBean, pos);
        final ModelBaseClassifyBean mapModel = castTo(nodeBean.getData());
        if (mapModel != null) {
            logoIv.setImageResource(ResourceUtils.getIconRes(BaseApplication.getContext(), mapModel.getIconEditStr()));
            billNameTv.setText(mapModel.getName());
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Routing: a classify entry without a board goes to
                    // ModelObjectClassifyActivity, a classify entry with a board goes to
                    // jumpToModel with "1", and any other entry goes to jumpToModel with "2".
                    if (mapModel.isClassify()) {
                        if (!mapModel.isHasBoard()) {
                            ModelObjectClassifyActivity.start(getInstance(), mapModel.getId());
                        } else {
                            jumpToModel(getInstance(), mapModel.getId(), "1", mapModel.getName(), mapModel.isBasicType());
                        }
                    } else {
                        jumpToModel(getInstance(), mapModel.getId(), "2", mapModel.getName(), mapModel.isBasicType());
                    }
                }
            });
        }
    }

    /**
     * modelType "1" marks an object classification for the judgment step; the same string is also
     * passed on to the detail, board and list screens. isBase chooses between the base-data and
     * business screens.
     */
    public static void jumpToModel(Context context, String templateId, String modelType, String name, boolean isBase) {
        boolean isObjectClassify = "1".equals(modelType);
        ModelPageJumpJudgmentUtils modelPageJumpJudgmentUtils = new ModelPageJumpJudgmentUtils(context);
        modelPageJumpJudgmentUtils.process(templateId, isObjectClassify);
        modelPageJumpJudgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                // "jump_new" opens a NEW-type model page for the template, carrying the whole
                // callback bean and its add button as parameters. Base data goes to
                // BaseDataModelActivity, everything else to BusinessModelActivity.
                if ("jump_new".equals(modelJumpCallBackBean.getMenuJumpTo())) {
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setTemplateId(templateId)
                            .setModelType(ModelType.NEW)
                            .build();
                    modelActIntent.putParamsValue("menu_new_jump", modelJumpCallBackBean);
                    modelActIntent.putParamsValue("add_btn", modelJumpCallBackBean.getAddBtn());
                    if (isBase) {
                        BaseDataModelActivity.start(context, modelActIntent);
                    } else {
                        BusinessModelActivity.start(context, modelActIntent);
                    }
                } else if ("jump_detail".equals(modelJumpCallBackBean.getMenuJumpTo())) {
                    // For the detail route, the data type is "1" for base data and "2" otherwise.
                    // The built parameter map is handed to the shared detail page manager under a
                    // freshly generated key.
                    Map menuParam = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType(isBase ? "1" : "2")
                            .setModelType(modelType)
                            .setName(name)
                            .setTemplateId(templateId)
                            .setModelJumpCallBackBean(modelJumpCallBackBean)
                            .builder();
                    ModelDetailPageManager.get().menuProcess(ModelDetailPageManager.get().generateKey(), menuParam);
                } else if ("jump_board".equals(modelJumpCallBackBean.getMenuJumpTo())) {
                    // The board screen receives the name, template id and model type.
                    ModelBoardActivity.start(context, name, templateId, modelType);
                } else {
                    //进入列表页面
                    ModelListActivity.startWithModelType(context, templateId, modelType, modelJumpCallBackBean.isHasBoardPower());
                }
            }
        });
    }
}
