package com.brivofen.pos.config;

/**
 * What the customer display shows, counted from 1; the BANNER_TYPE preference holds the value minus
 * one (0, the default, is the sale list): the sale list, the sale list with images (nine-grid), or
 * the banner alone. bannerTypeCount is the number of types, so minus one it is the last.
 */
public final class BannerType {
    public static final int DEFAULT = 1;
    public static final int NINE = 2;
    public static final int ONLY = 3;

    public static final int SALE_LIST = DEFAULT, SALE = DEFAULT;
    public static final int SALE_LIST_COMPACT = NINE, ONLINE = NINE;
    public static final int BANNER_ONLY = ONLY, CAROUSEL = ONLY;
    public static final int bannerTypeCount = 3;

    private BannerType() {
    }
}
