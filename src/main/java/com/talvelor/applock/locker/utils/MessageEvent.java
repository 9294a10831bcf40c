/*
 * Carries one Event value fixed at construction, plus folder paths and a media object that can be
 * set later; a getter returns null for whichever of these was never set.
 */
package com.talvelor.applock.locker.utils;

import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.List;

public class MessageEvent {

  private Event event;
  private List<String> folderPaths;
  private MediaObj mediaObj;

  public MessageEvent(Event event) {
    this.event = event;
  }

  public Event getEvent() {
    return event;
  }

  public List<String> getFolderPaths() {
    return folderPaths;
  }

  public MediaObj getMediaObj() {
    return mediaObj;
  }

  public void setFolderPaths(List<String> folderPaths) {
    this.folderPaths = folderPaths;
  }

  public void setMediaObj(MediaObj mediaObj) {
    this.mediaObj = mediaObj;
  }
}
