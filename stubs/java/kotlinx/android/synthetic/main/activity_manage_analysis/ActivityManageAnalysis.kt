// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_manage_analysis (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_manage_analysis

import android.app.Activity
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R

val Activity.tv_change_sales: TextView get() = findViewById(R.id.tv_change_sales)
val Activity.tv_month_sales: TextView get() = findViewById(R.id.tv_month_sales)
val Activity.tv_sales_percentage: TextView get() = findViewById(R.id.tv_sales_percentage)
val Activity.tv_today_sales: TextView get() = findViewById(R.id.tv_today_sales)
val Activity.tv_week_sales: TextView get() = findViewById(R.id.tv_week_sales)
