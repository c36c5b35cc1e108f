/*
 * Fluent options that UpdateUtils.applyConfig copies into its static configuration; each setter
 * returns the same instance for chaining. By default downloadType is 2 and the ignore button is
 * shown. setDialogType switches to the custom window (type 3). setIcon selects the launcher icon,
 * which is passed to the download service and progress dialog.
 */
package com.brivofen.update.utils;

import com.brivofen.pos.R;

/**
 * 更新配置
 */
public final class UpdateOptions {
    int downloadType = 2;
    boolean showIgnore = true;
    String checkUrl;
    int iconRes;
    int layoutMode = 3;
    boolean silent;
    Object extra;

    public final UpdateOptions enableSilent() {
        this.silent = true;
        return this;
    }

    public final UpdateOptions setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * @param url 更新url
     * @return UpdateOptions 信息
     */
    public final UpdateOptions setCheckUrl(String url) {
        this.checkUrl = url;
        return this;
    }


    /**
     * @return UpdateOptions 信息
     */
    public final UpdateOptions setLayoutMode() {
        this.layoutMode = 4;
        return this;
    }

    /**
     * @return UpdateOptions 信息
     */
    public final UpdateOptions setDialogType() {
        this.downloadType = 3;
        return this;
    }

    public final UpdateOptions setIcon() {
        this.iconRes = R.mipmap.ic_launcher;
        return this;
    }

    public final UpdateOptions enableIgnoreButton() {
        this.showIgnore = true;
        return this;
    }
}
