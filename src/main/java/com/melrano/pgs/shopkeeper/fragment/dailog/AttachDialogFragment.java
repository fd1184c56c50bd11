/*
 * Dialog fragment base that keeps the attached activity in mContext and shows itself under a
 * time-based tag.
 */
package com.melrano.pgs.shopkeeper.fragment.dailog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class AttachDialogFragment extends DialogFragment {
    public Activity mContext;
    public AttachDialogFragment() {
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onStart, so subclasses can use mContext there.
        mContext = activity;
    }


    public AttachDialogFragment show(FragmentManager fragmentManager){
        // The tag is the current time in milliseconds, so two shows in the same millisecond share
        // a tag.
        super.show(fragmentManager,String.valueOf(System.currentTimeMillis()));
        return this;
    }


}
