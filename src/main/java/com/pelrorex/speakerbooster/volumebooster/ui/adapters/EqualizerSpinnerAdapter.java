/*
 * Feeds a spinner from the public items list, showing each item's toString() in one text view set
 * in the app's primary typeface. getItem already converts to String, so getView can cast its
 * result directly. Items are read on every call, so after the list changes the spinner refreshes
 * only once notifyDataSetChanged is called.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class EqualizerSpinnerAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public EqualizerSpinnerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        // A row is inflated and styled only when no recycled view is passed in. The holder is
        // stored as the view's tag, so recycled rows skip findViewById and the typeface lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_equalizer_text, parent, false);
            holder = new SpinnerViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_item_spinner_equalizer);
            holder.textView.setTypeface(FontHelper.getPrimaryTypeface(context));
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.textView.setText((String) getItem(position));
        return convertView;
    }
}
