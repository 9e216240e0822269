/*
 * Path-string helpers over java.io.File; each method builds a new File from the string and reports
 * the outcome as a boolean.
 */
package com.torririx.quickutils.utils;

import java.io.File;

/**
 * 文件相关的操作
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 判断目录是否存在，不存在则创建（包括父目录）
     *
     * @return true if the directory exists afterwards
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // An existing plain file at dirPath gives false and is left in place.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 删除文件，文件不存在也算成功
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // A directory at filePath is never deleted and gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }
}
