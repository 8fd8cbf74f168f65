/*
 * Sorts tracks by duration, longest first; for example, 300000 comes before 200000. Equal
 * durations fall back to ascending title order.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.track;

import java.util.Comparator;

final class DurationDescComparator implements Comparator<Track> {

  public int compare(Track left, Track right) {
    if (left.getDuration().compareTo(right.getDuration()) == 0) {
      return left.getTitle().compareTo(right.getTitle());
    }
    return -left.getDuration().compareTo(right.getDuration());
  }
}
