/*
 * Runs FileManager.deleteMediaFiles on each list passed to execute on a background thread, then
 * reports completion through Callback on the main thread.
 */
package com.talvelor.applock.locker.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

/**
 * Deletes the files of the given media in the background, then calls back once on the main thread.
 */
public class DeleteMediaFilesTask extends AsyncTask<ArrayList<MediaObj>, Void, Void> {

    private final Callback mCallback;

    public DeleteMediaFilesTask(Context context, Callback callback) {
        mCallback = callback;
    }

    @SafeVarargs
    @Override
    protected final Void doInBackground(ArrayList<MediaObj>... lists) {
        try {
            for (ArrayList<MediaObj> list : lists) {
                FileManager.deleteMediaFiles(list);
            }
        } catch (Throwable e) {
            Log.e("DeleteMediaFilesTask", "delete failed", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        mCallback.onDeleted();
    }

    public interface Callback {
        void onDeleted();
    }
}
