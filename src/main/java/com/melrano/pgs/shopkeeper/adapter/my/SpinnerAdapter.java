/*
 * Feeds a spinner from a string array, highlighting the item at checkPosition in the open
 * drop-down list with a red colour while all other rows and the closed view are black. Text is
 * centred in the list and sized from one dimension resource. setPosition moves the highlight and
 * redraws the rows.
 */
package com.melrano.pgs.shopkeeper.adapter.my;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;
    /**
     * The same array given to the superclass; both views index it by position directly.
     */
    private String [] mStringArray;
    /**
     * Index of the highlighted drop-down row; a value that matches no position highlights nothing.
     */
    private int checkPosition;

    public SpinnerAdapter(Context context, String[] objects, int checkPosition) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.mContext    = context;
        this.mStringArray = objects;
        this.checkPosition = checkPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only inflated when none is supplied; its text, colour,
        // size and gravity are all reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextColor(mContext.getResources().getColor(checkPosition==position ? R.color.text_red_CC5C2F : R.color.text_black_333333));
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_8));
        tv.setGravity(Gravity.CENTER);
        return convertView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_8));
        // The closed spinner view always uses black, even for the checked item.
        tv.setTextColor(mContext.getResources().getColor(R.color.text_black_333333));
        return convertView;
    }

    public void setPosition(int position) {
        this.checkPosition = position;
        // Notifying makes the drop-down rows rebind, so the red highlight moves to the new
        // position.
        notifyDataSetChanged();
    }
}
