package com.sylarel.enplus.ui.rules.bean;

public class AttachmentBean {
}
