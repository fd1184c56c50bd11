// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_transact_order (Kotlin 2
// has no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_transact_order

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.zhy.autolayout.AutoLinearLayout

/**
 * Each property here calls findViewById on every read, unlike Kotlin Android Extensions, which
 * caches the views it has found for each activity.
 */
val Activity.tv_title_name: TextView get() = findViewById(R.id.tv_title_name)
val Activity.ll_details: AutoLinearLayout get() = findViewById(R.id.ll_details)
val Activity.ll_amount_actual: LinearLayout get() = findViewById(R.id.ll_amount_actual)
val Activity.ll_amount_receive: LinearLayout get() = findViewById(R.id.ll_amount_receive)
val Activity.ll_consume_points: LinearLayout get() = findViewById(R.id.ll_consume_points)
val Activity.ll_discount: LinearLayout get() = findViewById(R.id.ll_discount)
val Activity.ll_give_change: LinearLayout get() = findViewById(R.id.ll_give_change)
val Activity.ll_line: LinearLayout get() = findViewById(R.id.ll_line)
val Activity.ll_member: LinearLayout get() = findViewById(R.id.ll_member)
val Activity.ll_returm_money: LinearLayout get() = findViewById(R.id.ll_returm_money)
val Activity.tv_consume_points: TextView get() = findViewById(R.id.tv_consume_points)
val Activity.tv_integral_acque: TextView get() = findViewById(R.id.tv_integral_acque)
val Activity.tv_integral_balance: TextView get() = findViewById(R.id.tv_integral_balance)
val Activity.tv_member_num: TextView get() = findViewById(R.id.tv_member_num)
val Activity.tv_pay_title: TextView get() = findViewById(R.id.tv_pay_title)
val Activity.tv_pay_type: TextView get() = findViewById(R.id.tv_pay_type)
val Activity.tv_return_money: TextView get() = findViewById(R.id.tv_return_money)
