package com.sylarel.enplus.ui.common.bug;


// SKELETON
public class BugService {
}
