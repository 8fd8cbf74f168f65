/*
 * Click listener that empties the SearchingView's input field. Unlike SearchResetListener, it does
 * not call resetSearch first.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.View;

class SearchTextClearListener
    implements android.view.View.OnClickListener
{

    final SearchingView searchView;

    SearchTextClearListener(SearchingView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view)
    {
        searchView.inputField.setText("");
    }
}
