/*
 * Serialises newly added sign users into a JSON array for submission. Each person becomes one
 * object, in list order, with endorseType from getOtherType and addSignUser from getId.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelAddSignUtils {

    public static String getAddSignSubmitData(List<PersonBean> newAddSignUsers){
        List selectedAddSignUsers = new ArrayList<>();
        for (PersonBean bean : newAddSignUsers){
            Map<String,Object> map = new HashMap<>();
            map.put("endorseType",bean.getOtherType());
            map.put("addSignUser",bean.getId());
            selectedAddSignUsers.add(map);
        }
        String addSignUser = JsonUtils.toJson(selectedAddSignUsers);
        return addSignUser;
    }

}
