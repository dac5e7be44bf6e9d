/*
 * Holds the credentials and target bucket for a log upload. create sets the two keys, which never
 * change afterwards; setBucket returns this so it can be chained onto create. getBucket is null
 * until setBucket is called.
 */
package com.sylarel.enplus.frame.upload;

/**
 * Description : 日志存储空间的上传凭证：访问密钥和目标空间(bucket)
 */
public class UploadAuth {

    private final String accessKey;
    private final String secretKey;
    /**
     * Not final, so the bucket can be set after create; UploadManager uses it as a directory name.
     */
    private String bucket;

    private UploadAuth(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static UploadAuth create(String accessKey, String secretKey) {
        return new UploadAuth(accessKey, secretKey);
    }

    /**
     * 设置上传的目标空间
     */
    public UploadAuth setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucket() {
        return bucket;
    }
}
