/*
 * Describes a playable audio clip by its path and duration, with an equality test between two
 * clips.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

public interface AudioPlayable {
  String getPath();

  long getDuration();

  boolean isAudioEqual(AudioPlayable audioPlayable);
}
