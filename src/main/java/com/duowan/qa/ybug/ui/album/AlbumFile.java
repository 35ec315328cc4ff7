package com.duowan.qa.ybug.ui.album;

import java.io.Serializable;

/**
 * An image file the user can attach to a report; two AlbumFiles of one path are the same file.
 */
public class AlbumFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String mimeType;

    public AlbumFile(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumFile && path.equals(((AlbumFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
