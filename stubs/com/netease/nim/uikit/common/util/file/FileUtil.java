// Stand-in for NetEase IM UIKit FileUtil: file name without its extension.
package com.netease.nim.uikit.common.util.file;

public class FileUtil {
    public static String getFileNameNoEx(String filename) {
        if (filename == null) return null;
        int dot = filename.lastIndexOf('.');
        return dot > -1 ? filename.substring(0, dot) : filename;
    }
}
