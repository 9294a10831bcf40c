package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.themes.custom.UnlockAppView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Intruder selfies: a photo from the front camera, saved in the intruder folder.
 */
public class SelfieHelper {

    private static final String TAG = "SelfieHelper";

    /**
     * Index of the first front camera, or -1 when there is none.
     */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the JPEG bytes as intruder_<time>.jpg in the intruder folder; returns the file, or null.
     */
    public static File savePhoto(byte[] jpeg) {
        MediaHelper.createPrivateIntruderFolder();
        File folder = MediaHelper.getIntruderFolder();
        long time = System.currentTimeMillis();
        File file = new File(folder, "intruder_" + time + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "intruder_" + time + "_" + i + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
            return null;
        }
    }

    /**
     * What the lock view calls on a wrong password: takes one front-camera photo and saves it.
     * Without a front camera, or while the camera is busy, nothing is taken.
     */
    public static class CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {

        // Kept until the picture arrives: the preview needs a surface.
        private SurfaceTexture mPreviewTexture;

        public CaptureRequestHandler(Context context) {
        }

        @Override
        public void onCaptureRequest() {
            int cameraId = getFrontCameraId();
            if (cameraId < 0) {
                return;
            }
            Camera camera = null;
            try {
                camera = Camera.open(cameraId);
                mPreviewTexture = new SurfaceTexture(0);
                camera.setPreviewTexture(mPreviewTexture);
                camera.startPreview();
                camera.takePicture(null, null, (data, cam) -> {
                    savePhoto(data != null ? data : new byte[0]);
                    cam.release();
                });
            } catch (Exception e) {
                Log.e(TAG, "selfie not taken", e);
                if (camera != null) {
                    camera.release();
                }
            }
        }
    }
}
