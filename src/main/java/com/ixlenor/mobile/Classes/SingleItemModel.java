package com.ixlenor.mobile.Classes;

/**
 * One programme item of a guide section. The six text values between live and start are blank at
 * the only caller and are not kept.
 */
public class SingleItemModel {

    String title;
    String videoSrc;
    String iconSrc;
    int live;
    String start;

    public SingleItemModel(String title, String videoSrc, String iconSrc, int live, String unused1, String unused2,
                           String unused3, String unused4, String unused5, String unused6, String start) {
        this.title = title;
        this.videoSrc = videoSrc;
        this.iconSrc = iconSrc;
        this.live = live;
        this.start = start;
    }
}
