// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_cont_confirm (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_cont_confirm

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.widget.SignView
import com.melrano.pgs.shopkeeper.R

/**
 * Each property here calls findViewById on every read, unlike Kotlin Android Extensions, which
 * caches the views it has found for each activity.
 */
val Activity.cont_confirm_confirm: View get() = findViewById(R.id.cont_confirm_confirm)
val Activity.cont_confirm_deposits: TextView get() = findViewById(R.id.cont_confirm_deposits)
val Activity.cont_confirm_deposits_ll: View get() = findViewById(R.id.cont_confirm_deposits_ll)
val Activity.cont_confirm_design: TextView get() = findViewById(R.id.cont_confirm_design)
val Activity.cont_confirm_design_ll: View get() = findViewById(R.id.cont_confirm_design_ll)
val Activity.cont_confirm_popularize: TextView get() = findViewById(R.id.cont_confirm_popularize)
val Activity.cont_confirm_popularize_ll: View get() = findViewById(R.id.cont_confirm_popularize_ll)
val Activity.cont_confirm_release: TextView get() = findViewById(R.id.cont_confirm_release)
val Activity.cont_confirm_release_ll: View get() = findViewById(R.id.cont_confirm_release_ll)
val Activity.cont_confirm_sign: SignView get() = findViewById(R.id.cont_confirm_sign)
val Activity.cont_confirm_sign_clear: View get() = findViewById(R.id.cont_confirm_sign_clear)
val Activity.cont_confirm_total: TextView get() = findViewById(R.id.cont_confirm_total)
val Activity.lin_left: View get() = findViewById(R.id.lin_left)
