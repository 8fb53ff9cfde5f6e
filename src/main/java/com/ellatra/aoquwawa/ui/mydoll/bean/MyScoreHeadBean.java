/*
 * Holds two lists, bannerList and navList, each of a static nested type that exposes only getters.
 * Both getters return the list field itself rather than a copy, so a caller's changes to a list
 * reach this object, and they give null when nothing has filled the field.
 */
package com.ellatra.aoquwawa.ui.mydoll.bean;

import java.util.List;

public class MyScoreHeadBean {
    private List<BannerListBean> bannerList;
    private List<NavListBean> navList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<NavListBean> getNavList() {
        return navList;
    }

    /**
     * Each entry pairs a good_id with an image URL, both kept as Strings.
     */
    public static class BannerListBean {
        private String good_id;
        private String img_url;

        public String getGood_id() {
            return good_id;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Each entry holds a name, an image and a score_class_id, which is a String here although
     * ScoreDollBean keeps its score as an int.
     */
    public static class NavListBean {
        private String name;
        private String score_class_id;
        private String class_img;

        public String getName() {
            return name;
        }

        public String getScore_class_id() {
            return score_class_id;
        }

        public String getClass_img() {
            return class_img;
        }
    }
}
