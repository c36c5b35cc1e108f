/*
 * Stand-in for com.youth.banner 1.x's tap listener (see Banner): told the position of the image
 * that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
