/*
 * Binds DhikrItem entries to list rows inflated from the layout passed in, which must contain
 * txt_arabic_text and txt_english_text views. A recycled row is refilled in place, so every call
 * sets both texts.
 */
package com.lansalor.dhikr.asmahusna.dhikr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansalor.dhikr.asmahusna.R;

import java.util.List;

/**
 * Shows each entry's Arabic text and English text in a row of the given layout.
 */
public class DhikrAdapter extends ArrayAdapter<DhikrItem>
{
    /**
     * Kept because getView inflates this layout itself when the list offers no row to reuse.
     */
    private final int resource;

    public DhikrAdapter(Context context, int resource, List<DhikrItem> items)
    {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the row itself; the parent only
            // supplies the layout params.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        DhikrItem item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_arabic_text)).setText(item.getArabicText());
        ((TextView) row.findViewById(R.id.txt_english_text)).setText(item.getEnglishText());
        return row;
    }
}
