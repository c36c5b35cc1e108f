package com.brivofen.update.model;

/**
 * The server's answer to an update check: the newest version and how it must be taken.
 */
public class UpdateEntity {
    public int versionCode;
    public String versionName;
    /** Release notes, lines separated by "|". */
    public String updateLog;
    public String downloadUrl;
    public String apkUrl;
    /** The APK's size in bytes. */
    public long size;
    /** "Not", "AffectedVersionCodes" or "All". */
    public String forceUpdateStatus;
    /** 0 optional, 1 forced for the versions in hasAffectCodes, 2 forced for all. */
    public int isForceUpdate;
    /** Version codes ("12|15") that must update when isForceUpdate is 1. */
    public String hasAffectCodes;
    /** Versions below this one must update. */
    public int preVersionCode;
    public int minVersionCode;
    public int apkLastVersionCode;
    /** Version codes, each followed by ";", that are not offered the update. */
    public String ignoreVersionCodes;
}
