/*
 * Inflates the drawer layout into this FrameLayout and sends every row's click to one onClick that
 * dispatches on the view id. The switches are never toggled by their own state alone: each action
 * writes the store first and then sets the switch. State comes from three places: DataManager for
 * app lock, DevicePolicyManager mirrored into Utils for prevent-uninstall, and ThemeModules for
 * the restore e-mail; onActivityResume reads all three again. Screens, dialogs and list reloads go
 * through the host activity.
 */
package com.talvelor.applock.locker.ui.custom.navigationdrawer;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.service.receiver.MyDeviceAdminReceiver;
import com.talvelor.applock.locker.ui.custom.ChangeSecurityMailDialog;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.main.MainHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.intruder.IntruderMvpModel;
import com.talvelor.applock.locker.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.GalleryVideoActivity;
import com.talvelor.applock.locker.utils.LocaleManager;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.talvelor.applock.locker.utils.Utils;
import com.themes.ThemeModules;

/**
 * The START drawer of MainActivity: app lock and prevent-uninstall switches, the security mail,
 * and the entries to the theme store, video vault, intruder selfies, language, rate, share,
 * feedback and more apps. Screens are started through the host MainActivity.
 */
public class MyNavigationView extends FrameLayout implements View.OnClickListener {
    /** MainActivity.onActivityResult handles this request code for the device-admin screen. */
    public static final int REQUEST_DEVICE_ADMIN = 100;

    private SwitchCompat switchAppLock;
    private SwitchCompat switchPreventUninstall;
    private TextView tvSecurityMail;

