package com.talvelor.applock.locker.ui.media.base.obj;

import java.io.Serializable;

/**
 * One photo or video file: in the device gallery, in the private vault or in the intruder folder.
 * Two objects are equal when they point at the same file. The natural order is newest first.
 */
public class MediaObj implements Serializable, Comparable<MediaObj> {

    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;

    private final String path;
    private final String name;
    private final int type;
    private final long dateModified;

    /**
     * @param path file path on disk
     * @param name the name shown to the user (a vault file's name without the vault suffix)
     */
    public MediaObj(String path, String name, int type, long dateModified) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.dateModified = dateModified;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isPhoto() {
        return type == TYPE_PHOTO;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    @Override
    public int compareTo(MediaObj other) {
        if (dateModified != other.dateModified) {
            return dateModified > other.dateModified ? -1 : 1;
        }
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaObj && path.equals(((MediaObj) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
