package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

/**
 * One access grant of the grant history: which goods, to whom, when. Its id revokes it.
 */
public class MagicLogAutnBean implements Serializable {

    private String id;
    private String goodsName;
    private String userName;    //被授权人
    private String createTime;  //授权时间

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
