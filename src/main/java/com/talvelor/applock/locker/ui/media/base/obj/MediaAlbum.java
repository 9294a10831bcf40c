package com.talvelor.applock.locker.ui.media.base.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos and videos, as listed in the gallery, the vault or the intruder folder.
 */
public class MediaAlbum implements Serializable {

    private final String name;
    private final String folderPath;
    private final ArrayList<MediaObj> mediaList = new ArrayList<>();

    public MediaAlbum(String name, String folderPath) {
        this.name = name;
        this.folderPath = folderPath;
    }

    public String getName() {
        return name;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * The album's own list: changes made to it change the album.
     */
    public List<MediaObj> getMediaList() {
        return mediaList;
    }
}
