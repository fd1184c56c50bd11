// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_cont_pay (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_cont_pay

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R

val Activity.ivAlipay: ImageView get() = findViewById(R.id.ivAlipay)
val Activity.ivUnionpay: ImageView get() = findViewById(R.id.ivUnionpay)
val Activity.ivUpload: ImageView get() = findViewById(R.id.ivUpload)
val Activity.ivWechat: ImageView get() = findViewById(R.id.ivWechat)
val Activity.linLeft: View get() = findViewById(R.id.linLeft)
val Activity.tvConfirm: View get() = findViewById(R.id.tvConfirm)
val Activity.tvTotal: TextView get() = findViewById(R.id.tvTotal)
