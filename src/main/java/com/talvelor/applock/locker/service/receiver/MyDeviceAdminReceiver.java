package com.talvelor.applock.locker.service.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvelor.applock.locker.utils.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Device admin behind "prevent uninstall": while it is active the app cannot be uninstalled.
 * When the user turns it off (here or in the system settings) the drawer is told through
 * {@link Event#OFF_PREVENT_UNINSTALL_APP}.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        EventBus.getDefault().post(Event.OFF_PREVENT_UNINSTALL_APP);
    }
}
