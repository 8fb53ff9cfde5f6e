package com.ellatra.aoquwawa.bill.recharge;

import java.util.List;

/**
 * get_pay_list reply: the account's pay orders.
 */
public class RechargeListBean {
    private int errcode;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String price;
        private int state;
        private String time;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }
}
