/*
 * Abstract base that pairs a ModelFieldBean with a kind code for a field, area or sub-area; each
 * subclass supplies its view through getFieldView.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.io.Serializable;

/**
 * 说明：最基础的 整个model 信息实体类。
 */
public abstract class ModelBaseInfo implements Serializable{

    public static final int TYPE_FIELD = 1001;
    public static final int TYPE_AREA = 1002;
    public static final int TYPE_SUB_AREA = 1003;

    protected ModelFieldBean fieldBean;
    /**
     * Defaults to TYPE_FIELD; setType accepts any int without checking it against the three
     * constants.
     */
    protected int type = TYPE_FIELD;

    public ModelBaseInfo(ModelFieldBean fieldBean){
        this.fieldBean = fieldBean;
    }

    public abstract BaseModelView getFieldView();

    /**
     * Never returns null: when unset it returns a new empty bean without storing it, so edits to
     * that bean are not kept.
     */
    public ModelFieldBean getFieldBean() {
        if (fieldBean == null){
            return new ModelFieldBean();
        }
        return fieldBean;
    }

    public void setFieldBean(ModelFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
