/*
 * When playback completes, posts the media's stop runnable to its activity's UI thread.
 */
package com.elrovan;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
  
  final Media media;
  
  MediaCompletionListener(Media media) {
    this.media = media;
  }

  public final void onCompletion(MediaPlayer mp) {
    media.activity.runOnUiThread(media.stopRunnable);
  }
}
