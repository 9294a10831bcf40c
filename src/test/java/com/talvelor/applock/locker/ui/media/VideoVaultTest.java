/*
 * Robolectric tests of the video vault. A video in Movies/Clips is moved into a mirrored vault
 * folder with a ".video" suffix, after which the gallery closes and the vault album plays it from
 * its stored path. Refusing storage closes the video gallery with a toast. Backing out of
 * selection keeps the gallery open, and moving the only vault video out closes its album. Results
 * between screens are passed by hand with receiveResult, and slow moves are awaited with
 * waitUntil.
 */
package com.talvelor.applock.locker.ui.media;

import static com.talvelor.applock.locker.TestSupport.answerStorageRequest;
import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.clickItem;
import static com.talvelor.applock.locker.TestSupport.grantStorage;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.makeFile;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static com.talvelor.applock.locker.ui.media.PhotoVaultTest.confirm;
import static com.talvelor.applock.locker.ui.media.PhotoVaultTest.list;
import static com.talvelor.applock.locker.ui.media.PhotoVaultTest.openVaultTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.VideoView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.GalleryVideoActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.select.SelectVideosActivity;
import com.talvelor.applock.locker.ui.media.video.vault.detail.video.DetailVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** A video moves from the gallery into the vault and plays there. */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {
    private File clips;
    private File vaultClips;

    @Before
    public void twoVideosInAFolder() {
        File ext = grantStorage();
        clips = new File(ext, "Movies/Clips");
        // The vault keeps the source's relative path, so the clips land under
        // dont_remove/.vault/Movies/Clips.
        vaultClips = new File(ext, "dont_remove/.vault/Movies/Clips");
        makeFile(clips, "m1.mp4");
        makeFile(clips, "m2.mp4");
    }

    /** The drawer's video vault row, as the main screen opens it. */
    private static GalleryVideoActivity openVideoGallery(MainActivity main) {
        main.findViewById(R.id.nav_video_vault).performClick();
        return launch(GalleryVideoActivity.class, nextActivity(GalleryVideoActivity.class));
    }

    @Test
    public void movesAVideoInClosesTheGalleryAndPlaysItFromTheVault() {
        MainActivity main = openVaultTab().get();
        GalleryVideoActivity gallery = openVideoGallery(main);
        // The two videos in Clips make a single gallery album.
        clickItem(list(gallery, R.id.rv_gallery), 1, 0);
        Intent selectIntent = nextActivity(SelectVideosActivity.class);
        SelectVideosActivity select = launch(SelectVideosActivity.class, selectIntent);
        clickItem(list(select, R.id.rv_media), 2, 0);
        select.findViewById(R.id.tv_move_to_vault).performClick();
        waitUntil("the move", select::isFinishing);
        // Only the first of the two videos is chosen, so one stays in Clips and one is in the
        // vault.
        assertEquals(1, clips.list().length);
        assertEquals(1, vaultClips.list().length);
        File inVault = vaultClips.listFiles()[0];
        // The vault file keeps its ".mp4" name with ".video" added.
        assertTrue(inVault.getName().endsWith(".mp4.video"));

        // Once the select screen's result is handed back, the gallery closes too.
        shadowOf(gallery).receiveResult(selectIntent, shadowOf(select).getResultCode(), null);
        assertTrue(gallery.isFinishing());

        clickItem(list(main, R.id.rv_vault_albums), 1, 0);
        DetailAlbumMediaInVaultActivity album = launch(DetailAlbumMediaInVaultActivity.class,
                nextActivity(DetailAlbumMediaInVaultActivity.class));
        clickItem(list(album, R.id.rv_photos), 1, 0);
        DetailVideoActivity video = launch(DetailVideoActivity.class, nextActivity(DetailVideoActivity.class));
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        // The player is given the vault file's absolute path and is started, so the video plays
        // from inside the vault.
        assertEquals(inVault.getAbsolutePath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void withoutStoragePermissionTheGalleryAsksAndClosesWhenRefused() {
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, setUpPasscode("1357"));
        GalleryVideoActivity gallery = openVideoGallery(main);
        assertFalse(gallery.isFinishing());
        answerStorageRequest(gallery, false);
        // Refusing the request closes the gallery at once and shows the not-granted toast.
        assertTrue(gallery.isFinishing());
        assertEquals(app().getString(R.string.msg_alert_not_grant_storage_permissions), lastToast());
    }

    @Test
    public void aCancelledSelectionKeepsTheGalleryAndAVideoMovedOutClosesTheAlbum() {
        // A video already in the vault gives the vault tab an album to open later.
        makeFile(vaultClips, "v.mp4.video");
        MainActivity main = openVaultTab().get();
        GalleryVideoActivity gallery = openVideoGallery(main);
        clickItem(list(gallery, R.id.rv_gallery), 1, 0);
        Intent selectIntent = nextActivity(SelectVideosActivity.class);
        SelectVideosActivity select = launch(SelectVideosActivity.class, selectIntent);
        select.onBackPressed();
        // The result of backing out of selection is handed back, and it must leave the gallery
        // open.
        shadowOf(gallery).receiveResult(selectIntent, shadowOf(select).getResultCode(), null);
        assertFalse(gallery.isFinishing());

        clickItem(list(main, R.id.rv_vault_albums), 1, 0);
        DetailAlbumMediaInVaultActivity album = launch(DetailAlbumMediaInVaultActivity.class,
                nextActivity(DetailAlbumMediaInVaultActivity.class));
        clickItem(list(album, R.id.rv_photos), 1, 0);
        Intent videoIntent = nextActivity(DetailVideoActivity.class);
        DetailVideoActivity video = launch(DetailVideoActivity.class, videoIntent);
        video.findViewById(R.id.tv_move_out).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the video screen to close", video::isFinishing);
        assertTrue(new File(clips, "v.mp4").isFile());
        // Moving out the only video restores v.mp4 in Clips and removes the emptied vault folder.
        assertFalse(vaultClips.exists());
        shadowOf(album).receiveResult(videoIntent, shadowOf(video).getResultCode(), null);
        // The video screen's result makes the album close as well.
        assertTrue(album.isFinishing());
    }
}
