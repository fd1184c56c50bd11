// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_mission_sort (Kotlin 2 has
// no such plugin): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_mission_sort

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.widget.flow.TagFlowLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import com.melrano.pgs.shopkeeper.R

val Activity.lin_left: View get() = findViewById(R.id.lin_left)
val Activity.magic_indicator: MagicIndicator get() = findViewById(R.id.magic_indicator)
val Activity.mFlowLayout: TagFlowLayout get() = findViewById(R.id.mFlowLayout)
val Activity.mission_sort_less: View get() = findViewById(R.id.mission_sort_less)
val Activity.mission_sort_more: View get() = findViewById(R.id.mission_sort_more)
val Activity.mission_sort_more_layout: View get() = findViewById(R.id.mission_sort_more_layout)
val Activity.tv_no_data: View get() = findViewById(R.id.tv_no_data)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.viewpage: ViewPager get() = findViewById(R.id.viewpage)
