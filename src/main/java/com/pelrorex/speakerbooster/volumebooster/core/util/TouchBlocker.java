/*
 * Returns true for every touch, so the view it is attached to consumes all touch events and views
 * beneath it in the container receive none.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker
  implements View.OnTouchListener
{
  TouchBlocker(NativeLayoutListener parent)
  {
    this.parent = parent;
  }
  
  final NativeLayoutListener parent;
  
  public boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }
}
