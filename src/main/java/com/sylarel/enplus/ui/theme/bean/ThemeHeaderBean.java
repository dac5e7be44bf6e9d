package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The header of a theme app's list: the fields a record can be filtered on ("浮层" fields).
 */
public class ThemeHeaderBean implements Serializable {

    private List<SupernatantFieldsBean> supernatantFields;

    public List<SupernatantFieldsBean> getSupernatantFields() {
        return supernatantFields;
    }

    public void setSupernatantFields(List<SupernatantFieldsBean> supernatantFields) {
        this.supernatantFields = supernatantFields;
    }

    /**
     * A field: its key, name, show type (a number), whether the app shows it (1/0) and whether
     * it is a main field.
     */
    public static class SupernatantFieldsBean implements Serializable {

        private String field;
        private String name;
        private int showType;
        private int appIsShow;
        private String appIsMain;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getAppIsShow() {
            return appIsShow;
        }

        public void setAppIsShow(int appIsShow) {
            this.appIsShow = appIsShow;
        }

        public String getAppIsMain() {
            return appIsMain;
        }

        public void setAppIsMain(String appIsMain) {
            this.appIsMain = appIsMain;
        }
    }
}
