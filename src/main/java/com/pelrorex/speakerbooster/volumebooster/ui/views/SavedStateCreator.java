/*
 * Parcelable creator that rebuilds SlidingMenu.BaseSavedStateMyView from a parcel and allocates
 * arrays of it. The raw Creator overrides delegate to the typed helpers, so even the Object-typed
 * signatures yield BaseSavedStateMyView instances and arrays.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
    implements android.os.Parcelable.Creator
{

    SavedStateCreator()
    {
    }

    public final SlidingMenu.BaseSavedStateMyView createState(Parcel parcel)
    {
        return new SlidingMenu.BaseSavedStateMyView(parcel);
    }

    public final SlidingMenu.BaseSavedStateMyView[] newStateArray(int size)
    {
        // The array's runtime type is BaseSavedStateMyView[], so a cast of the result to that type
        // succeeds.
        return new SlidingMenu.BaseSavedStateMyView[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createState(parcel);
    }

    /**
     * Returns an array of the given size with every element null.
     */
    @Override
    public Object[] newArray(int size)
    {
        return newStateArray(size);
    }
}
