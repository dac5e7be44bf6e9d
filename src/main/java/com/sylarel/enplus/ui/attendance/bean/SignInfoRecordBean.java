package com.sylarel.enplus.ui.attendance.bean;

public class SignInfoRecordBean {
    public static class InfoRecordsBean {
        public static class AttRecordsBean {}
    }
}
