package com.brivofen.core.bean;

/**
 * FileId stays null until set, and this one type serves the image, audio and file upload paths.
 */
public class UploadResponse {
    /**
     * 上传成功后返回的流 ID
     * 分别对应图片、音频、文件
     */
    public String FileId;
}
