/*
 * Implemented by types that supply a ModelSearchConditionBean together with a string value.
 */
package com.sylarel.enplus.ui.model.modelviews;

import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;

public interface SearchConditionProvider {

    ModelSearchConditionBean getConditionBean();

    String getValue();
}
