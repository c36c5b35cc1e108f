/*
 * Reports storage and memory sizes as readable text. Storage figures come from StatFs as block
 * count times block size, and RAM figures come from ActivityManager.MemoryInfo;
 * Formatter.formatFileSize formats both. getStoragePath reads the volume list by reflection and
 * picks index 0 for internal or 1 for external storage. getStorageInfo uses it, after checking
 * that primary external storage is mounted, to build an available/total string. When no path or
 * mount is found it returns a fixed message.
 */
package com.brivofen.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.lang.reflect.Method;

public class SDCardUtils {

	/**
	 * 内部存储器
	 */
	private static final int INTERNAL_STORAGE = 0x00;
	/**
	 * 外部存储器
	 */
	private static final int EXTERNAL_STORAGE = 0x01;

    public static String getAvailableExternalMemorySize(Context context){
        // Measures the primary external storage volume; free space counts only blocks available to
        // apps.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlockSize = statFs.getAvailableBlocksLong();
        String s = Formatter.formatFileSize(context, availableBlockSize * blockSize);
        return s;
    }

    public static String getAvailableRAM(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        String availableRAM = Formatter.formatFileSize(context, memoryInfo.availMem);
        return availableRAM;
    }

	/**
	 * 获取RAM总容量和剩余容量
	 */
	public static String getRAMInfo(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		long totalMem = memoryInfo.totalMem;
		String availableRAM = "可用/总共："
				+ Formatter.formatFileSize(context, memoryInfo.availMem) + "/"
				+ Formatter.formatFileSize(context, totalMem);
		return availableRAM;
	}

    /**
     * 将外存储设备(SD卡)的总容量(单位为byte)换算为标称容量
     */
    public static String getSDCardTotalStorage(long byteSize) {
        // m is in MiB and h in GiB, both taken from the raw byte count.
        double m = byteSize / 1024.0/1024;
        double h = m / 1024.0;
        double s;
        // Above 1 GiB the size is rounded up to whole GiB and mapped to a nominal card size: 29.7
        // GiB becomes 30 and then "32.0GB", and 14.6 becomes 15 and then "16.0GB"; from 130 up the
        // rounded number itself is shown, as in "200.0GB".
        if (h>1){
            s = Math.ceil(h);
            if (s >1 && s < 3){
                return "2.0GB";
            }else if (s >2 && s < 5){
                return "4.0GB";
            }else if (s >= 5 && s < 10){
                return "8.0GB";
            }else if (s >= 10 && s < 18){
                return "16.0GB";
            }else if (s >= 18 && s < 34){
                return "32.0GB";
            }else if (s >= 34 && s < 50){
                return "48.0GB";
            }else if (s >= 50 && s < 66){
                return "64.0GB";
            }else if (s >= 66 && s < 130){
                return "128.0GB";
            }
            return s + "GB";
        }else {
            // Below 1 GiB the MiB value is bucketed the same way, so 480 MiB reads "512MB"; a
            // value outside every bucket, such as 40 MiB, is printed raw as "40.0MB".
            if (m >= 515 && m < 1024){
                return "1GB";
            }else if (m >= 260 && m < 515){
                return "512MB";
            }else if (m >= 130 && m < 260){
                return "256MB";
            }else if (m > 70 && m < 130){
                return "128MB";
            }else if (m > 50 && m < 70){
                return "64MB";
            }
            return m +"MB";
        }
    }

    public static String getTotalRAM(Context context){

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        String totalRAM = Formatter.formatFileSize(context,totalMem);
        return totalRAM;
    }

    public static String getTotalExternalMemorySize(Context context){

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlockSize = statFs.getBlockCountLong();
        String s = Formatter.formatFileSize(context, totalBlockSize * blockSize);
        return s;
    }

	/**
	 * @return SD卡的所在的目录路径，如果不存在SD卡，则返回null
	 */
	public static String getStoragePath(Context context, int type) {
		String path = null;
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is reached by reflection; any failure, including a missing method, is
			// printed and leaves path null.
			Method method = sm.getClass().getMethod("getVolumePaths");
			String[] paths = (String[]) method.invoke(sm);
			switch (type) {
				case INTERNAL_STORAGE:
					// Index 0 is the primary volume; the external case needs at least two entries
					// and otherwise stays null, as does any type other than 0 or 1.
					path = paths[type];
					break;
				case EXTERNAL_STORAGE:
					if (paths.length > 1)
						path = paths[type];
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 判断SD卡是否被挂载
	 */
	public static boolean isSDCardMount() {
		// True only for the MEDIA_MOUNTED state; read-only or removed storage gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getStorageInfo(Context context, int type){
		String storagePath = null;

		storagePath = getStoragePath(context, type);

		// The mount check is on primary external storage even when type selects another volume; an
		// empty or null path falls through to the fixed message.
		if (isSDCardMount()){
			if (!TextUtils.isEmpty(storagePath) && !(storagePath == null)){
				File sdcardDir = new File(storagePath);
				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockCount = sf.getBlockCountLong();
				long blockSize = sf.getBlockSizeLong();
				long availCount = sf.getAvailableBlocksLong();
				return "可用/总共："
						+ Formatter.formatFileSize(context, availCount * blockSize) + "/"
						+ Formatter.formatFileSize(context, blockCount * blockSize);
			}
		}
		return "无外置SD卡";
	}

}
