/*
 * Robolectric tests of the photo vault: moving photos from DCIM/Camera and Pictures/Shots into a
 * mirrored path under dont_remove/.vault with a ".photo" suffix, showing them there, and moving
 * them out or deleting them. The UI tests drive the gallery, select, album and photo screens,
 * handing results between them and waiting on file or list counts. The last two tests call
 * FileManager and DeviceMediaManager directly for name clashes and migration. The openVaultTab,
 * list and confirm helpers are shared with the other vault tests.
 */
package com.talvelor.applock.locker.ui.media;

import static com.talvelor.applock.locker.TestSupport.answerStorageRequest;
import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.clickItem;
import static com.talvelor.applock.locker.TestSupport.grantStorage;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.makeFile;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.media.base.DeviceMediaManager;
import com.talvelor.applock.locker.ui.media.base.FileManager;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.gallery.GalleryMediaActivity;
import com.talvelor.applock.locker.ui.media.photo.gallery.select.SelectMediaActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.photo.DetailPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/** Photos move from the gallery into the vault, show there, and move out or are deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    /**
     * The exact toast text shown when an action runs with nothing chosen, compared literally.
     */
    private static final String CHOOSE_ONE = "Please choose at least one item";
    private File ext;
    private File camera;
    private File vaultCamera;

    @Before
    public void photosInTwoFolders() {
        ext = grantStorage();
        camera = new File(ext, "DCIM/Camera");
        vaultCamera = new File(ext, "dont_remove/.vault/DCIM/Camera");
        // Two photos in one folder and one in another give the gallery two albums: Camera, listed
        // first, with two items, and Shots with one.
        makeFile(camera, "a.jpg");
        makeFile(camera, "b.jpg");
        makeFile(new File(ext, "Pictures/Shots"), "c.png");
    }

    /** The main screen the app starts after setup, on its vault tab. */
    static ActivityController<MainActivity> openVaultTab() {
        // setup() runs the activity through create, start and resume before the pager is moved to
        // the page index the activity reports for its vault tab.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, setUpPasscode("1357")).setup();
        screen.get().mViewPager.setCurrentItem(screen.get().indexFrmVault());
        // Lets work queued on the main looper run, so the tab switch has taken effect before
        // callers inspect views.
        idle();
        return screen;
    }

    private GalleryMediaActivity openGallery(MainActivity main) {
        main.findViewById(R.id.btn_add).performClick();
        return launch(GalleryMediaActivity.class, nextActivity(GalleryMediaActivity.class));
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps a button of the dialog shown last (the platform's or androidx's AlertDialog). */
    static void confirm(int button) {
        // The assertion makes a missing or dismissed dialog fail here, instead of clicking a
        // button of an older one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                : ((AlertDialog) dialog).getButton(button)).performClick();
        // Runs whatever the button's click handler posted before the caller goes on.
        idle();
    }

    @Test
    public void movesTwoPhotosInShowsThemThenMovesOneOutAndDeletesTheOther() {
        ActivityController<MainActivity> mainScreen = openVaultTab();
        MainActivity main = mainScreen.get();
        GalleryMediaActivity gallery = openGallery(main);
        clickItem(list(gallery, R.id.rv_gallery), 2, 0);
        SelectMediaActivity select = launch(SelectMediaActivity.class, nextActivity(SelectMediaActivity.class));
        clickItem(list(select, R.id.rv_media), 2, 0);
        clickItem(list(select, R.id.rv_media), 2, 1);
        select.findViewById(R.id.tv_move_to_vault).performClick();
        // The move is awaited rather than asserted at once; the select screen finishing marks its
        // end.
        waitUntil("the move", select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(0, camera.list().length);
        // Each moved photo keeps its name plus ".photo", under the same relative path inside the
        // vault, and the source folder is left empty.
        assertTrue(new File(vaultCamera, "a.jpg.photo").isFile() && new File(vaultCamera, "b.jpg.photo").isFile());

        clickItem(list(main, R.id.rv_vault_albums), 1, 0);
        DetailAlbumMediaInVaultActivity album = launch(DetailAlbumMediaInVaultActivity.class,
                nextActivity(DetailAlbumMediaInVaultActivity.class));
        clickItem(list(album, R.id.rv_photos), 2, 0);
        DetailPhotoActivity photo = launch(DetailPhotoActivity.class, nextActivity(DetailPhotoActivity.class));
        String shown = ((TextView) photo.findViewById(R.id.tv_toolbar_title)).getText().toString();
        // Either photo may be listed first, so the title is only checked to be one of the two
        // names.
        assertTrue(shown, shown.equals("a.jpg") || shown.equals("b.jpg"));

        // The toolbar button enters selection mode, so the next tap selects the first photo
        // instead of opening it.
        album.findViewById(R.id.img_toolbar_right).performClick();
        clickItem(list(album, R.id.rv_photos), 2, 0);
        album.findViewById(R.id.img_unlock).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the move out", () -> camera.list().length == 1);
        // Both conditions are awaited: the file reaching DCIM/Camera and the album list dropping
        // from two items to one.
        waitUntil("the album to shrink", () -> list(album, R.id.rv_photos).getAdapter().getItemCount() == 1);

        album.findViewById(R.id.img_toolbar_right).performClick();
        clickItem(list(album, R.id.rv_photos), 1, 0);
        album.findViewById(R.id.img_trash).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the delete", () -> list(album, R.id.rv_photos).getAdapter().getItemCount() == 0);
        // Deleting the last photo removes the vault's Camera folder itself; the photo moved out
        // earlier is still in DCIM/Camera.
        assertFalse(vaultCamera.exists());
        assertEquals(1, camera.list().length);
        album.onBackPressed();
        assertTrue(album.isFinishing());
        // Pausing and resuming the main screen makes its vault tab reload, and with the folder
        // gone the album count drops to zero.
        mainScreen.pause().resume();
        waitUntil("the vault tab to empty", () -> list(main, R.id.rv_vault_albums).getAdapter().getItemCount() == 0);
    }

    @Test
    public void withoutStoragePermissionTheGalleryAsksAndListsTheAlbumsOnceGranted() {
        // With the permission denied, the gallery has to ask for it and must not close while
        // waiting.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openVaultTab().get().findViewById(R.id.btn_add).performClick();
        ActivityController<GalleryMediaActivity> gallery = Robolectric.buildActivity(GalleryMediaActivity.class,
                nextActivity(GalleryMediaActivity.class)).setup();
        assertFalse(gallery.get().isFinishing());

        // The gallery is paused while the request is answered and then resumed; only then do both
        // albums appear.
        gallery.pause();
        answerStorageRequest(gallery.get(), true);
        gallery.resume();
        waitUntil("the albums", () -> list(gallery.get(), R.id.rv_gallery).getAdapter().getItemCount() == 2);
    }

    @Test
    public void albumSelectionModeMovesWholeAlbumsOnceOneIsChosen() {
        GalleryMediaActivity gallery = openGallery(openVaultTab().get());
        RecyclerView albums = list(gallery, R.id.rv_gallery);
        clickItem(albums, 2, 0);
        // Outside selection mode a tap opens the album, so that started intent is taken off the
        // queue before the mode is switched.
        nextActivity(SelectMediaActivity.class);
        shadowOf(gallery).clickMenuItem(R.id.action_select_folder);
        assertTrue(gallery.findViewById(R.id.btn_select_done).isShown());
        gallery.findViewById(R.id.btn_select_done).performClick();
        // Pressing done with no album chosen only shows the toast; the selection screen stays
        // usable for the next taps.
        assertEquals(CHOOSE_ONE, lastToast());
        idle();

        clickItem(albums, 2, 0);
        clickItem(albums, 2, 1);
        gallery.findViewById(R.id.btn_select_done).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the move", gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Both albums are moved whole after the confirm: both source folders end up empty,
        // Camera's two photos land in the vault, and Shots keeps its own path.
        assertEquals(0, camera.list().length + new File(ext, "Pictures/Shots").list().length);
        assertEquals(2, vaultCamera.list().length);
        assertTrue(new File(ext, "dont_remove/.vault/Pictures/Shots/c.png.photo").isFile());
    }

    @Test
    public void doneWithNothingChosenAsksForAtLeastOne() {
        // A photo already in the vault gives the vault tab one album to open.
        makeFile(vaultCamera, "v.jpg.photo");
        MainActivity main = openVaultTab().get();
        clickItem(list(main, R.id.rv_vault_albums), 1, 0);
        DetailAlbumMediaInVaultActivity album = launch(DetailAlbumMediaInVaultActivity.class,
                nextActivity(DetailAlbumMediaInVaultActivity.class));
        album.findViewById(R.id.img_toolbar_right).performClick();
        for (int action : new int[]{R.id.img_trash, R.id.img_unlock}) {
            // Resetting before each tap keeps a toast from the previous action from satisfying the
            // check.
            ShadowToast.reset();
            album.findViewById(action).performClick();
            idle();
            assertEquals(CHOOSE_ONE, lastToast());
        }

        GalleryMediaActivity gallery = openGallery(main);
        clickItem(list(gallery, R.id.rv_gallery), 2, 0);
        SelectMediaActivity select = launch(SelectMediaActivity.class, nextActivity(SelectMediaActivity.class));
        select.findViewById(R.id.tv_select_all).performClick();
        // A second select-all clears the selection again, so the move that follows has nothing
        // chosen.
        select.findViewById(R.id.tv_select_all).performClick();
        ShadowToast.reset();
        select.findViewById(R.id.tv_move_to_vault).performClick();
        assertEquals(CHOOSE_ONE, lastToast());
        assertFalse(select.isFinishing());
        // Neither side changes: both camera photos stay put and the vault photo is untouched.
        assertEquals(2, camera.list().length);
        assertTrue(new File(vaultCamera, "v.jpg.photo").isFile());
    }

    @Test
    public void photoDetailMoveOutAndDeleteCloseTheAlbumButBackDoesNot() {
        makeFile(vaultCamera, "v.jpg.photo");
        makeFile(vaultCamera, "w.jpg.photo");
        ActivityController<MainActivity> mainScreen = openVaultTab();
        MainActivity main = mainScreen.get();
        // Three rounds on the same album: 0 stands for pressing back on the photo screen, and the
        // other two press its move-out and delete buttons.
        for (int action : new int[]{0, R.id.tv_move_out, R.id.tv_delete}) {
            clickItem(list(main, R.id.rv_vault_albums), 1, 0);
            Intent albumIntent = nextActivity(DetailAlbumMediaInVaultActivity.class);
            DetailAlbumMediaInVaultActivity album = launch(DetailAlbumMediaInVaultActivity.class, albumIntent);
            // The main screen is paused while the album is in front, so its resume at the end of
            // the round reloads the vault tab.
            mainScreen.pause();
            // The album holds two photos in the first two rounds and one in the last, after the
            // move-out has taken one away.
            clickItem(list(album, R.id.rv_photos), action == R.id.tv_delete ? 1 : 2, 0);
            Intent photoIntent = nextActivity(DetailPhotoActivity.class);
            DetailPhotoActivity photo = launch(DetailPhotoActivity.class, photoIntent);
            if (action == 0) {
                photo.onBackPressed();
            } else {
                photo.findViewById(action).performClick();
                confirm(DialogInterface.BUTTON_POSITIVE);
                waitUntil("the photo screen to close", photo::isFinishing);
            }
            // Back leaves the result as cancelled; move-out and delete report that the media
            // changed.
            assertEquals(action == 0 ? Activity.RESULT_CANCELED : DetailPhotoActivity.RESULT_MEDIA_CHANGED, shadowOf(photo).getResultCode());
            // Results are handed back by hand; the album closes only when told the media changed.
            shadowOf(album).receiveResult(photoIntent, shadowOf(photo).getResultCode(), null);
            assertEquals(action != 0, album.isFinishing());
            // In the back round the album is still open, so it is backed out of here to reach the
            // main screen.
            if (action == 0) {
                album.onBackPressed();
            }
            shadowOf(main).receiveResult(albumIntent, shadowOf(album).getResultCode(), null);
            mainScreen.resume();
            idle();
        }
        // The camera folder holds its two photos plus the one moved out; the other vault photo was
        // deleted.
        assertEquals(3, camera.list().length);
        waitUntil("the vault tab to empty", () -> list(main, R.id.rv_vault_albums).getAdapter().getItemCount() == 0);
        assertFalse(vaultCamera.exists());
    }

    @Test
    public void movesNeverOverwriteAndMoveOutRebuildsTheFolder() {
        File shots = new File(ext, "Pictures/Shots");
        Vector<MediaAlbum> albums = DeviceMediaManager.getGalleryAlbums(true, true);
        // The first gallery album is Camera, and the call returns how many items were moved, 2
        // here.
        assertEquals(2, FileManager.moveMediaToVault(albums.get(0).getMediaList()));
        makeFile(camera, "a.jpg");
        // Moving a fresh a.jpg into a vault that already holds a.jpg.photo gives it the name "a
        // (1).jpg.photo" instead of overwriting.
        FileManager.moveMediaToVault(DeviceMediaManager.getGalleryAlbums(true, true).get(0).getMediaList());
        assertEquals(names("a.jpg.photo", "a (1).jpg.photo", "b.jpg.photo"), names(vaultCamera.list()));
        // The delete only succeeds on an empty folder; the move-out later has to create the folder
        // again.
        assertTrue(camera.delete());
        // The Shots album listed at the start is moved in, and a new c.png is then made so that
        // the move-out meets a clash.
        FileManager.moveMediaToVault(albums.get(1).getMediaList());
        makeFile(shots, "c.png");

        ArrayList<MediaObj> all = new ArrayList<>();
        for (MediaAlbum album : DeviceMediaManager.getPrivateAlbums(true, true)) {
            all.addAll(album.getMediaList());
        }
        // All four vault files come out: the three Camera names return unchanged, and the Shots
        // photo meets the new c.png, so it is renamed to "c (1).png".
        assertEquals(4, FileManager.moveMediaOutOfVault(all));
        assertEquals(names("a.jpg", "a (1).jpg", "b.jpg"), names(camera.list()));
        assertEquals(names("c.png", "c (1).png"), names(shots.list()));
        // The vault root is left with no subfolders once everything has moved out.
        assertEquals(0, FileManager.getVaultFolder().list().length);
    }

    @Test
    public void oldVaultNamesAreMappedAndAgainChangeNothing() {
        // Both files are given names in the older form the migration takes: one under an older
        // root folder, one with an older suffix in the current vault.
        makeFile(new File(ext, "ZG9udF9yZW1vdmU=/.vault/DCIM/Camera"), "x.jpgLnBob3Rv");
        makeFile(new File(ext, "dont_remove/.vault/Movies"), "y.mp4LnZpZGVv");
        FileManager.migrateMappingExtensionData();
        // Running the migration a second time must leave the result of the first run as it is.
        FileManager.migrateMappingExtensionData();
        assertFalse(new File(ext, "ZG9udF9yZW1vdmU=").exists());
        assertEquals(names("x.jpg.photo"), names(vaultCamera.list()));
        Vector<MediaAlbum> albums = DeviceMediaManager.getPrivateAlbums(true, true);
        // After migration the Camera album is listed first with a photo, and the Movies file shows
        // as a video named "y.mp4", without the suffix.
        assertEquals("Camera", albums.get(0).getName());
        assertTrue(albums.get(0).getMediaList().get(0).isPhoto());
        assertEquals("y.mp4", albums.get(1).getMediaList().get(0).getName());
        assertTrue(albums.get(1).getMediaList().get(0).isVideo());
    }

    private static Set<String> names(String... names) {
        // Comparing sets makes the checks independent of the order File.list returns.
        return new HashSet<>(Arrays.asList(names));
    }
}
