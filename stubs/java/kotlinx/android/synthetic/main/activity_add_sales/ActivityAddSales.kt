// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_add_sales (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_add_sales

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.melrano.pgs.shopkeeper.R

val Activity.bt_store: View get() = findViewById(R.id.bt_store)
val Activity.et_good_code: EditText get() = findViewById(R.id.et_good_code)
val Activity.et_good_name: EditText get() = findViewById(R.id.et_good_name)
val Activity.et_retail_price: EditText get() = findViewById(R.id.et_retail_price)
val Activity.et_sale_all_num: EditText get() = findViewById(R.id.et_sale_all_num)
val Activity.et_sale_price: EditText get() = findViewById(R.id.et_sale_price)
val Activity.et_sold_num: EditText get() = findViewById(R.id.et_sold_num)
