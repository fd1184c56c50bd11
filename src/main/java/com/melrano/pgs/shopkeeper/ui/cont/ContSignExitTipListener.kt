/*
 * A click listener that cancels the NiftyDialogBuilder it holds whenever the view it is attached
 * to is clicked.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.view.View

import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder

internal class ContSignExitTipListener(private val niftyDialogBuilder: NiftyDialogBuilder
) : View.OnClickListener {
    override fun onClick(v: View) {
        niftyDialogBuilder.cancel()
    }

}
