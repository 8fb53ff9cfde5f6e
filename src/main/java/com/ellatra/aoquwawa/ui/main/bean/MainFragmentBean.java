/*
 * Groups three lists: notices with an image, target state, target URL and title; mac_list entries;
 * and nav entries with a name, class id and class image. Every list and field is read-only and
 * stays null until filled from outside the class.
 */
package com.ellatra.aoquwawa.ui.main.bean;

import java.util.List;

public class MainFragmentBean {
    private List<NoticeBean> notice;
    private List<MacListBean> mac_list;
    private List<NavArrBean> navArr;

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public List<MacListBean> getMac_list() {
        return mac_list;
    }

    public List<NavArrBean> getNavArr() {
        return navArr;
    }

    public static class NoticeBean {
        private String img_url;
        private int targetState;
        private String targetUrl;
        private String title;

        public String getImg_url() {
            return img_url;
        }

        public int getTargetState() {
            return targetState;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Has no fields, so the mac_list elements carry no data through this type; only the list's
     * size can be used.
     */
    public static class MacListBean {
    }

    public static class NavArrBean {
        private String name;
        private int class_id;
        private String class_img;

        public String getName() {
            return name;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_img() {
            return class_img;
        }
    }
}
