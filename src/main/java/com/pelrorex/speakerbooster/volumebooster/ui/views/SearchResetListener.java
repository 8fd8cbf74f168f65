/*
 * Click listener that calls resetSearch on the SearchingView and then empties its input field.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.view.View;

class SearchResetListener
    implements android.view.View.OnClickListener
{

    final SearchingView searchView;

    SearchResetListener(SearchingView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view)
    {
        searchView.resetSearch();
        // The text is cleared after resetSearch, so resetSearch still sees the old field contents.
        searchView.inputField.setText("");
    }
}
