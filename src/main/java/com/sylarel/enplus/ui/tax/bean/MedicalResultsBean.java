package com.sylarel.enplus.ui.tax.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a tax "health check" ({@code getTaxCheckResultDetail.app}, {@code checkScheme.app}):
 * how many indicators are at risk or give a warning, and one row per checked indicator.
 */
public class MedicalResultsBean implements Serializable {

    private CheckCount checkCount;
    private List<ResultContent> resultContent;

    public CheckCount getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(CheckCount checkCount) {
        this.checkCount = checkCount;
    }

    public List<ResultContent> getResultContent() {
        return resultContent;
    }

    public void setResultContent(List<ResultContent> resultContent) {
        this.resultContent = resultContent;
    }

    /**
     * dCount: indicators at risk; wCount: indicators with a warning.
     */
    public static class CheckCount implements Serializable {
        private int dCount;
        private int wCount;

        public int getdCount() {
            return dCount;
        }

        public void setdCount(int dCount) {
            this.dCount = dCount;
        }

        public int getwCount() {
            return wCount;
        }

        public void setwCount(int wCount) {
            this.wCount = wCount;
        }
    }

    /**
     * One checked indicator: the field, its value, and checkStatus (2 at risk, 3 warning, else normal).
     */
    public static class ResultContent implements Serializable {
        private String field;
        private String checkIndex;
        private int checkStatus;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getCheckIndex() {
            return checkIndex;
        }

        public void setCheckIndex(String checkIndex) {
            this.checkIndex = checkIndex;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
