/*
 * A setting that pairs its int value with a banner entity.
 */
package com.brivofen.api.bean;

import com.brivofen.api.bean.SystemSettings.BaseSetting;

//首页轮播图
public class SystemBanner extends BaseSetting {
    public BannerBean entity;
    public int value;
}
