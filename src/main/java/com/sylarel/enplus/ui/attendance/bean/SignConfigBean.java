package com.sylarel.enplus.ui.attendance.bean;

public class SignConfigBean {
    public static class AttModelBean {
        public static class ModelRefDataBean {}
        public static class StrategyBean {
            public static class LegworkConfigBean {}
        }
    }
}
