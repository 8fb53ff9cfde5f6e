/*
 * Payload of one order's details: the shipping and status record plus the list of goods in it.
 * MyOrderItem carries it under the JSON key data. Every value is a read-only string except the
 * goods count, which is an int.
 */
package com.ellatra.aoquwawa.user.myorder.net_result;

import java.util.List;

public class ItemData {
    private UserInfoOrder userInfoOrder;
    private List<Goods> goods;

    public UserInfoOrder getUserInfoOrder() {
        return userInfoOrder;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * Address, state, time, recipient name and telephone, all kept as the text the server sent.
     */
    public static class UserInfoOrder {
        private String addr;
        private String state;
        private String time;
        private String name;
        private String tel;

        public String getaddr() {
            return addr;
        }

        public String getstate() {
            return state;
        }

        public String gettime() {
            return time;
        }

        public String getname() {
            return name;
        }

        public String gettel() {
            return tel;
        }
    }

    /**
     * One line of the order: goods name, image link and count; a count absent from the data reads
     * as 0.
     */
    public static class Goods {
        private String name;
        private String img;
        private int num;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }
    }
}
