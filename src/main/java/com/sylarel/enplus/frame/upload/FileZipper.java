/*
 * Writes a file or a directory tree into one zip file. zip opens the output and always closes it;
 * add recurses through directories. Entry names start with the source's own name and use "/"
 * between levels. Example: a directory logs holding a.txt and an empty folder sub gives the
 * entries "logs/a.txt" and "logs/sub/".
 */
package com.sylarel.enplus.frame.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Description : 把文件或目录压缩成 zip（上传日志用）
 */
public class FileZipper {

    /**
     * 压缩
     *
     * @param source  要压缩的文件或目录（目录下的文件保留相对路径）
     * @param zipFile 生成的 zip 文件，已存在时覆盖
     */
    public static void zip(File source, File zipFile) throws IOException {
        // FileOutputStream replaces an existing zip file; the finally block closes the stream,
        // which also writes the zip's central directory.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            add(out, source, source.getName());
        } finally {
            out.close();
        }
    }

    /**
     * name is the entry path built so far; directories add "/" plus the child's name for each
     * child.
     */
    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory can't be listed; that case and an empty
            // directory both become a single "name/" entry, so the folder still appears in the
            // archive.
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            // The order of listFiles is not defined, so the order of entries may differ between
            // runs.
            for (File child : children) {
                add(out, child, name + "/" + child.getName());
            }
            // A non-empty directory gets no entry of its own; its path is implied by its
            // children's names.
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        // A missing source that is not a directory fails here with FileNotFoundException, after
        // its entry has been started.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
