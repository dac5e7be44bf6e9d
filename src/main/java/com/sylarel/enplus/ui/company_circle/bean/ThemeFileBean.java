package com.sylarel.enplus.ui.company_circle.bean;

import java.io.Serializable;

/**
 * A file chosen for a new post. Before upload the path is local; after upload it holds the file
 * code the server returned. Type "000" is a picture.
 */
public class ThemeFileBean implements Serializable {

    private String type;
    private String fileName;
    private String filePath;
    private String fileSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
