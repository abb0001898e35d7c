/*
 * Manages one named cache directory under the share root. It lists the directory's shared files
 * through the older cache class, and renames or deletes page files whose names join a page and a
 * type with an underscore. Before touching a file, rename and delete check by canonical paths that
 * the cache directory lies inside the share root and that the file lies inside the cache
 * directory. They return false when a check fails or the file is missing.
 */
package com.dalrilix.share.cache2;

import com.dalrilix.common.Logger;
import com.dalrilix.share.SharedFile;
import com.dalrilix.share.cache.PathConstants;

import java.io.File;
import java.io.IOException;

//需要推送或者分享的内容的缓存
public class ShareCache {



    public String key;
    public String cacheName;

    public ShareCache(String cacheName, String key) {


        this.cacheName = cacheName;
        this.key = key;

    }


    //获取当前已经缓存的所有文件
    public SharedFile[] listPages() {

        return com.dalrilix.share.cache.ShareCache
                .listSharedFiles(PathConstants.SHARE_DIR + cacheName + PathConstants.SEPARATOR);

    }

    //重命名页面文件
    public boolean renamePage(String srcPage, String oldPageType, String newPageType) {

        String dirPath = PathConstants.SHARE_DIR
                + cacheName + PathConstants.SEPARATOR;

        File srcFile = new File(dirPath + srcPage + "_"
                + oldPageType);

        File destFile = new File(dirPath
                + srcPage + "_" + newPageType);

        // Both names are checked. For example, page "../x" with type "a" resolves to
        // SHARE_DIR/x_a, which is outside the cache directory, so the rename returns false.
        if (!isPageFile(dirPath, srcFile) || !isPageFile(dirPath, destFile)) {

            return false;

        }

        if (srcFile.exists()) {

            return srcFile.renameTo(destFile);

        }

        return false;

    }

    //删除指定文件
    public boolean deletePage(String page,String pageType) {

        String dirPath = PathConstants.SHARE_DIR + cacheName
                + PathConstants.SEPARATOR;

        String filePath = dirPath + page + "_" + pageType;

        Logger.log("要删除的文件 = "+filePath);

        File file = new File(filePath);

        if (!isPageFile(dirPath, file)) {

            return false;

        }

        if (file.exists()) {

            return file.delete();

        }

        return false;

    }

    //判断文件是否位于本缓存目录之内
    private static boolean isPageFile(String dirPath, File file) {

        return isWithin(PathConstants.SHARE_DIR, new File(dirPath))
                && isWithin(dirPath, file);

    }

    private static boolean isWithin(String baseDir, File file) {

        try {

            String base = new File(baseDir).getCanonicalPath();
            // The trailing separator stops a sibling such as "share2" from passing as inside
            // "share". It also makes the base directory itself fail, for example when cacheName is
            // empty.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);

        } catch (IOException e) {

            return false;

        }

    }

}
