package com.sylarel.enplus.ui.task.bean;

public class GroupInfo {
}
