package com.sylarel.enplus.ui.rules.activity;

/**
 * 我的文件夹 under its former name: the same screen as {@link NewMyFolderActivity}, which
 * every caller now opens. Kept so that a started MyFolderActivity finds its view binding.
 */
public class MyFolderActivity extends NewMyFolderActivity {
}
