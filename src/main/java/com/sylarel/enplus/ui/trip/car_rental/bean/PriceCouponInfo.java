/*
 * Carries a priced option with its price strings and a nested breakdown of fees, all read-only
 * except the breakdown's total. Only name, code, price and dynamicMd5 are null-safe and return ""
 * when absent; dynamicPrice, priceTip, startPrice, rmalUnitPrice and priceDetail can return null.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public class PriceCouponInfo {

    private String name;
    private String code;
    private String price;
    private String dynamicPrice;
    private String dynamicMd5;
    private String priceTip;
    private String startPrice;
    private String rmalUnitPrice;
    private PriceDetail priceDetail;

    public String getName() {
        if (name == null){
            return "";
        }
        return name;
    }

    public String getCode() {
        if (code == null){
            return "";
        }
        return code;
    }

    public String getPrice() {
        if (price == null) {
            return "";
        }
        return price;
    }

    public String getDynamicPrice() {
        return dynamicPrice;
    }

    public String getDynamicMd5() {
        if (dynamicMd5 == null){
            return "";
        }
        return dynamicMd5;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getRmalUnitPrice() {
        return rmalUnitPrice;
    }

    /**
     * May be null, so callers must check it before reading any fee from the breakdown.
     */
    public PriceDetail getPriceDetail() {
        return priceDetail;
    }

    /**
     * A static nested class, so it holds no reference to an outer PriceCouponInfo and can be
     * created on its own; setPrice is its only setter, so callers can change the total while the
     * fee fields keep their current values.
     */
    public static class PriceDetail {

        private String price;
        private String distanceFee;
        private String extraTimeFee;
        private String highwayFee;
        private String nightAmount;
        private String parkingFee;

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Each fee getter returns the stored String as is, null included, without parsing it.
         */
        public String getDistanceFee() {
            return distanceFee;
        }

        public String getExtraTimeFee() {
            return extraTimeFee;
        }

        public String getHighwayFee() {
            return highwayFee;
        }

        public String getNightAmount() {
            return nightAmount;
        }

        public String getParkingFee() {
            return parkingFee;
        }
    }
}
