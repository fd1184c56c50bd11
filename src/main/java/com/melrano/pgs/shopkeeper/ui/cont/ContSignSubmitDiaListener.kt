/*
 * A click listener that dismisses the NiftyDialogBuilder passed to it each time its view is
 * clicked.
 */
package com.melrano.pgs.shopkeeper.ui.cont

import android.view.View

import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder

internal class ContSignSubmitDiaListener(private val submitDia: NiftyDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View) {
        submitDia.dismiss()
    }
}
