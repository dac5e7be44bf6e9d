package com.sylarel.enplus.ui.common.bean;

/**
 * A city the user chose in the city picker, kept in the local database (table CITY_HISTORY_BEAN,
 * keyed by the city's id, so choosing a city again only renews its time) to offer it first next
 * time. type says for which picker (air_go, hotel, ...).
 */
public class CityHistoryBean {

    private Long id;
    private String type;
    private String cityCode;
    private String partnerCode;
    /** When it was chosen, in milliseconds, as text. */
    private String createTime;

    public CityHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
