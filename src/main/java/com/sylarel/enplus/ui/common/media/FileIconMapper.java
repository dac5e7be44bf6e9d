/*
 * Maps a file name to an icon resource by its extension, with one table for the session view and
 * one for the detail view. Each getter lowercases the result of FileUtil.getExtensionName, looks
 * it up in its own table, and falls back to an "unknow" icon when there is no entry. The static
 * block fills both tables once, at class initialization, before either getter can read them.
 */
package com.sylarel.enplus.ui.common.media;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.tools.FileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件图标映射工具类
 */

public class FileIconMapper {

    /**
     * Session-view icons. It is created here and filled in the static block below with the same 19
     * extension keys as detailIconMap.
     */
    private static final Map<String, Integer> sessionIconMap = new HashMap<>();
    /**
     * This field has no initializer. As a static final field it must be assigned exactly once, and
     * the static block does that before filling it.
     */
    private static final Map<String, Integer> detailIconMap;

    public static int getSessionIcon(String name){
        // Lowercasing makes the lookup case-insensitive, so every key put below must be lowercase.
        // For example, an extension returned as "PDF" becomes "pdf" and finds the pdf icon.
        name = FileUtil.getExtensionName(name).toLowerCase();
        Integer i = sessionIconMap.get(name);
        // For an unlisted extension the map returns null, which leads to the generic session icon
        // instead of unboxing a null Integer.
        if(i == null){
            return R.mipmap.file_ic_session_unknow;
        }else {
            return i;
        }
    }

    public static int getDetailIcon(String name){
        name = FileUtil.getExtensionName(name).toLowerCase();
        Integer i = detailIconMap.get(name);
        if(i == null){
            // Same fallback as getSessionIcon, but with the detail-view unknown icon.
            return R.mipmap.file_ic_detail_unknow;
        }else {
            return i;
        }
    }

    static {
        sessionIconMap.put("xls", R.mipmap.file_ic_session_excel);
        sessionIconMap.put("ppt", R.mipmap.file_ic_session_ppt);
        sessionIconMap.put("doc", R.mipmap.file_ic_session_word);
        sessionIconMap.put("xlsx", R.mipmap.file_ic_session_excel);
        sessionIconMap.put("pptx", R.mipmap.file_ic_session_ppt);
        sessionIconMap.put("docx", R.mipmap.file_ic_session_word);
        sessionIconMap.put("pdf", R.mipmap.file_ic_session_pdf);
        sessionIconMap.put("html", R.mipmap.file_ic_session_html);
        sessionIconMap.put("htm", R.mipmap.file_ic_session_html);
        sessionIconMap.put("txt", R.mipmap.file_ic_session_txt);
        sessionIconMap.put("rar", R.mipmap.file_ic_session_rar);
        sessionIconMap.put("zip", R.mipmap.file_ic_session_zip);
        // Several keys share one icon: 7z reuses the zip icon, xlsx the excel one and jpeg the jpg
        // one.
        sessionIconMap.put("7z", R.mipmap.file_ic_session_zip);
        sessionIconMap.put("mp4", R.mipmap.file_ic_session_mp4);
        sessionIconMap.put("mp3", R.mipmap.file_ic_session_mp3);
        sessionIconMap.put("png", R.mipmap.file_ic_session_png);
        sessionIconMap.put("gif", R.mipmap.file_ic_session_gif);
        sessionIconMap.put("jpg", R.mipmap.file_ic_session_jpg);
        sessionIconMap.put("jpeg", R.mipmap.file_ic_session_jpg);

        // The detail table is assigned here, so it exists before any put. Its keys match
        // sessionIconMap one for one, and only the icon variant differs.
        detailIconMap = new HashMap<>();
        detailIconMap.put("xls", R.mipmap.file_ic_detail_excel);
        detailIconMap.put("ppt", R.mipmap.file_ic_detail_ppt);
        detailIconMap.put("doc", R.mipmap.file_ic_detail_word);
        detailIconMap.put("xlsx", R.mipmap.file_ic_detail_excel);
        detailIconMap.put("pptx", R.mipmap.file_ic_detail_ppt);
        detailIconMap.put("docx", R.mipmap.file_ic_detail_word);
        detailIconMap.put("pdf", R.mipmap.file_ic_detail_pdf);
        detailIconMap.put("html", R.mipmap.file_ic_detail_html);
        detailIconMap.put("htm", R.mipmap.file_ic_detail_html);
        detailIconMap.put("txt", R.mipmap.file_ic_detail_txt);
        detailIconMap.put("rar", R.mipmap.file_ic_detail_rar);
        detailIconMap.put("zip", R.mipmap.file_ic_detail_zip);
        detailIconMap.put("7z", R.mipmap.file_ic_detail_zip);
        detailIconMap.put("mp4", R.mipmap.file_ic_detail_mp4);
        detailIconMap.put("mp3", R.mipmap.file_ic_detail_mp3);
        detailIconMap.put("png", R.mipmap.file_ic_detail_png);
        detailIconMap.put("gif", R.mipmap.file_ic_detail_gif);
        detailIconMap.put("jpg", R.mipmap.file_ic_detail_jpg);
        detailIconMap.put("jpeg", R.mipmap.file_ic_detail_jpg);
    }
}
