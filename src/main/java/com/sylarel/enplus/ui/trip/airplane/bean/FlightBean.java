/*
 * Holds flight search results as two lists, one for one-way or outbound flights and one for return
 * flights, with checks that each list is present and non-empty.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import java.util.List;

public class FlightBean {

    private List<FlightListBean> singleFlgihts; // 单程数据
    private List<FlightListBean> returnFlgihts; // 往返里程返程数据

    public List<FlightListBean> getSingleFlgihts() {
        return singleFlgihts;
    }

    public void setSingleFlgihts(List<FlightListBean> singleFlgihts) {
        this.singleFlgihts = singleFlgihts;
    }

    public List<FlightListBean> getReturnFlgihts() {
        return returnFlgihts;
    }

    public void setReturnFlgihts(List<FlightListBean> returnFlgihts) {
        this.returnFlgihts = returnFlgihts;
    }

    /**
     * False for both a null and an empty list; true once the list has one element.
     */
    public boolean isHasSingleData(){
        return this.singleFlgihts!= null && this.singleFlgihts.size()>0;
    }

    public boolean isHasGobackData(){
        return this.returnFlgihts!=null && this.returnFlgihts.size()>0;
    }


}
