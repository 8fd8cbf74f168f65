/*
 * Click listener that does nothing. Setting it on a view makes that view clickable, so taps there
 * are consumed without any action.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.View;

class SearchNoOpListener
    implements android.view.View.OnClickListener
{

    final SearchingView searchView;

    SearchNoOpListener(SearchingView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view)
    {
    }
}