    public MyNavigationView(Context context) {
        this(context, null);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true);
        switchAppLock = findViewById(R.id.switch_app_lock);
        switchPreventUninstall = findViewById(R.id.switch_prevent_uninstall);
        tvSecurityMail = findViewById(R.id.tv_security_mail);
        // Each id here must exist in view_navigation; a missing one makes findViewById return null
        // and the loop throws.
        int[] rows = {R.id.nav_app_lock, R.id.nav_prevent_uninstall, R.id.nav_security_mail,
                R.id.nav_change_lock_type, R.id.nav_video_vault, R.id.nav_intruder, R.id.nav_language,
                R.id.nav_rate, R.id.nav_share, R.id.nav_feedback, R.id.nav_more_apps};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        MainActivity host = getHost();
        // The drawer close below casts the direct parent to DrawerLayout and closes without
        // animation.
        int id = v.getId();
        // An entry that goes to another screen or app closes the drawer; the switches and the
        // dialogs (security mail, language) show their result in it, so it stays open for them.
        if (id != R.id.nav_app_lock && id != R.id.nav_prevent_uninstall
                && id != R.id.nav_security_mail && id != R.id.nav_language) {
            ((DrawerLayout) getParent()).closeDrawer(this, false);
        }
        if (id == R.id.nav_app_lock) {
            // The new state is the opposite of what the switch shows: checked becomes
            // enableAppLock(false).
            enableAppLock(!switchAppLock.isChecked());
        } else if (id == R.id.nav_prevent_uninstall) {
            // The switch decides the action: checked removes the admin, unchecked asks for it;
            // after the request the switch is not set here but follows the admin state on the next
            // refresh.
            if (switchPreventUninstall.isChecked()) {
                disableDeviceAdmin();
            } else {
                requestDeviceAdmin(host);
            }
        } else if (id == R.id.nav_security_mail) {
            ChangeSecurityMailDialog.show(host);
        } else if (id == R.id.nav_change_lock_type) {
            host.startChangeTypeLock();
        } else if (id == R.id.nav_video_vault) {
            host.toActivityNow(GalleryVideoActivity.class);
        } else if (id == R.id.nav_intruder) {
            // The album comes back through a callback, which either shows a toast or opens the
            // viewer.
            IntruderMvpModel.getIntruderPhotos(album -> openIntruderPhotos(host, album));
        } else if (id == R.id.nav_language) {
            LocaleManager.showDialog(host, LocaleManager.getLanguage(host), false);
        } else if (id == R.id.nav_rate) {
            MainHelper.rateApp(host);
        } else if (id == R.id.nav_share) {
            MainHelper.shareApp(host);
        } else if (id == R.id.nav_feedback) {
            MainHelper.sendFeedback(host);
        } else if (id == R.id.nav_more_apps) {
            MainHelper.moreApp(host);
        }
    }

    /** Stores the app-lock switch; the locked tab drops or shows its count accordingly. */
    public void enableAppLock(boolean enable) {
        // Store first, then switch, then the host reloads, so the list and the locked-tab text
        // read the new value.
        DataManager.getInstance(getContext()).setAppLockEnable(enable);
        switchAppLock.setChecked(enable);
        getHost().reloadListApps();
        getHost().setTextSlidingTabLocked();
    }

    /** Turns prevent-uninstall off: the device admin is removed if still active. */
    public void disableDeviceAdmin() {
        DevicePolicyManager dpm = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = getAdminComponent();
        // Removal is attempted only when the service exists and the admin is active; the
        // preference and switch go off in every case.
        if (dpm != null && dpm.isAdminActive(admin)) {
            dpm.removeActiveAdmin(admin);
        }
        Utils.setPreventUninstallApp(false);
        updatePreventUnInstallUi(false);
    }

    /** Called when the drawer opens: the switch follows whether the device admin is active. */
    public void refreshPreventUnInstallApps() {
        DevicePolicyManager dpm = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The preference is rewritten from the real admin state, so an admin revoked in system
        // settings turns the switch off on the next refresh.
        boolean active = dpm != null && dpm.isAdminActive(getAdminComponent());
        Utils.setPreventUninstallApp(active);
        updatePreventUnInstallUi(active);
    }

    public void updatePreventUnInstallUi(boolean enabled) {
        switchPreventUninstall.setChecked(enabled);
    }

    public void changeMailSuccess(String newMail) {
        showSecurityMail(newMail);
    }

    public void onActivityResume() {
        // Rereads all three settings, so changes made outside the drawer show when the host
        // resumes.
        switchAppLock.setChecked(DataManager.getInstance(getContext()).isAppLockEnabled());
        refreshPreventUnInstallApps();
        showSecurityMail(ThemeModules.getInstance().getRestoreEmail(getContext()));
    }

    private void showSecurityMail(String mail) {
        // A null or empty address shows the placeholder text instead.
        tvSecurityMail.setText(TextUtils.isEmpty(mail) ? getContext().getString(R.string.there_is_no_security_mail) : mail);
    }

    /** The result comes back to MainActivity.onActivityResult with request code 100. */
    private void requestDeviceAdmin(MainActivity host) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // The system screen is asked to activate this app's receiver and shows the explanation
        // text to the user.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent());
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, host.getString(R.string.msg_device_admin_explanation));
        host.startActivityForResult(intent, REQUEST_DEVICE_ADMIN);
    }

    private void openIntruderPhotos(MainActivity host, MediaAlbum album) {
        // An empty album only shows a toast; otherwise the viewer opens at the first photo.
        if (album.getMediaList().isEmpty()) {
            ToastUtils.show(R.string.msg_no_intruder_photo);
            return;
        }
        Intent intent = new Intent(host, ViewIntruderImageActivity.class);
        intent.putExtra("photo_album", album);
        intent.putExtra("indexFocus", 0);
        host.startActivity(intent);
    }

    private ComponentName getAdminComponent() {
        return new ComponentName(getContext(), MyDeviceAdminReceiver.class);
    }

    /** The drawer is inflated only by MainActivity's layout, with the activity as its context. */
    private MainActivity getHost() {
        // The cast throws ClassCastException if the view is inflated with any other context.
        return (MainActivity) getContext();
    }
}
