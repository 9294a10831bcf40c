package com.talvelor.applock.locker.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Intruder folder, background work and thumbnails shared by the media screens.
 */
public class MediaHelper {

    private static final String TAG = "MediaHelper";

    private static Picasso sPicasso;
    private static Context sPicassoContext;

    /**
     * The folder that holds the intruder selfies: Constants.PRIVATE_INTRUDER_DIRECTORY under
     * external storage.
     */
    public static File getIntruderFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constants.PRIVATE_INTRUDER_DIRECTORY);
    }

    public static void createPrivateIntruderFolder() {
        File folder = getIntruderFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
        }
    }

    /**
     * Copies the photos into the gallery folder Constants.INTRUDER_FOLDER_NAME under external
     * storage. A name already taken there gets a counter. Returns whether every photo was copied.
     */
    public static boolean copyIntruderPhotoToGallery(Vector<MediaObj> photos) {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.INTRUDER_FOLDER_NAME);
        folder.mkdirs();
        boolean copied = true;
        for (MediaObj photo : photos) {
            try {
                copyFile(new File(photo.getPath()), FileManager.getUniqueFile(folder, photo.getName(), ""));
            } catch (IOException e) {
                Log.e(TAG, "cannot copy " + photo.getPath(), e);
                copied = false;
            }
        }
        return copied;
    }

    private static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * One Picasso for the thumbnails of all media screens, built for the current application.
     */
    public static synchronized Picasso getPicasso(Context context) {
        Context appContext = context.getApplicationContext();
        if (sPicasso == null || sPicassoContext != appContext) {
            sPicasso = new Picasso.Builder(appContext).build();
            sPicassoContext = appContext;
        }
        return sPicasso;
    }

    /**
     * Shows a grid thumbnail: the photo itself, or a plain tile for a video. Without cache the
     * photo is read again from its file.
     */
    public static void loadThumbnail(ImageView view, MediaObj media, boolean withCache) {
        Picasso picasso = getPicasso(view.getContext());
        if (media.isVideo()) {
            picasso.cancelRequest(view);
            view.setImageResource(R.drawable.bg_media_video);
            return;
        }
        RequestCreator request = picasso.load(new File(media.getPath()))
                .placeholder(R.drawable.bg_media_placeholder)
                .error(R.drawable.bg_media_placeholder)
                .fit()
                .centerCrop();
        if (!withCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        request.into(view);
    }

    /**
     * Runs work on a background thread and hands its result to the listener on the main thread.
     * Work that fails gives null. A cancelled task calls no listener.
     */
    public static <T> MediaTask<T> runTask(Callable<T> work, ResultListener<T> listener) {
        MediaTask<T> task = new MediaTask<>(work, listener);
        task.execute();
        return task;
    }

    /**
     * Loads albums in the background and reports them: null (failure) as an error, none as empty.
     */
    public static MediaTask<Vector<MediaAlbum>> loadAlbums(Callable<Vector<MediaAlbum>> loader,
                                                           GetAlbumMediaResults results) {
        return runTask(loader, albums -> {
            if (albums == null) {
                results.getAlbumMediaError();
            } else if (albums.isEmpty()) {
                results.emptyAlbumMedia();
            } else {
                results.getAlbumMediaSuccess(albums);
            }
        });
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }

    public static class MediaTask<T> extends AsyncTask<Void, Void, T> {

        private final Callable<T> mWork;
        private final ResultListener<T> mListener;

        MediaTask(Callable<T> work, ResultListener<T> listener) {
            mWork = work;
            mListener = listener;
        }

        @Override
        protected T doInBackground(Void... params) {
            // Nothing may escape this thread: the app's crash handler would end the process.
            try {
                return mWork.call();
            } catch (Throwable e) {
                Log.e(TAG, "media task failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(T result) {
            mListener.onResult(result);
        }
    }
}
