/*
 * Holds the request parameters of an external interface, each described by the inner ReqFieldBean.
 * getNotNullReqFieldList narrows that list to the parameters that carry a variable name.
 * ReqFieldBean is a non-static inner class, so creating one needs an enclosing
 * ExternalInterfaceBean instance.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ExternalInterfaceBean {


    private List<ReqFieldBean> reqParams;

    /**
     * Returns null when reqParams is null. Otherwise it returns a new list, leaving reqParams
     * untouched, with the entries whose fieldNameVariable StrUtils.isEmpty rejects. If no entry
     * qualifies, the result is an empty list rather than null. Each element is dereferenced, so a
     * null entry in reqParams throws a NullPointerException.
     */
    public List<ReqFieldBean> getNotNullReqFieldList(){
        List<ReqFieldBean> notNullList=null;
        if(reqParams != null){
            notNullList = new ArrayList<>();
            for(ReqFieldBean fiff:reqParams){
                if(!StrUtils.isEmpty(fiff.getFieldNameVariable())){
                    notNullList.add(fiff);
                }
            }
        }
        return notNullList;
    }

    public List<ReqFieldBean> getReqParams() {
        return reqParams;
    }

    public void setReqParams(List<ReqFieldBean> reqParams) {
        this.reqParams = reqParams;
    }

    /**
     * Non-static, so each instance keeps a reference to its outer ExternalInterfaceBean.
     */
    public class ReqFieldBean{
        private String fieldNameVariable;
        private String fieldName;
        private String type;
        private String refField;//链接等字段对应目标字段
        private String refName;//链接等字段对应目标字段名称
        private String filedSize;
        private String requiredFlag;

        public String getFieldNameVariable() {
            return fieldNameVariable;
        }

        public void setFieldNameVariable(String fieldNameVariable) {
            this.fieldNameVariable = fieldNameVariable;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRefField() {
            return refField;
        }

        public void setRefField(String refField) {
            this.refField = refField;
        }

        public String getRefName() {
            // Only refName maps null to ""; the other getters return the stored value, null
            // included.
            return refName !=null? refName :"";
        }

        public void setRefName(String refName) {
            this.refName = refName;
        }

        public String getFiledSize() {
            return filedSize;
        }

        public void setFiledSize(String filedSize) {
            this.filedSize = filedSize;
        }

        public String getRequiredFlag() {
            return requiredFlag;
        }

        public void setRequiredFlag(String requiredFlag) {
            this.requiredFlag = requiredFlag;
        }
    }





}
