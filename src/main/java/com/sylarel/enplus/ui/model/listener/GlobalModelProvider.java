/*
 * Gives read access to the template designer's global state: the model bean, its data map, view
 * info, model info, field attribute list and shared ModelBus. getParamsByType returns an untyped
 * Object looked up by a String type key, so callers must cast the result themselves.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.pub.ModelBus;

import java.util.List;
import java.util.Map;

/**
 * 模板设计器全局值提供者
 */
public interface GlobalModelProvider {
    ModelBean getGlobalModelBean(); // 模版设计器缓存信息
    Map<String, Object> getGlobalModelData();
    ModelViewInfo getGlobalModelView();
    ModelInfo getGlobalModelInfo();
    List<ModelFieldBean> getGlobalfieldAttr();
    ModelBus getModelBus();
    Object getParamsByType(String type);
}
