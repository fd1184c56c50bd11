/*
 * Shows a store's sales summary and links to other analysis screens. initdata calls the
 * presenter's loginNet. getAllAnalysisSuccess is the view callback that takes an AllStatisticsBean
 * and writes today's, weekly and monthly sales, the change and the percentage into the layout.
 * button maps clicked view ids either to finish or to starting another activity.
 */
package com.melrano.pgs.shopkeeper.ui.analysismanage

import android.view.View
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.AllStatisticsBean
import com.melrano.pgs.shopkeeper.contract.ManageAnalysisActyContract
import com.melrano.pgs.shopkeeper.presenter.ManageAnalysisActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import kotlinx.android.synthetic.main.activity_manage_analysis.*

class ManagementAnalysisActivity : MvpActivity<ManageAnalysisActyPresenter>(), ManageAnalysisActyContract.View {
    override fun setOnClickListener() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_manage_analysis
    }

    override fun getStoreCode() = getSpStoreCode(this)

    override fun createPresenter(): ManageAnalysisActyPresenter {
        return ManageAnalysisActyPresenter(this)
    }

    override fun initView() {
        tv_title_name = findViewById<TextView>(R.id.tv_title_name)
        tv_title_name.text = "经营分析"

        var returnBtn = findViewById<TextView>(R.id.tv_back)

        var tvSalesAnalysis = findViewById<TextView>(R.id.tv_sale_analysis)

        var tvSingleAnalysis = findViewById<TextView>(R.id.tv_single_analysis)

        var tvBrandAnalysis = findViewById<TextView>(R.id.tv_brand_analysis)

        var tvTimeAnalysis = findViewById<TextView>(R.id.tv_time_analysis)
    }

    override fun initdata() {
        getMvpPresenter().loginNet()
    }


    override fun getAllAnalysisSuccess(model: AllStatisticsBean?) {
        // A null model leaves the text null. Values are formatted to two decimals with the default
        // locale.
        tv_today_sales.text = if (model != null) String.format("%.2f", model?.today) else null

        // A null subtract counts as 0.0 and gets the up arrow. The sign is kept after the arrow: a
        // subtract of -12.5 shows "↓ -12.50". A null model shows "↑ null".
        if ((model?.subtract ?: 0.0) >= 0.0) {
            tv_change_sales.text = "↑ " + "${if(model != null) String.format("%.2f", model?.subtract) else null}"
        } else {
            tv_change_sales.text = "↓ " + "${if(model != null) String.format("%.2f", model?.subtract) else null}"
        }

        // The percentage is joined in unformatted, so a null model shows "元 (null%)".
        tv_sales_percentage.text = "元 (" + model?.percentage + "%)"
        // The week and month totals fall back to 0.0 and show "0.00" when the model or field is
        // null.
        tv_week_sales.text = "${String.format("%.2f", model?.sevenday ?: 0.0)}"
        tv_month_sales.text = "${String.format("%.2f", model?.monthday ?: 0.0)}"
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.tv_back -> {
                finish()
            }
            R.id.tv_sale_analysis -> {
                startActivity(SalesAnalysisActivity::class.java)
            }
            R.id.tv_single_analysis -> {
                startActivity(SingleAnalysisActivity::class.java)
            }
            // The brand and time entries both open BarTestActy.
            R.id.tv_brand_analysis -> {
                startActivity(BarTestActy::class.java)
            }
            R.id.tv_time_analysis -> {
                startActivity(BarTestActy::class.java)
            }
        }
    }

}
