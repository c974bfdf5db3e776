package com.tencent.honor_img;

/**
 * A row of the honor picture list: up to two pictures of one day.
 */
public class HonorImageItemBean {
    public String imageDate;
    public String frontImageDate;
    public String monDayStr;
    public String yearStr;
    public HonorPicInfo firstItemBean;
    public HonorPicInfo secendItemBean;
}
