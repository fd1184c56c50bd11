// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_transact_order (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_transact_order

import android.app.Activity
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R

val Activity.tv_title_name: TextView get() = findViewById(R.id.tv_title_name)
