/*
 * Maps a selected menu index to one of the SlidingMenu's three item actions. The actions are read
 * at the moment of selection, so assigning one later takes effect on the next selection.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import com.pelrorex.speakerbooster.volumebooster.core.data.MenuItemListener;

class SlidingMenuSwitchListener
    implements MenuItemListener
{

    final SlidingMenu menu;

    SlidingMenuSwitchListener(SlidingMenu menu)
    {
        this.menu = menu;
    }

    // Runs the action registered for the selected index, if any
    @Override
    public void onItemSelected(int index)
    {
        // Indices other than 0, 1 and 2 are ignored without error, and so are indices whose action
        // is null.
        if (index == 0 && menu.firstItemAction != null)
        {
            menu.firstItemAction.activate();
        } else
        if (index == 1 && menu.secondItemAction != null)
        {
            menu.secondItemAction.activate();
        } else
        if (index == 2 && menu.thirdItemAction != null)
        {
            menu.thirdItemAction.activate();
        }
    }
}
