/*
 * Displays one example image whose URL arrives in the launching intent's extras, under a fixed
 * title with a close button. getBundleExtras stores the URL, initView binds the views, and
 * initdata loads the image with Glide; ivExamplesImg is lateinit, so initdata throws if it runs
 * before initView.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.toast

class ViewExamplesActivity : BaseActivity() {

    private lateinit var ivExamplesImg: ImageView
    private lateinit var tvTitleName: TextView
    /**
     * Stays null when the extra is absent.
     */
    private var imgUrl: String? = null

    companion object {
        const val INTENT_IMGURL = "INTENT_IMGURL"
    }

    override fun setContentView() {
        setContentView(R.layout.activity_view_examples)
    }

    override fun getBundleExtras(extras: Bundle) {
        imgUrl = extras.getString(INTENT_IMGURL)
    }

    override fun initdata() {
        // A null or empty URL shows a toast and leaves the image blank.
        if (imgUrl.isNullOrEmpty()) {
            toast("图片加载失败,请你稍后重试!")
        } else {
            // The mutable property gets no smart cast, hence the non-null assertion after the
            // check.
            Glide.with(this)
                    .load(MyGlideUrl(imgUrl!!))
                    .into(ivExamplesImg)
        }
    }

    override fun initView() {
        ivExamplesImg = findViewById<ImageView>(R.id.iv_examples_img)
        tvTitleName = findViewById<TextView>(R.id.tv_title_name)
        tvTitleName.text = "示例"

    }

    override fun setOnClickListener() {

    }

    /**
     * Only btn_close is handled; a null view or any other id does nothing.
     */
    fun button(v: View?) {
        when (v?.id) {
            R.id.btn_close -> finish()

        }
    }
}
