/*
 * Holds the rate data of one room type in three nested levels: the room type, its rate plans, and
 * each plan's nightly rates. Prices are text at the room and plan levels and a double at the night
 * level. Every member is a plain getter or setter except getBedType, the only one that substitutes
 * a value.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import java.util.List;

/**
 * 房型报价: one room type of a hotel (tripHotelRatePlan.app) with its rate plans and, per plan,
 * the price and stock of each night.
 */
public class HotelRateBean {

    private String roomTypeId;          // 房型id
    private String name;                // 房型名称
    private String imageUrl;            // 房型图片, comma-separated
    private String roomLowestRate;      // 房型最低价
    private String bedType;             // BIG, DOUBLE, BIG_DOUBLE, OTHER
    private int maxCustomers;           // 最大入住人数
    /**
     * One entry per product of the room type; its getter returns the list as stored, so it is null
     * when the field was never set.
     */
    private List<RatePlansBean> ratePlans;

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRoomLowestRate() {
        return roomLowestRate;
    }

    public void setRoomLowestRate(String roomLowestRate) {
        this.roomLowestRate = roomLowestRate;
    }

    /** Never null, so callers can switch on it. */
    public String getBedType() {
        return bedType == null ? "" : bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public int getMaxCustomers() {
        return maxCustomers;
    }

    public void setMaxCustomers(int maxCustomers) {
        this.maxCustomers = maxCustomers;
    }

    public List<RatePlansBean> getRatePlans() {
        return ratePlans;
    }

    public void setRatePlans(List<RatePlansBean> ratePlans) {
        this.ratePlans = ratePlans;
    }

    /**
     * 报价计划: a product of the room type (breakfast, cancel rules) with its price for the stay.
     */
    public static class RatePlansBean {

        private String ratePlanId;
        private String productName;
        /**
         * Price for the whole stay kept as text; the plan's per-night costs are listed in
         * nightlyRates.
         */
        private String ratePlanOneRates;    // 整个入住期的售价
        private int breakfastAmount;        // 早餐份数
        /**
         * The plan's prices and stock broken down per night; its getter may return null, as
         * nothing replaces an unset list.
         */
        private List<NightlyRatesBean> nightlyRates;

        public String getRatePlanId() {
            return ratePlanId;
        }

        public void setRatePlanId(String ratePlanId) {
            this.ratePlanId = ratePlanId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getRatePlanOneRates() {
            return ratePlanOneRates;
        }

        public void setRatePlanOneRates(String ratePlanOneRates) {
            this.ratePlanOneRates = ratePlanOneRates;
        }

        public int getBreakfastAmount() {
            return breakfastAmount;
        }

        public void setBreakfastAmount(int breakfastAmount) {
            this.breakfastAmount = breakfastAmount;
        }

        public List<NightlyRatesBean> getNightlyRates() {
            return nightlyRates;
        }

        public void setNightlyRates(List<NightlyRatesBean> nightlyRates) {
            this.nightlyRates = nightlyRates;
        }

        /**
         * 每晚价格: the cost and the rooms left for one night.
         */
        public static class NightlyRatesBean {

            /**
             * The night this entry covers, kept as text.
             */
            private String date;
            /**
             * Cost of that night as a number, unlike the text prices of the levels above.
             */
            private double cost;
            /**
             * Rooms still left for that night under this plan.
             */
            private int availableRooms;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public double getCost() {
                return cost;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public int getAvailableRooms() {
                return availableRooms;
            }

            public void setAvailableRooms(int availableRooms) {
                this.availableRooms = availableRooms;
            }
        }
    }
}
