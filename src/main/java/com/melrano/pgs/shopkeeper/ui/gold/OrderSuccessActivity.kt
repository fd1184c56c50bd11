/*
 * Confirmation screen shown after an order. Leaving through back, the back key or the confirm
 * button returns result 200 to the caller and closes the screen. The go-shopping button instead
 * goes back to GoldMallActivity, or starts a new one and unwinds the stack to MainActivity if none
 * is left.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity
import com.melrano.pgs.shopkeeper.ui.common.MainActivity

class OrderSuccessActivity : BaseActivity() {

    override fun setContentView() {
        setContentView(R.layout.activity_order_success)
    }

    override fun initView() {

    }

    override fun initdata() {

    }

    override fun setOnClickListener() {

    }

    fun button(v: View?) {
        when (v?.id) {
            R.id.back,R.id.tv_go_confirm -> {
                // 200 is the result code MyOrderActivity.onActivityResult reacts to by refreshing
                // its order lists.
                setResult(200)
                finish()
            }
            R.id.tv_go_shopping -> {
                // Both branches use finishToActivity with includeSelf false, which closes
                // everything above the target activity and keeps the target itself.
                if(ActivityUtils.isActivityExistsInStack(GoldMallActivity::class.java)) {
                    //当黄金商城的Acitivity存在时
                    ActivityUtils.finishToActivity(GoldMallActivity::class.java, false, true)
                } else {
                    //当黄金商城的Acitivity已经不存在，
                    startActivity(GoldMallActivity::class.java)
                    ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
                }
            }
        }
    }

    /**
     * Catching the key-down here makes the hardware back key report 200 as well; returning true
     * stops the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            setResult(200)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
