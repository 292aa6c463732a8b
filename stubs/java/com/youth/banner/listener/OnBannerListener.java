package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner 1.4 click listener (that version is not served by any registry).
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
