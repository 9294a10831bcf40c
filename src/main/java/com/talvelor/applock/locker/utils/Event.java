/*
 * Lists app events for settings, language, locked apps and media lock outcomes.
 */
package com.talvelor.applock.locker.utils;

public enum Event {
    OFF_PREVENT_UNINSTALL_APP,
    LANGUAGE_CHANGED,
    APPS_LOCKED_CHANGED,

    UNLOCK_MEDIA_SUCCESS,
    UNLOCK_MEDIA_FAILED,
    LOCK_MEDIA_SUCCESS,
    LOCK_MEDIA_FAILED;
}
