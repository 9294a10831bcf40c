package com.talvelor.applock.locker.ui.media.base;

import android.os.Environment;
import android.util.Log;

import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.utils.Constants;
import com.talvelor.applock.locker.utils.Event;
import com.talvelor.applock.locker.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * The private vault on disk. A file moved in keeps its folder path relative to external storage
 * under the vault folder (Constants.PRIVATE_VAULT) and gets the suffix Constants.PHOTO_FILE or
 * Constants.VIDEO_FILE: "DCIM/Camera/a.jpg" is kept as "dont_remove/.vault/DCIM/Camera/a.jpg.photo".
 * Moving out strips both again, so the file returns to the folder it came from.
 */
public class FileManager {

    private static final String TAG = "FileManager";

    public static File getVaultFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constants.PRIVATE_VAULT);
    }

    public static void createPrivateVaultFolder() {
        File folder = getVaultFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
        }
    }

    /**
     * Brings vault data kept under the base64 names (the folder Constants.PRIVATE_VAULT_BASE64 and
     * the suffixes PHOTO_FILE_BASE_64 / VIDEO_FILE_BASE_64) to the plain names. Runs at every
     * start: once nothing is left to map it changes nothing, and it never throws.
     */
    public static synchronized void migrateMappingExtensionData() {
        try {
            File root = Environment.getExternalStorageDirectory();
            File vault = getVaultFolder();
            File oldVault = new File(root, Constants.PRIVATE_VAULT_BASE64);
            migrateFolder(oldVault, oldVault, vault);
            migrateFolder(vault, vault, vault);
            deleteEmptyTree(new File(root, Constants.PRIVATE_VAULT_FOLDER_BASE64));
        } catch (Throwable e) {
            Log.e(TAG, "migrateMappingExtensionData failed", e);
        }
    }

    private static void migrateFolder(File folder, File from, File to) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                migrateFolder(file, from, to);
                continue;
            }
            String name = file.getName();
            String suffix = "";
            if (name.endsWith(Constants.PHOTO_FILE_BASE_64)) {
                name = name.substring(0, name.length() - Constants.PHOTO_FILE_BASE_64.length());
                suffix = Constants.PHOTO_FILE;
            } else if (name.endsWith(Constants.VIDEO_FILE_BASE_64)) {
                name = name.substring(0, name.length() - Constants.VIDEO_FILE_BASE_64.length());
                suffix = Constants.VIDEO_FILE;
            } else if (from.equals(to)) {
                continue;
            }
            moveFile(file, getUniqueFile(new File(to, getRelativeFolder(from, folder)), name, suffix));
        }
    }

    /**
     * Moves gallery files into the vault, then posts LOCK_MEDIA_SUCCESS. Returns how many moved.
     */
    public static synchronized int moveMediaToVault(List<MediaObj> items) {
        File root = Environment.getExternalStorageDirectory();
        File vault = getVaultFolder();
        int moved = 0;
        for (MediaObj item : items) {
            File source = new File(item.getPath());
            File folder = new File(vault, getRelativeFolder(root, source.getParentFile()));
            String suffix = item.isVideo() ? Constants.VIDEO_FILE : Constants.PHOTO_FILE;
            if (moveFile(source, getUniqueFile(folder, source.getName(), suffix))) {
                moved++;
            }
        }
        EventBus.getDefault().post(new MessageEvent(Event.LOCK_MEDIA_SUCCESS));
        return moved;
    }

    /**
     * Moves vault files back to the folders they came from, then posts UNLOCK_MEDIA_SUCCESS.
     * Returns how many moved.
     */
    public static synchronized int moveMediaOutOfVault(List<MediaObj> items) {
        File root = Environment.getExternalStorageDirectory();
        File vault = getVaultFolder();
        int moved = 0;
        for (MediaObj item : items) {
            File source = new File(item.getPath());
            File folder = new File(root, getRelativeFolder(vault, source.getParentFile()));
            if (moveFile(source, getUniqueFile(folder, getNameWithoutVaultSuffix(source.getName()), ""))) {
                moved++;
                deleteEmptyFolders(source.getParentFile(), vault);
            }
        }
        EventBus.getDefault().post(new MessageEvent(Event.UNLOCK_MEDIA_SUCCESS));
        return moved;
    }

    /**
     * Deletes the files; a vault folder left empty goes with them.
     */
    public static synchronized void deleteMediaFiles(List<MediaObj> items) {
        File vault = getVaultFolder();
        for (MediaObj item : items) {
            File file = new File(item.getPath());
            file.delete();
            deleteEmptyFolders(file.getParentFile(), vault);
        }
    }

    /**
     * A vault file's name without its Constants.PHOTO_FILE / VIDEO_FILE suffix.
     */
    public static String getNameWithoutVaultSuffix(String name) {
        if (name.endsWith(Constants.PHOTO_FILE)) {
            return name.substring(0, name.length() - Constants.PHOTO_FILE.length());
        }
        if (name.endsWith(Constants.VIDEO_FILE)) {
            return name.substring(0, name.length() - Constants.VIDEO_FILE.length());
        }
        return name;
    }

    /**
     * The path of folder (root or a folder below it) below root: "" for root itself.
     */
    static String getRelativeFolder(File root, File folder) {
        String rootPath = root.getAbsolutePath();
        String folderPath = folder.getAbsolutePath();
        return folderPath.equals(rootPath) ? "" : folderPath.substring(rootPath.length() + 1);
    }

    /**
     * folder/name+suffix, or "name (n)" + suffix when that is taken.
     */
    public static File getUniqueFile(File folder, String name, String suffix) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(folder, name + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + " (" + i + ")" + extension + suffix);
        }
        return file;
    }

    /**
     * The gallery and the vault both lie on external storage, so a rename moves the file.
     */
    private static boolean moveFile(File source, File target) {
        target.getParentFile().mkdirs();
        return source.renameTo(target);
    }

    /**
     * Deletes folder and its empty parents, up to (not including) stop; only below stop.
     */
    private static void deleteEmptyFolders(File folder, File stop) {
        String stopPath = stop.getAbsolutePath() + File.separator;
        while (folder != null && folder.getAbsolutePath().startsWith(stopPath) && folder.delete()) {
            folder = folder.getParentFile();
        }
    }

    private static void deleteEmptyTree(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteEmptyTree(file);
            }
        }
        folder.delete();
    }
}
