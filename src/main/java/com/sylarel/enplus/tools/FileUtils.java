/*
 * Builds and creates the app's storage folders, measures and formats file sizes, copies, reads,
 * writes and deletes files, and groups the device's JPEG and PNG images by folder. Most folder
 * getters join a fixed name to AppConfig.BASE_DIR or to the external storage root and call mkdirs
 * when the folder is missing. They return the path ending in a separator, so callers can append a
 * file name; getCachePath returns AppConfig.cacheDir exactly as stored. Size text flows from
 * getFileLengthText through getFormattedFileSize into formatByteSize. Many later methods are
 * aliases of earlier ones, and the static image name counter is the only shared state.
 */
package com.sylarel.enplus.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.ui.company_circle.bean.Photo;
import com.sylarel.enplus.ui.company_circle.bean.PhotoFloder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {

    /**
     * 拍照文件名的序号，避免同一秒内生成的文件重名
     */
    public static int photoSequence = 0;

    /**
     * Returns the company_circle folder under BASE_DIR. mkdirs also creates any missing parent
     * folders, and the path is returned whether or not creation succeeds.
     */
    public static String getCompanyCircleDir() {

        String downloadDir = AppConfig.BASE_DIR + "company_circle/";
        File file = new File(downloadDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }
    /**
     * 获取手签文件夹路径
     */
    public static String getSignDir(){
        String downloadDir = AppConfig.BASE_DIR + "sign/";
        File file = new File(downloadDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * 获取头像文件路径
     */
    public static String getHeadDir(){
        String downloadDir = AppConfig.BASE_DIR + "head/";
        // The path already ends in "/", so cutting after the last "/" keeps the whole string and
        // the same folder is created. The getters below follow this pattern.
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * 获取IM文件路径
     */
    public static String getImDir(){
        String downloadDir = AppConfig.BASE_DIR + "im/";
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * 获取IMG文件路径
     */
    public static String getImgDir(){
        String downloadDir = AppConfig.BASE_DIR + "img/";
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * 获取手签路径文件夹
     */
    public static String getManualSignDir() {
        String downloadDir = AppConfig.BASE_DIR + "manualsign/";
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }
    /**
     * 获取其它图片路径文件夹
     */
    public static String getOtherImgDir() {
        String downloadDir = AppConfig.BASE_DIR + "other_img/";
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * 获取路径文件夹
     */
    public static String getOtherImgDirFor(String fileName) {
        // fileName becomes one more folder level, e.g. "report" gives BASE_DIR +
        // "other_img/report/". A name that holds "/" makes nested folders, and mkdirs creates all
        // of them.
        String downloadDir = AppConfig.BASE_DIR + "other_img/" + fileName + File.separator;
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists())
            file.mkdirs();
        return downloadDir;
    }

    /**
     * @return apk路径
     */
    public static String getApkDir() {
        String downloadDir = AppConfig.BASE_DIR + "apk/";
        String filePathDir = downloadDir.substring(0,downloadDir.lastIndexOf("/")+1);
        File file = new File(filePathDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return downloadDir;
    }

    /**
     * 判断文件是否存在
     * @param filePath
     * @return
     */
    public static boolean fileExists(String filePath) {
        // A null path returns false. An empty path makes a File that does not exist, so it also
        // returns false.
        if(filePath != null) {
            File  file = new File(filePath);
             if(file.exists()) {
                 return true;
             }
        }

        return false;
    }

    /**
     * 获取文件大小
     * @param filePath
     * @return
     */
    public static String getFileLengthText(String filePath) {
        if(filePath != null && !"".equals(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                // Length in bytes as decimal text, the form that getFormattedFileSize parses back.
                // For a folder this is File.length of the folder entry itself, not the total that
                // getFolderSize computes.
                return file.length() + "";
            }
        }
        return "";
    }

    /**
     * Turns the byte-count text from getFileLengthText into display text. Null or empty text, or a
     * NumberFormatException during parsing, leaves the default "0B".
     */
    public static String getFormattedFileSize(String lengthText) {
        String returnStr = "0B";
        try {
            if(lengthText != null && !"".equals(lengthText)) {
                long size = NumberUtils.toLong(lengthText);
                returnStr = formatByteSize(size);

            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 格式化字节大小
     * @param byteSize
     * @return
     */
    public static String formatByteSize(long byteSize) {
        // Pattern "#" prints no decimals and rounds to a whole number, e.g. 3000 bytes is 2.93 KB
        // and shows as "3KB". Units step at 1024, so 1023 shows "1023B" and 1024 shows "1KB".
        DecimalFormat df = new DecimalFormat("#");

        // 1K=1024 ByteSize
        if(byteSize < 1024) {
            return df.format((double)byteSize) +  "B";
        }

        // 1M=1024 * 1024 ByteSize
        if(byteSize < 1024 * 1024) {
            return df.format((double)(byteSize / 1024.0)) + "KB";
        }

        // 1G=1024 * 1024 * 1024 ByteSize
        if(byteSize < 1024 * 1024 * 1024) {
            return df.format((double)(byteSize / (1024.0 * 1024.0))) + "MB";
        } else {
            // Sizes of 1073741824 bytes and more land here and show in whole GB, e.g. 5368709120
            // gives "5GB". That limit is computed in int arithmetic and still fits in int.
            return df.format((double)(byteSize / (1024.0 * 1024.0 * 1024.0))) + "GB";
        }
    }

    /**
     * Adds up file lengths through every subfolder by recursion. A path that is neither a file nor
     * a listable folder counts as 0; this covers a missing path and a folder whose listFiles
     * returns null.
     */
    public static long getFolderSize(File file){
        if(file.isFile()) {
            return file.length();
        }

        long size = 0;
        File[] fileList = file.listFiles();
        if(fileList != null) {
            for (File f : fileList) {
                size = size + getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Total size of a file or folder tree as display text. A null, empty or missing path gives
     * "0KB", while an existing empty folder goes through formatByteSize and gives "0B".
     */
    public static String getFormattedPathSize(String path) {
        if(path != null && !"".equals(path)) {
            File file = new File(path);
            if(file.exists()) {
                long folderSize = getFolderSize(file);
                return formatByteSize(folderSize);
            }
        }
        return "0KB";
    }

    /**
     * Deletes the children before the folder itself, since File.delete removes a folder only when
     * it is empty. The results of delete are ignored, so a file that cannot be removed leaves its
     * parent folders in place and no error is reported.
     */
    public static void deleteRecursively(File file) {
        if(file.isFile()) {
            file.delete();
            return ;
        }
        String[] children = file.list();

        if(children != null && children.length > 0) {
            for (String s : children) {
                // Each child path is joined from the parent's absolute path and "/".
                File child = new File(file.getAbsolutePath() + "/" + s);
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static String getCameraDir() {
        // The camera, crop and pdf folders are built from
        // Environment.getExternalStorageDirectory() under SylarelAttachment, not from
        // AppConfig.BASE_DIR.
        String downloadDir = Environment.getExternalStorageDirectory() + "/SylarelAttachment/camera/";
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return downloadDir;
    }

    public static String getCropDir() {
        String downloadDir = Environment.getExternalStorageDirectory() + "/SylarelAttachment/crop/";
        File file = new File(downloadDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return downloadDir;
    }

    public static String getPdfDir(){
        String downloadDir = Environment.getExternalStorageDirectory() + "/SylarelAttachment/pdf/";
        File file = new File(downloadDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return downloadDir;
    }

    /**
     * Makes names of the form "IMG_" + date and time to the second + counter + ".jpeg". The static
     * counter goes up on every call and this class never resets it, so two names made in the same
     * second still differ; e.g. the third call in a process ends in "3.jpeg".
     */
    public static String createImageFileName() {
        photoSequence++;
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal text. The underscores are not pattern letters, so they print
        // as they are.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return simpleDateFormat.format(date) + photoSequence + ".jpeg";
    }


    /**
     * 获取文件名
     * @param resPath
     * @return
     */
    public static String getFileName(String resPath) {
        if(resPath == null || "".equals(resPath)) {
            return "";
        }
        // Trims first, then File.getName keeps the part after the last separator, e.g. " /a/b.jpg
        // " gives "b.jpg". Null or empty input gives "".
        resPath = resPath.trim();
        File file = new File(resPath);
        String fileName = file.getName();
        return fileName;
    }

    public static String getFileNameWithoutExtension(String resPath) {
        String fileName = "";
        try {
            // Takes the text between the last "/" and the last ".", e.g. "/a/b.c.jpg" gives "b.c".
            // With no dot, or with a dot only before the last slash, substring throws and the
            // result is "". Null input also gives "".
            int start = resPath.lastIndexOf("/");
            int end = resPath.lastIndexOf(".");
            fileName = resPath.substring(start + 1,end);
        } catch (Exception ex) {
            fileName = "";
            ex.printStackTrace();
        }
        return fileName;
    }

    /**
     * 获取文件后缀
     * @param fileName
     * @return
     */
    public static String getFileExtension(String fileName) {
       // Returns the text after the last ".", e.g. "a.tar.gz" gives "gz". With no dot, lastIndexOf
       // is -1, so the whole name comes back. Null input is caught and gives "".
       int index = 0;
       String extension = "";
        try {
            index = fileName.lastIndexOf(".");
            extension = fileName.substring(index + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return extension;
   }

    /***
     * 复制文件
     */
    public static void copyFile(String resPath, String desPath) {
        // Copies with FileChannel.transferTo, creating or overwriting the destination. A null path
        // returns at once. An IOException, such as from a missing source or destination folder, is
        // only printed, so the caller cannot tell whether the copy happened.
        if(resPath == null || desPath == null) {
            return;
        }

        File src = new File(resPath);
        File des = new File(desPath);

        FileInputStream inputFileStream = null;
        FileOutputStream outputFileStream= null;

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;

        try {
            inputFileStream = new FileInputStream(src);
            outputFileStream = new FileOutputStream(des);

            inputChannel = inputFileStream.getChannel();
            outputChannel = outputFileStream.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        }catch(IOException ex) {
            ex.printStackTrace();
        }finally {
            // Closing a file stream also closes its channel, so the later close calls on the
            // channels find them already closed.
            try {
                if (inputFileStream != null) inputFileStream.close();
                if (inputChannel != null) inputChannel.close();
                if (outputFileStream != null) outputFileStream.close();
                if (outputChannel != null) outputChannel.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 获取应用内部目录下的pic.jpg文件
     * @param context Context上下文的引用
     * @return File文件对象
     */
    public static File getPicFile(Context context){
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 获取asset目录下的文件,并保存到指定目录下
     */
    public static boolean copyAssetFile(Context context, String assetDir, String saveFilePath, String extension){
        // Lists the asset folder and copies only the first entry whose name contains extension
        // anywhere, not just at its end, to saveFilePath, then returns true. A null extension or
        // no match returns false. Any exception is printed and also gives false.
        try{
            String[] files = context.getAssets().list(assetDir);
            for(String arrayFileName : files){
                if(extension != null && arrayFileName.contains(extension)){
                    //获取原文件流
                    InputStream inputStream = context.getAssets().open(assetDir + "/" + arrayFileName);
                    FileOutputStream fos = null;
                    try {
                    //输出流
                    byte [] buffer = new byte[1024];
                    // saveFilePath is a whole file path, not a folder; the return below ends the
                    // loop after the first match.
                    File outFile = new File(saveFilePath);
                    if(!outFile.exists()){
                        outFile.createNewFile();
                    }
                    fos = new FileOutputStream(outFile);
                    int byteCount;
                    //开始复制
                    while((byteCount = inputStream.read(buffer)) != -1){
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                    return true;
                    } finally {
                        try {
                            inputStream.close();
                        } finally {
                            if (fos != null) fos.close();
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Replaces the file's content with the text, first creating any missing parent folders.
     * FileWriter encodes with the platform default charset. Returns true on success, or false
     * after an IOException, which is printed.
     */
    public static boolean writeStringToFile(String content, String filePath) {
        BufferedReader bufferedReader = null;
        BufferedWriter fileWriter = null;
        try {
            File file = new File(filePath);
            File fileParent = file.getParentFile();
            if(!fileParent.exists()) {
                fileParent.mkdirs();
            }

            bufferedReader = new BufferedReader(new StringReader(content));

            fileWriter = new BufferedWriter(new FileWriter(file));

            char buffer[] = new char[1024];
            int len = 0;
            while((len = bufferedReader.read(buffer)) != -1) {
                fileWriter.write(buffer, 0, len);
            }

            fileWriter.flush();

            // Closing here finishes the success path before the return. The finally block closes
            // them again, and a second close of these readers and writers has no effect.
            bufferedReader.close();
            fileWriter.close();

            return true;
        } catch(IOException ex) {
            ex.printStackTrace();
        } finally {
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
            if(fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads the whole file as text. A null or blank encoding uses the platform default charset;
     * otherwise the named charset is used. A missing file, unknown encoding name or read error
     * prints the error and returns null, so callers must check for null.
     */
    public static String readFileToString(File file, String encoding) {
        StringWriter writer = new StringWriter();

        InputStreamReader inputReader = null;

        try {
            if(encoding == null || "".equals(encoding.trim())) {
                inputReader = new InputStreamReader(new FileInputStream(file));
            } else {
                inputReader = new InputStreamReader(new FileInputStream(file), encoding);
            }
            char buffer[] = new char[1024];
            int len = 0;

            while(-1 != (len = inputReader.read(buffer))) {
                writer.write(buffer, 0, len);
            }

            // writer is never null here, so this path always returns the text.
            return writer != null ? writer.toString() : null;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if(inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a map from folder path to folder, plus the fixed key "所有图片", whose folder holds
     * every image found. Each Photo object goes into both its own folder and that list. Only
     * image/jpeg and image/png rows are read, newest DATE_MODIFIED first, so every list keeps that
     * order. The map's iteration order is not sorted.
     */
    public static Map<String, PhotoFloder> loadPhotoFolders(Context context) {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Map<String, PhotoFloder> photoFloderMap = new HashMap<>();

        PhotoFloder photoFloder = new PhotoFloder();
        photoFloder.setName("所有图片");
        photoFloder.setDirPath("所有图片");
        photoFloder.setPhotoList(new ArrayList<Photo>());
        photoFloderMap.put(photoFloder.getDirPath(), photoFloder);

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg","image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        try {
        // The DATA column holds each image's file path. The absolute path of the file's parent
        // folder becomes its map key.
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if(cursor.moveToFirst()) {

            do {
                String photoPath = cursor.getString(dataIndex);
                File parentFile = new File(photoPath).getParentFile();
                // A path with no parent folder is skipped and joins no list; continue moves on to
                // the next row.
                if(parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();

                if(photoFloderMap.containsKey(dirPath)) {
                    Photo photo = new Photo(photoPath);
                    photoFloderMap.get(dirPath).getPhotoList().add(photo);
                    photoFloderMap.get("所有图片").getPhotoList().add(photo);
                } else {
                    photoFloder = new PhotoFloder();
                    List<Photo> photoList = new ArrayList<>();
                    Photo photo = new Photo(photoPath);
                    photoList.add(photo);
                    photoFloder.setPhotoList(photoList);
                    photoFloder.setDirPath(dirPath);
                    // The folder name is the last path segment, e.g. "/storage/DCIM/Camera" gives
                    // "Camera".
                    photoFloder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1,dirPath.length()));

                    photoFloderMap.put(dirPath, photoFloder);

                    photoFloderMap.get("所有图片").getPhotoList().add(photo);
                }


            }while(cursor.moveToNext());
        }

        } finally {
            // Closed in finally, so the cursor is released even if a row throws.
            cursor.close();
        }
        return photoFloderMap;
    }

    // ------------------------------------------------------------------ names the screens use

    public static boolean isFileExists(String filePath) {
        // This and the other aliases below forward unchanged to earlier methods and share their
        // edge cases, e.g. a null path gives false here.
        return fileExists(filePath);
    }

    public static boolean exists(String filePath) {
        return fileExists(filePath);
    }

    public static String getExtension(String fileName) {
        return getFileExtension(fileName);
    }

    public static String getFileSuffix(String fileName) {
        return getFileExtension(fileName);
    }

    /**
     * The file's size in bytes, as text ("" for a missing file).
     */
    public static String getFileSize(String filePath) {
        return getFileLengthText(filePath);
    }

    public static String formatFileSize(long byteSize) {
        return formatByteSize(byteSize);
    }

    public static boolean writeToFile(String content, String filePath) {
        return writeStringToFile(content, filePath);
    }

    public static String readFile(File file, String encoding) {
        return readFileToString(file, encoding);
    }

    /**
     * The folder of a downloaded attachment (named from its file code), created when missing.
     */
    public static String getDirPath(String fileCode) {
        // The file code passes through FileCodeUtils.encode. The result becomes a folder name
        // under other_img, created by getOtherImgDirFor.
        return getOtherImgDirFor(FileCodeUtils.encode(fileCode));
    }

    /**
     * The folder of a downloaded mail attachment, created when missing.
     */
    public static String getDownloadDir(String dirName) {
        // dirName becomes a folder under BASE_DIR + "download/", created along with its parents
        // when missing.
        String downloadDir = AppConfig.BASE_DIR + "download/" + dirName + File.separator;
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return downloadDir;
    }

    /**
     * The app's cache folder.
     */
    public static String getCachePath() {
        // The path comes from AppConfig.cacheDir and is returned exactly as stored, with or
        // without a trailing separator.
        File file = new File(AppConfig.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return AppConfig.cacheDir;
    }

    /**
     * The folder of compressed copies of photos, created when missing.
     */
    public static String getCompressImageDir() {
        String dir = AppConfig.BASE_DIR + "compress/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getImageDir() {
        return getImgDir();
    }

    public static String createImageName() {
        return createImageFileName();
    }
}
