/*
 * Host hooks for an applied group, a chosen model resource, and a selection key the caller reads.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;

public interface ResourceListener {
    void onGroupApplied(ApplyGroupBean groupBean);
    String getSelectionKey();
    void onModelResourceSelected(ModelResourceBean resource);
}
