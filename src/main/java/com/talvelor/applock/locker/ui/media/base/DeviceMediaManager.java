/*
 * Scans folders for media and groups the files into MediaAlbum objects. getAlbumsUnder walks the
 * folders directly below a root, and collectAlbums recurses into each one, making one album per
 * folder that holds matching files. toMediaObj decides whether a file is a photo, a video or
 * neither. Gallery and vault scans differ only in their root and in how toMediaObj types files.
 * The two type helpers turn a Constants request type into the photos and videos flags.
 */
package com.talvelor.applock.locker.ui.media.base;

import android.os.Environment;

import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.utils.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Reads albums from disk: the gallery (every folder under external storage holding photos or
 * videos, hidden folders such as the vault left out), the vault and the intruder folder.
 */
public class DeviceMediaManager {

    private static final List<String> PHOTO_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");

    /**
     * False only for the video-only types (Constants.GET_GALLERY_VIDEO, GET_PRIVATE_VIDEO).
     */
    public static boolean isPhotoIncluded(String type) {
        // Any other type, null included, includes photos.
        return !Constants.GET_GALLERY_VIDEO.equals(type) && !Constants.GET_PRIVATE_VIDEO.equals(type);
    }

    /**
     * False only for the photo-only types (Constants.GET_GALLERY_PHOTO, GET_PRIVATE_PHOTO).
     */
    public static boolean isVideoIncluded(String type) {
        return !Constants.GET_GALLERY_PHOTO.equals(type) && !Constants.GET_PRIVATE_PHOTO.equals(type);
    }

    public static Vector<MediaAlbum> getGalleryAlbums(boolean photos, boolean videos) {
        // The whole tree is walked on the calling thread, so the cost grows with the number of
        // folders on storage.
        return getAlbumsUnder(Environment.getExternalStorageDirectory(), photos, videos, false);
    }

    public static Vector<MediaAlbum> getPrivateAlbums(boolean photos, boolean videos) {
        return getAlbumsUnder(FileManager.getVaultFolder(), photos, videos, true);
    }

    /**
     * The photos in the intruder folder, as one album; empty when there are none.
     */
    public static MediaAlbum getIntruderAlbumsInPrivate() {
        File folder = MediaHelper.getIntruderFolder();
        MediaAlbum album = new MediaAlbum(Constants.INTRUDER_FOLDER_NAME, folder.getAbsolutePath());
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Files here are typed by extension, not by vault suffix, and videos are dropped.
                // Subfolders add nothing because toMediaObj rejects anything that is not a file.
                MediaObj media = toMediaObj(file, false);
                if (media != null && media.isPhoto()) {
                    album.getMediaList().add(media);
                }
            }
        }
        return album;
    }

    /**
     * One album per folder below root (root's own files are not an album), sorted by name.
     */
    private static Vector<MediaAlbum> getAlbumsUnder(File root, boolean photos, boolean videos, boolean inVault) {
        Vector<MediaAlbum> albums = new Vector<>();
        // listFiles returns null for a missing or unreadable root, which gives an empty result.
        File[] folders = root.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    collectAlbums(folder, photos, videos, inVault, albums);
                }
            }
        }
        // Sorting happens after the walk, so nested folders' albums sit among all others by name
        // rather than next to their parents.
        Collections.sort(albums, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return albums;
    }

    private static void collectAlbums(File folder, boolean photos, boolean videos, boolean inVault,
                                      Vector<MediaAlbum> albums) {
        File[] files = folder.listFiles();
        // A hidden folder is skipped with everything beneath it, even subfolders whose names do
        // not start with a dot.
        if (files == null || folder.getName().startsWith(".")) {
            return;
        }
        MediaAlbum album = new MediaAlbum(folder.getName(), folder.getAbsolutePath());
        for (File file : files) {
            if (file.isDirectory()) {
                collectAlbums(file, photos, videos, inVault, albums);
                continue;
            }
            MediaObj media = toMediaObj(file, inVault);
            // For example, with photos true and videos false, a .jpg is kept and a .mp4 is
            // dropped.
            if (media != null && (media.isPhoto() ? photos : videos)) {
                album.getMediaList().add(media);
            }
        }
        // A folder holding only subfolders adds no album of its own, though its subfolders can.
        if (!album.getMediaList().isEmpty()) {
            Collections.sort(album.getMediaList());
            albums.add(album);
        }
    }

    /**
     * A vault file is typed by its vault suffix, a gallery file by its extension; null for others.
     */
    private static MediaObj toMediaObj(File file, boolean inVault) {
        String name = file.getName();
        if (name.startsWith(".") || !file.isFile()) {
            return null;
        }
        int type;
        if (inVault) {
            if (name.endsWith(Constants.PHOTO_FILE)) {
                type = MediaObj.TYPE_PHOTO;
            } else if (name.endsWith(Constants.VIDEO_FILE)) {
                type = MediaObj.TYPE_VIDEO;
            } else {
                return null;
            }
            // The displayed name loses the vault suffix, while the path keeps the real file name.
            name = FileManager.getNameWithoutVaultSuffix(name);
        } else {
            // With no dot, lastIndexOf returns -1, so the whole name is tested as the extension.
            // "IMG.JPG" gives "jpg"; Locale.US keeps the lowercasing independent of the device
            // language.
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            if (PHOTO_EXTENSIONS.contains(extension)) {
                type = MediaObj.TYPE_PHOTO;
            } else if (VIDEO_EXTENSIONS.contains(extension)) {
                type = MediaObj.TYPE_VIDEO;
            } else {
                return null;
            }
        }
        return new MediaObj(file.getAbsolutePath(), name, type, file.lastModified());
    }
}
