package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.talvelor.applock.locker.ui.media.base.FileManager;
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
    private static int getFrontCameraId() {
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
     * Saves the JPEG bytes as intruder_<time>.jpg in the intruder folder.
     */
    private static void savePhoto(byte[] jpeg) {
        MediaHelper.createPrivateIntruderFolder();
        File file = FileManager.getUniqueFile(MediaHelper.getIntruderFolder(),
                "intruder_" + System.currentTimeMillis() + ".jpg", "");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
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
