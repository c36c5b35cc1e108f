package com.brivofen.core;

import com.brivofen.pos.R;

/**
 * Texts of core's dialogs and request errors.
 */
public final class StringIds {
    public static final int LOADING = R.string.loadingText;
    public static final int loadingText = R.string.loadingText;
    public static final int TIMEOUT_ERROR = R.string.timeoutError;
    public static final int PARSE_ERROR = R.string.parseError;
    public static final int NETWORK_UNAVAILABLE = R.string.networkUnavailable;
    public static final int REQUEST_ERROR = R.string.requestError;
    public static final int firstButtonText = R.string.dialogNegativeText;
    public static final int secondButtonText = R.string.dialogPositiveText;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int emptyRetry = R.string.emptyRetry;
    public static final int loadFailed = R.string.loadFailed;
}
