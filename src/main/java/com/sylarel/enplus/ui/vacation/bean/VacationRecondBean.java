package com.sylarel.enplus.ui.vacation.bean;

public class VacationRecondBean {
}
