/*
 * Builds and creates the storage directories for one user and visit. initDirs sets pathPrefix from
 * the package name. For each media kind it joins pathPrefix, the user id when given, the visit id
 * and the kind's folder name, and resolves the result under getStorageDir. It creates each folder
 * if absent and stores it on the singleton for the getters, which return null until initDirs has
 * run. getFile and mkDirs instead create folders straight under the external storage root.
 */
package com.brivofen.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtil {

	/**
	 * The generate methods concatenate this, so initDirs assigns it before building any path.
	 */
	public static String pathPrefix = null;// 	/Android/data/包名/shops/
	public static final String historyPathName = "/chat/";
	public static final String voicePathName = "/voice/";
	public static final String bannerPathName = "/banner/";
	public static final String videoPathName = "/video/";
	public static final String imagePathName = "/image/";
	public static final String filePathName = "/file/";

	private static PathUtil instance;

	private File voicePath = null;
	private File imagePath = null;
	private File historyPath = null;
	private File videoPath = null;
	private File bannerPath = null;
	private File filePath = null;

	private static File storageDir = null;

	private PathUtil() {
	}

	private static File generateFiePath(String userid, String visit_uuid,
			Context context) {
		String path = "";
		// With pathPrefix "/Android/data/<package>/shops/", user "u1" and visit "v9" this gives
		// ".../shops/u1/v9/file/"; a null user gives ".../shops/v9/file/".
		if (userid == null) {
			path = pathPrefix + visit_uuid + filePathName;
		} else {
			path = pathPrefix + userid + "/" + visit_uuid + filePathName;
		}
		File file = new File(getStorageDir(context), path);
		return file;
	}

	private static File generateHistoryPath(String userid, String visit_uuid,
			Context context) {
		String path = "";
		if (userid == null) {
			path = pathPrefix + visit_uuid + historyPathName;
		} else {
			path = pathPrefix + userid + "/" + visit_uuid + historyPathName;
		}
		File file = new File(getStorageDir(context), path);
		return file;
	}

	private static File generateImagePath(String userid, String visit_uuid,
			Context context) {
		String path = "";
		if (userid == null) {
			path = pathPrefix + visit_uuid + imagePathName;
		} else {
			path = pathPrefix + userid + "/" + visit_uuid + imagePathName;
		}
		File file = new File(getStorageDir(context), path);
		return file;
	}

	private static File generateMessagePath(String myId, String visit_uuid,
			Context context) {
		// The visit id appears twice, as in ".../v9/chat/v9/msg.db".
		return new File(generateHistoryPath(myId, visit_uuid, context),
				visit_uuid + File.separator + "msg.db");
	}

	private static File generateVideoPath(String userid, String visit_uuid,
			Context context) {
		String path = "";
		if (userid == null) {
			path = pathPrefix + visit_uuid + videoPathName;
		} else {
			path = pathPrefix + userid + "/" + visit_uuid + videoPathName;
		}
		File file = new File(getStorageDir(context), path);
		return file;
	}

	private static File generateVoicePath(String userid, String visit_uuid,
			Context context) {
		String path = "";
		if (userid == null) {
			path = pathPrefix + visit_uuid + voicePathName;
		} else {
			path = pathPrefix + userid + "/" + visit_uuid + voicePathName;
		}
		File file = new File(getStorageDir(context), path);
		return file;
	}

	public static File getFile(Context context, String dirName) {
		// The folder sits at the external storage root as "/<package>/files/<dirName>/", not under
		// Android/data, and the File is returned even if mkdirs fails.
		String packName = "/" + context.getPackageName();
		String filesPath = packName + "/files/";
		String cachePath = filesPath + "/" + dirName + "/";
		File file = new File(Environment.getExternalStorageDirectory(),
				cachePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static PathUtil getInstance() {
		if (instance == null) {
			instance = new PathUtil();
		}
		return instance;
	}

	private static File getStorageDir(Context context) {
		// An external root that exists and is writable is returned without being cached, so it is
		// checked again on each call; only the fallback to the app's files dir is cached, and it
		// is then kept for later calls.
		if (storageDir == null) {
			File externalDir = Environment.getExternalStorageDirectory();
			if (externalDir.exists() && externalDir.canWrite()) {
				return externalDir;
			} else {
				storageDir = context.getFilesDir();
			}
		}
		return storageDir;
	}

	public static File getTempPath(File path) {
		// Appends to the absolute path, so "/a/msg.db" becomes "/a/msg.db.tmp".
		return new File(path.getAbsoluteFile() + ".tmp");
	}

	public static File mkDirs(Context context, String path) {
		// Removes the external storage's path (and the usual primary-storage mount prefix) so that
		// absolute and relative paths both resolve under getExternalStorageDirectory.
		String filesPath = path.replace(Environment.getExternalStorageDirectory().getPath(), "").replace("/storage/emulated/0", "");
		File file = new File(Environment.getExternalStorageDirectory(),
				filesPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public void clear() {
		// The next getInstance builds a new object whose paths stay null until initDirs runs
		// again.
		instance = null;
	}

	public File getBannerPath() {
		return bannerPath;
	}

	public File getFilePath() {
		return filePath;
	}

	public File getHistoryPath() {
		return historyPath;
	}

	public File getImagePath() {
		return imagePath;
	}

	public File getVideoPath() {
		return videoPath;
	}

	public File getVoicePath() {
		return voicePath;
	}

	public void initDirs(String myId, String visit_uuid, Context context) {
		pathPrefix = "/Android/data/" + context.getPackageName() + "/shops/";
		voicePath = generateVoicePath(myId, visit_uuid, context);
		if (!voicePath.exists()) {
			voicePath.mkdirs();
		}

		// Not per visit: "<pathPrefix><myId>/banner/" is shared by every visit of that user.
		File banner = new File(getStorageDir(context), pathPrefix + myId
				+ bannerPathName);
		bannerPath = banner;
		if (!bannerPath.exists()) {
			bannerPath.mkdirs();
		}

		imagePath = generateImagePath(myId, visit_uuid, context);
		if (!imagePath.exists()) {
			imagePath.mkdirs();
		}

		historyPath = generateHistoryPath(myId, visit_uuid, context);
		if (!historyPath.exists()) {
			historyPath.mkdirs();
		}

		videoPath = generateVideoPath(myId, visit_uuid, context);
		if (!videoPath.exists()) {
			videoPath.mkdirs();
		}

		filePath = generateFiePath(myId, visit_uuid, context);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
	}
}
