package com.sylarel.enplus.ui.project_center.bean;

import java.io.Serializable;

public class MyProjectItemBean implements Serializable {
}
