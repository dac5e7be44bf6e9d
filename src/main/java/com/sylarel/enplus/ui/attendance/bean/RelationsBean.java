package com.sylarel.enplus.ui.attendance.bean;

public class RelationsBean {
}
