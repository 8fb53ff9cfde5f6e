/*
 * Reply of the exchange shop: a list of gifts and a list of notice images, each list null when the
 * reply lacks it.
 */
package com.ellatra.aoquwawa.ui.my.bean;

import java.util.List;

public class ExchangeShopBean {
    private List<ListBean> list;
    private List<NoticeListBean> noticeList;

    public List<ListBean> getList() {
        return list;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    /**
     * One gift, keyed by the int gift_id; hasCount and need read 0 when not set.
     */
    public static class ListBean {
        private int gift_id;
        private String img;
        private String name;
        private int hasCount;
        private int need;

        public int getGift_id() {
            return gift_id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getHasCount() {
            return hasCount;
        }

        public int getNeed() {
            return need;
        }
    }

    /**
     * Holds only an image URL string.
     */
    public static class NoticeListBean {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
