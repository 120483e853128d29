/*
 * Plain holder for a picked or shot file: its Uri and a separate file path, plus a type, name and
 * size that are only set. Setting `uri` or `path` never changes the other.
 */
package com.zaldanor.receipt.model;

import android.net.Uri;

/**
 * A file picked or shot by the user: where it is, its type, name and size.
 */
public class Attachment {
    private Uri uri;
    private String mineType;
    private String name;
    private long size;
    private String path;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
