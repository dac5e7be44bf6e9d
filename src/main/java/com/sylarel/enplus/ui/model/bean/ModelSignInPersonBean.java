/*
 * Holds the result of a sign-in person query: summary counts in params and one entry per person in
 * records. Both nested classes are inner (non-static), so creating one in Java code needs an
 * enclosing ModelSignInPersonBean. Counts are kept as strings with no numeric checks; their
 * getters turn null into "", except the rate, which turns null into "0".
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.List;

public class ModelSignInPersonBean {

    private SignInParam params;
    private List<PersonBean> records;

    public SignInParam getParams() {
        return params;
    }

    public void setParams(SignInParam params) {
        this.params = params;
    }

    public List<PersonBean> getRecords() {
        return records;
    }

    public void setRecords(List<PersonBean> records) {
        this.records = records;
    }

    /**
     * All four values are returned as the text that was set; nothing here computes or checks the
     * rate against the counts.
     */
    public class SignInParam {

        private String reachCount;
        private String realityCount;
        private String notCount;
        private String singInRate;

        public String getReachCount() {
            if (reachCount != null) {
                return reachCount;
            }
            return "";
        }

        public void setReachCount(String reachCount) {
            this.reachCount = reachCount;
        }

        public String getRealityCount() {
            if (realityCount != null) {
                return realityCount;
            }
            return "";
        }

        public void setRealityCount(String realityCount) {
            this.realityCount = realityCount;
        }

        public String getNotCount() {
            if (notCount != null) {
                return notCount;
            }
            return "";
        }

        public void setNotCount(String notCount) {
            this.notCount = notCount;
        }

        /**
         * A missing rate reads as "0", while a missing count reads as "".
         */
        public String getSingInRate() {
            if (singInRate != null) {
                return singInRate;
            }
            return "0";
        }

        public void setSingInRate(String singInRate) {
            this.singInRate = singInRate;
        }
    }

    /**
     * Only createName and deptName are defaulted to ""; the id, logo, template, status and other
     * getters may return null.
     */
    public class PersonBean {

        private String createId;
        private String createName;
        private String deptId;
        private String deptName;
        private String id;
        private String mainId;
        private String status;
        private String templateId;
        private String userLogo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getMainId() {
            return mainId;
        }

        public void setMainId(String mainId) {
            this.mainId = mainId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateName() {
            if (createName != null) {
                return createName;
            }
            return "";
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            if (deptName != null) {
                return deptName;
            }
            return "";
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Only status "0" gives the signed-in label; any other value, including null, gives the
         * not-signed-in label.
         */
        public String getStatusName() {
            if ("0".equals(status)) {
                return "已签到";
            } else {
                return "未签到";
            }
        }
    }
}
