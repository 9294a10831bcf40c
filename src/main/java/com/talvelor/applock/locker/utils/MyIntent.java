/*
 * Groups string constants used as intent actions and as extra or bundle keys. Interface fields are
 * implicitly public, static and final, so any class can refer to them directly.
 */
package com.talvelor.applock.locker.utils;

public interface MyIntent {

  String ActionFromUnlockView = "com.tohsoft.app.locker.applock.action";
  String FingerprintResultAuthen = "com.tohsoft.result.authen";
  String REMOVE_MEDIA_URI = "REMOVE_MEDIA_URI";

  String PHOTO_ALBUM = "photo_album";
  String VIDEO_ALBUM = "video_album";
  String VIDEO_DETAIL = "video_detail";
  String APP_ID_APP_THEME = "APP_ID_APP_THEME";
  String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";
  String IS_APP_THEM_INSTALLED = "IS_APP_THEM_INSTALLED";
  String IS_USE_THEME_DEFAULT = "IS_USE_THEME_DEFAULT";
  String BUNDLE_THEME = "BUNDLE_THEME";
  String THEME_SUBJECT = "THEME_SUBJECT";
  String ACTION = "ACTION";
  String INDEX_THEME = "INDEX_THEME";

  String TYPE = "TYPE";

  String RESTART_APP_BY_CHANGE_LANGUAGE = "RESTART_APP_BY_CHANGE_LANGUAGE";

}
