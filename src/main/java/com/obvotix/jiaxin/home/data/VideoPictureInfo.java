/*
 * Mutable record of one album file: type code, display name and disk path.
 */
package com.obvotix.jiaxin.home.data;

/**
 * 相册中的一个文件
 */
public class VideoPictureInfo {
    /**
     * "1" 图片，"2" 视频
     */
    public String fileType;
    public String fileName;
    public String filePath;
}
