/*
 * One recognition record stored by LitePal: its title, the recognised content, a date text, a type
 * and the source image paths. It is Serializable, so a record can be written into an Intent or a
 * Bundle.
 */
package com.ralmezo.apptzj.bean;

import org.litepal.LitePalSupport;

import java.io.Serializable;
import java.util.List;

/**
 * One recognition record kept by LitePal: a single photo in filePath, or several in filePaths.
 */
public class RecResult extends LitePalSupport implements Serializable {
    /**
     * There is no setter; LitePal treats a long id field as the row key and fills it in on save.
     */
    private long id;
    private String title;
    private String content;
    private String filePath;
    private List<String> filePaths;
    private String date;
    private int type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
