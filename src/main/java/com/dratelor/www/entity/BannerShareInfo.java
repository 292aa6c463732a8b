/*
 * Holds a list of banner share entries, each with two text fields and a thumbnail URL, and turns
 * both levels into readable text for logging.
 */
package com.dratelor.www.entity;

import java.util.List;

public class BannerShareInfo {
    public List<BannerShareContent> bannerList;

    @Override
    public String toString() {
        // The list prints each entry through that entry's own toString, and string concatenation
        // prints null when bannerList was never set.
        return "BannerShareInfo{" + "bannerList=" + bannerList + '}';
    }

    public static class BannerShareContent {
        public String content1;
        public String content2;
        public String thumbUrl;

        @Override
        public String toString() {
            return "BannerShareContent{" +
                    "content1='" + content1 + '\'' +
                    ", content2='" + content2 + '\'' +
                    ", thumbUrl='" + thumbUrl + '\'' +
                    '}';
        }
    }
}
