package com.net.download;

/**
 * 一个下载任务
 */
public class DownloadBean {
    /** 标题（通知、显示用） */
    public String title;
    /** 下载地址 */
    public String url;
    /** 保存的文件路径 */
    public String filePath;
    /**
     * Set by the caller. Downloader does not read it when fetching.
     */
    public String mimeType;
    /** 文件大小（字节，未知时为-1） */
    public long fileSize = -1;
    /** 已下载（字节） */
    public long downloaded;
    /** 是否失败 */
    public boolean failed;
}
