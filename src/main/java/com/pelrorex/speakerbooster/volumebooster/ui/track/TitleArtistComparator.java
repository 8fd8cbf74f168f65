/*
 * Sorts tracks by title and then by artist when titles are equal, using case-sensitive
 * String.compareTo; a null title or artist throws NullPointerException.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.track;

import java.util.Comparator;

final class TitleArtistComparator implements Comparator<Track> {

  public int compare(Track left, Track right) {
    String strL;
    String strR;
    if (left.getTitle().compareTo(right.getTitle()) == 0) {
      strL = left.getArtist();
      strR = right.getArtist();
    } else {
      strL = left.getTitle();
      strR = right.getTitle();
    }
    return strL.compareTo(strR);
  }
}
