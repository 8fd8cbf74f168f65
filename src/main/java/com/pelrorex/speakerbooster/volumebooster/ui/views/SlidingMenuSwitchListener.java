package com.pelrorex.speakerbooster.volumebooster.ui.views;

import com.pelrorex.speakerbooster.volumebooster.core.data.MenuItemListener;

/**
 * Only indices 0, 1 and 2 map to actions. Any other index is ignored without error.
 */
class SlidingMenuSwitchListener
    implements MenuItemListener
{

    final SlidingMenu menu;

    SlidingMenuSwitchListener(SlidingMenu slidingmenu)
    {
        menu = slidingmenu;
    }

    // Runs the action registered for the selected index, if any
    @Override
    public void onItemSelected(int i)
    {
        if (i == 0 && menu.firstItemAction != null)
        {
            menu.firstItemAction.activate();
        } else
        if (i == 1 && menu.secondItemAction != null)
        {
            menu.secondItemAction.activate();
        } else
        if (i == 2 && menu.thirdItemAction != null)
        {
            menu.thirdItemAction.activate();
        }
    }
}
