/*
 * Gives read access to a template's data through the B-prefixed bean types: model info, model
 * bean, classify list, field list, data map and view info. It also exposes the shared ModelBus and
 * getParamValue, which returns an untyped Object by String key. It mirrors GlobalModelProvider,
 * which returns the non-B variants.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.BModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.BModelInfo;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.pub.ModelBus;

import java.util.List;
import java.util.Map;

/**
 * 模板设计器数据接口
 */
public interface ModelDataProvider {
    BModelInfo getModelInfo();
    BModelBean getModelBean();
    List<BModelClassifyBean> getClassifyList();
    List<ModelFieldBean> getFieldList();
    Map<String,Object> getDataMap();
    BModelViewInfo getViewInfo();
    ModelBus getModelBus();
    Object getParamValue(String key);
}
