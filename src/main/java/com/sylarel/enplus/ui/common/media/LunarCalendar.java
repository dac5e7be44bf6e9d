package com.sylarel.enplus.ui.common.media;


// SKELETON
public class LunarCalendar {
}
