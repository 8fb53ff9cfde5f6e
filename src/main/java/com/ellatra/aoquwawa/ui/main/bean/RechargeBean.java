/*
 * Holds two lists of shop items, data and extra_stamp, whose entries share the same ten fields:
 * ids, icon, name, price and gain with their types, a count and a description. Prices, gains and
 * counts are Strings, so any arithmetic on them needs parsing first. ExtraStampBean is read-only.
 * DataBean adds check and isStamp and has a setter for every field, but only some fields have
 * getters.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class RechargeBean {
    private List<DataBean> data;
    private List<ExtraStampBean> extra_stamp;

    public List<DataBean> getData() {
        return data;
    }

    public List<ExtraStampBean> getExtra_stamp() {
        return extra_stamp;
    }

    /**
     * A read-only entry with the same ten fields as DataBean, without check or isStamp.
     */
    public static class ExtraStampBean {
        private String item_id;
        private int shop_id;
        private String icon;
        private String name;
        private String price_type;
        private String price;
        private String gain_type;
        private String gain;
        private String cnt;
        private String desc;

        public String getItem_id() {
            return item_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getPrice_type() {
            return price_type;
        }

        public String getPrice() {
            return price;
        }

        public String getGain_type() {
            return gain_type;
        }

        public String getGain() {
            return gain;
        }

        public String getCnt() {
            return cnt;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * A mutable item. icon, price_type, gain_type, gain, cnt and desc can be set but have no
     * getter here, so values written to them cannot be read back through this class.
     */
    public static class DataBean {
        private String item_id;
        private int shop_id;
        private String icon;
        private String name;
        private String price_type;
        private String price;
        private String gain_type;
        private String gain;
        private String cnt;
        private String desc;
        /**
         * check and isStamp are plain ints; no range is enforced here and both default to 0.
         */
        private int check;
        private int isStamp;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice_type(String price_type) {
            this.price_type = price_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setGain_type(String gain_type) {
            this.gain_type = gain_type;
        }

        public void setGain(String gain) {
            this.gain = gain;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public int getIsStamp() {
            return isStamp;
        }

        public void setIsStamp(int isStamp) {
            this.isStamp = isStamp;
        }
    }
}
