package com.talvelor.applock.locker.ui.media.video.gallery.select;

import com.talvelor.applock.locker.ui.media.photo.gallery.select.SelectMediaActivity;

/**
 * The videos of one gallery album ("video_album"), each with a checkbox. The chosen videos move
 * into the vault; the screen then closes with RESULT_OK, which closes the video gallery too.
 */
public class SelectVideosActivity extends SelectMediaActivity {

    @Override
    protected String getAlbumExtraKey() {
        return "video_album";
    }
}
