/*
 * Runs on completion to detach the media's surface view from its callback and container. It then
 * tells native code by the media's hash code, decrements the play count, and releases the
 * current-media slot if this media holds it.
 */
package com.elrovan;

final class MediaCompletionTask implements Runnable {
  
  final Media media;
  
  MediaCompletionTask(Media media) {
    this.media = media;
  }

  public final void run() {
    if (this.media.surfaceView != null) {
      this.media.surfaceView.getHolder().removeCallback(this.media);  
      
      if (this.media.container != null) {
        this.media.container.removeView(this.media.surfaceView);
      }

      this.media.surfaceView = null;
    }

    JniWrapper.nativeMediaComplete(this.media.hashCode());
    
    --this.media.playCount;

    if (Media.current == this.media) {
      Media.current = null;
    }
  }
}
