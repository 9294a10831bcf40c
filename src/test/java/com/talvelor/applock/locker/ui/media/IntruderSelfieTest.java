/*
 * Robolectric tests checking that each wrong passcode entered on the return unlock screen writes
 * one photo into the hidden intruder folder. They also check that the drawer's intruder row opens
 * a pager over those photos, and that saving copies the shown photo into a gallery folder only
 * once the dialog is confirmed. Before each test, setup grants storage, registers a front camera
 * with the camera shadow and sets passcode 1357. The second test clears that camera to show that
 * no photo is taken without one.
 */
package com.talvelor.applock.locker.ui.media;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.enterPasscode;
import static com.talvelor.applock.locker.TestSupport.grantStorage;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.ui.media.PhotoVaultTest.confirm;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.talvelor.applock.locker.ui.unlock_app.UnlockAppOnResume2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/** A wrong password takes an intruder photo, which can be viewed and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class IntruderSelfieTest {
    private File intruders;
    private File saved;
    private Intent mainIntent;

    @Before
    public void frontCameraAndPasscode() {
        File ext = grantStorage();
        // The photos are looked for here, under the granted storage root; the second test only
        // ever expects this folder to be absent or empty.
        intruders = new File(ext, "dont_remove/.intruder");
        saved = new File(ext, "Intruder selfie");
        // Registering camera index 0 as front-facing lets the unlock screen find a front camera;
        // once it is cleared, a wrong passcode leaves no photo.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // The intent returned here opens MainActivity already set up with this passcode.
        mainIntent = setUpPasscode("1357");
    }

    /** The unlock screen the app shows on return, as ThemeStoreActivity starts it. */
    private View unlockScreen() {
        return launch(UnlockAppOnResume2Activity.class, new Intent(app(), UnlockAppOnResume2Activity.class))
                .getWindow().getDecorView();
    }

    @Test
    public void wrongPasswordsTakePhotosThatTheDrawerShowsAndSaves() {
        View unlock = unlockScreen();
        enterPasscode(unlock, "2468");
        // The count goes from 0 to 1 and then to 2, so each wrong attempt must add exactly one
        // file and must not overwrite the last.
        assertEquals(1, intruders.list().length);
        enterPasscode(unlock, "8642");
        assertEquals(2, intruders.list().length);

        MainActivity main = launch(MainActivity.class, mainIntent);
        main.findViewById(R.id.nav_intruder).performClick();
        ViewIntruderImageActivity viewer = launch(ViewIntruderImageActivity.class,
                nextActivity(ViewIntruderImageActivity.class));
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.vp_photos)).getAdapter().getCount());
        // The toolbar title is taken as the file name of the photo on screen, and is later matched
        // against what the save writes.
        String shown = ((TextView) viewer.findViewById(R.id.tv_toolbar_title)).getText().toString();
        View save = viewer.findViewById(R.id.tv_save_to_gallery);
        save.performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // The check passes if the save folder was never created or exists but is empty, since a
        // cancelled dialog may leave either.
        assertFalse(saved.exists() && saved.list().length > 0);

        save.performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.msg_success), lastToast());
        // The saved folder must hold just the shown name, and the original must stay in the
        // intruder folder, so the save is a copy rather than a move.
        assertArrayEquals(new String[]{shown}, saved.list());
        assertTrue(new File(intruders, shown).isFile());
    }

    @Test
    public void theRightPasswordOrNoFrontCameraTakesNoPhoto() {
        View unlock = unlockScreen();
        enterPasscode(unlock, "1357");
        // The camera is cleared only after the correct attempt, so that attempt still has a front
        // camera and the empty folder comes from the passcode being right.
        ShadowCamera.clearCameraInfo();
        enterPasscode(unlockScreen(), "2468");
        assertFalse(intruders.exists() && intruders.list().length > 0);
    }
}
