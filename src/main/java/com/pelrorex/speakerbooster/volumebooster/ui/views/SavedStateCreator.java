package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for SlidingMenu.BaseSavedStateMyView. The untyped Creator methods delegate to
 * the typed ones.
 */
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

    public final SlidingMenu.BaseSavedStateMyView[] newStateArray(int i)
    {
        return new SlidingMenu.BaseSavedStateMyView[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createState(parcel);
    }

    /**
     * Returns an array of size i with every element null.
     */
    @Override
    public Object[] newArray(int i)
    {
        return newStateArray(i);
    }
}
