/*
 * Plays one vault video in a VideoView and offers the same move-out and delete actions as the
 * photo screen, through DetailAlbumPhotoInVaultHelper. All views are found with findViewById in
 * onCreate. onDestroy cancels the helper's pending tasks and stops playback.
 */
package com.talvelor.applock.locker.ui.media.video.vault.detail.video;

import android.os.Bundle;
import android.widget.VideoView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.talvelor.applock.locker.utils.DialogUtils;

import java.util.Collections;
import java.util.List;

/**
 * Plays the item "indexFocus" of the album passed as "video_album"; a tap pauses or resumes. The
 * video can be moved out of the vault or deleted; the screen then closes with
 * RESULT_MEDIA_CHANGED, which closes the album screen too.
 */
public class DetailVideoActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    /**
     * Differs from the photo screen's 2323, so the album screen can tell the two results apart.
     */
    public static final int RESULT_MEDIA_CHANGED = 2324;

    private VideoView mVideoView;
    private DetailAlbumPhotoInVaultHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        ViewToolBar toolbar = new ViewToolBar(this, findViewById(R.id.view_root));
        toolbar.setItfToolbarClickListener(this);
        mHelper = new DetailAlbumPhotoInVaultHelper(this);

        MediaAlbum album = (MediaAlbum) getIntent().getSerializableExtra("video_album");
        // indexFocus indexes the album's full media list with no filtering by type. A missing
        // extra means 0, and an index out of range throws.
        MediaObj video = album.getMediaList().get(getIntent().getIntExtra("indexFocus", 0));
        toolbar.showTextTitle(video.getName());

        mVideoView = findViewById(R.id.video_view);
        mVideoView.setVideoPath(video.getPath());
        // A tap toggles between pause and play, depending on whether playback is running at that
        // moment.
        mVideoView.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        });
        // VideoView holds the start request until the file is prepared, so it can be called right
        // after setVideoPath.
        mVideoView.start();

        // Built once, since the screen only ever shows this one video.
        List<MediaObj> items = Collections.singletonList(video);
        findViewById(R.id.tv_move_out).setOnClickListener(v ->
                DialogUtils.showConfirmDialog(this, R.string.media_confirm_move_out_this,
                        (dialog, which) -> mHelper.moveMediaOutOfVault(items, this::onMediaChanged)));
        findViewById(R.id.tv_delete).setOnClickListener(v ->
                DialogUtils.showConfirmDialog(this, R.string.media_confirm_delete_this,
                        (dialog, which) -> {
                            // Only delete stops playback first. After a move-out, playback runs
                            // until finish leads to onDestroy.
                            mVideoView.stopPlayback();
                            mHelper.deleteMedia(items, this::onMediaChanged);
                        }));
    }

    /**
     * finish leads to onDestroy, which cancels the tasks and stops playback.
     */
    private void onMediaChanged() {
        setResult(RESULT_MEDIA_CHANGED);
        finish();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.cancelAllTasks();
        mVideoView.stopPlayback();
    }
}
