/*
 * Manages the on-disk share tree under Share relative to the working directory. It creates the
 * tree, lists an owner directory's plain files as SharedFile records, and builds paths for stored
 * files under Share/owner while refusing any that resolve outside the tree.
 */
package com.dalrilix.share.cache;

import com.dalrilix.share.SharedFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShareCache {

	/**
	 * 初始化
	 * 
	 */
	public static void ensureShareDirectory() {
		File dir = new File(PathConstants.SHARE_DIR);
		if (!dir.exists())
			dir.mkdirs();
	}

	/**
	 * 列出目录下所有的共享文件
	 */
	public static SharedFile[] listSharedFiles(String dir) {
		File userDir = new File(dir);
		// A missing path, or one that is not a directory, yields an empty array rather than null.
		if (!userDir.isDirectory())
			return new SharedFile[] {};

		File[] files = userDir.listFiles();
		ArrayList<SharedFile> list = new ArrayList<SharedFile>();
		for (int i = 0; i < files.length; i++) {
			// Subdirectories are skipped; every plain file must follow the owner_name pattern that
			// SharedFile's File constructor splits.
			if (!files[i].isDirectory()) {
				list.add(new SharedFile(files[i]));
			}
		}

		return list.toArray(new SharedFile[0]);
	}

	/**
	 * 组织一個文件對象
	 */
	public static File buildSharedFile(String owner, String fileName, String updateTime) {
		String userDir = PathConstants.SHARE_DIR + owner + PathConstants.SEPARATOR;
		File ownerDir = new File(userDir);
		// Owner "42", fileName "a.txt" and updateTime "t" give Share/42/a.txt_t.
		String shareFilePath = userDir + fileName + PathConstants.UNDERSCORE + updateTime;
		File file = new File(shareFilePath);
		File shareDir = new File(PathConstants.SHARE_DIR);
		// The check uses canonical paths, so ".." segments in owner or fileName that leave Share
		// are rejected before any directory is made.
		if (!isWithin(shareDir, ownerDir) || !isWithin(shareDir, file)) {
			throw new IllegalArgumentException("Path outside share directory: " + shareFilePath);
		}
		if (!ownerDir.exists()) {
			ownerDir.mkdirs();
		}
		return file;
	}

	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// The separator suffix keeps a sibling such as "Share2" from matching base "Share"; an
			// IOException counts as outside.
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
