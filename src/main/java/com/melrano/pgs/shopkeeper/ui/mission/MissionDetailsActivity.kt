/*
 * Shows the details of one mission coupon and lets the user share its poster image to WeChat chat
 * or Moments, or save it to the device. After the view is built, initdata asks the presenter for
 * the coupon details, and the presenter reads the coupon id and store code back through
 * getCouponId and getStoreCode. requestSuccess fills the reward rows, images and task description,
 * and triggers a second request for the share image when sharing is allowed. requestShareSuccess
 * stores that image URL and any error message in shared fields, which the share button, the share
 * popup, the permission flow and the save flow all read later. The chosen share target is kept in
 * shareType so that the permission callback can finish the right action.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.fastbean.CouponInfoBean
import com.melrano.pgs.shopkeeper.bean.fastbean.ShareImageBean
import com.melrano.pgs.shopkeeper.contract.MissionDetailsActyContract
import com.melrano.pgs.shopkeeper.presenter.MissionDetailsActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.DownLoadImageService
import com.melrano.pgs.shopkeeper.utils.ImageDownLoadCallBack
import com.melrano.pgs.shopkeeper.utils.MyGlideUrl
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.ToolUtils
import com.zenvelix.gold_module.view.popwindows.PopItemAction
import com.zenvelix.gold_module.view.popwindows.PopWindow
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.io.File

class MissionDetailsActivity : MvpActivity<MissionDetailsActyPresenter>(), MissionDetailsActyContract.View {

    private val tvTitleName: TextView by bindView(R.id.tv_title_name)
    private val tvTaskDes: TextView by bindView(R.id.tv_task_des)
    private val ivTaskDes: ImageView by bindView(R.id.iv_task_des)
    private val tvHadIssued: TextView by bindView(R.id.tv_had_issued)
    private val tvCustomerReward: TextView by bindView(R.id.tv_customer_reward)
    private val tvCancelled: TextView by bindView(R.id.tv_cancelled)
    private val tvShare: TextView by bindView(R.id.tv_share)
    private val ivQrcode: ImageView by bindView(R.id.iv_qrcode)
    private val ivBackImg: ImageView by bindView(R.id.iv_back_img)
    private val llHadIssued: LinearLayout by bindView(R.id.ll_had_issued)
    private val llCancelled: LinearLayout by bindView(R.id.ll_cancelled)

    /**
     * Bundle.getInt returns 0 when the extra is missing, so the id sent to the presenter is then
     * "0".
     */
    private var couponId: Int = 0

    /**
     * Kept so that the popup's side areas and a successful share can dismiss the same popup that
     * showShare opened.
     */
    private var popWindow: PopWindow? = null
    /**
     * Filled only by requestShareSuccess; while it stays null or empty, the share button
     * re-requests it instead of opening the popup.
     */
    private var shareImgUrl: String? = null
    private var shareErrorMsg: String? = null
    /**
     * Share target picked in the popup: 0 is WeChat chat, 1 is WeChat Moments and 3 is saving to
     * the device.
     */
    private var shareType: Int = 0
    /**
     * Target width in pixels of the task description image, computed in requestSuccess and read
     * later by the Glide callback.
     */
    private var ivTaskDecWeight = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_mission_details
    }

    override fun createPresenter(): MissionDetailsActyPresenter {
        return MissionDetailsActyPresenter(this)
    }

    override fun getBundleExtras(extras: Bundle) {
        couponId = extras.getInt("MESSION_COUPONID")
    }

    override fun initView() {
        tvTitleName.text = "任务详情";

        val screenWidth = resources.displayMetrics.widthPixels //获取屏幕的宽度数值
        val layoutParams = ivBackImg.layoutParams as LinearLayout.LayoutParams
        // Keeps the header image at a 487:271 ratio. For example, a 1080 px wide screen gives 1080
        // * 271 / 487.0 = 600.98, which is truncated to 600 px.
        layoutParams.height = (screenWidth * 271 / 487.0).toInt()//根据适配图的尺寸 进行计算
        ivBackImg.layoutParams = layoutParams
    }

    override fun initdata() {
        mvpPresenter?.requestCouponDetails()
    }

    override fun setOnClickListener() {

    }

    /**
     * Each reward row is hidden or shown every time this runs, so the view stays consistent if the
     * details are delivered again. A taskDescType of 1 shows text, and any other value shows an
     * image.
     */
    override fun requestSuccess(bean: CouponInfoBean) {
        if (bean.canShare) {//分享状态
            tvShare.visibility = View.VISIBLE
            // The share image is fetched only for coupons that can be shared; its result arrives
            // in requestShareSuccess.
            mvpPresenter?.requestShareImageNet()
        }
        if (!bean.hasSendoutReward) {//是否发放奖励
            llHadIssued.visibility = View.GONE
        } else {
            tvHadIssued.text = subZeroAndDot(bean.sendoutRewardPoint)
            llHadIssued.visibility = View.VISIBLE
        }
        if (!bean.hasWriteoffReward) {//核销奖励
            llCancelled.visibility = View.GONE
        } else {
            tvCancelled.text = subZeroAndDot(bean.writeoffRewardPoint)
            llCancelled.visibility = View.VISIBLE
        }
        if (!bean.couponThumbnail.isNullOrEmpty()) {
            Glide.with(this).load(MyGlideUrl(bean.couponThumbnail)).into(ivBackImg)
        }
        if (!bean.watermarkFilePath.isNullOrEmpty()) {
            Glide.with(this).load(bean.watermarkFilePath).into(ivQrcode)
        }
        if (bean.taskDescType == 1) {
            tvTaskDes.visibility = View.VISIBLE
            ivTaskDes.visibility = View.GONE
            tvTaskDes.text = bean.taskDesc
        } else {
            tvTaskDes.visibility = View.GONE
            ivTaskDes.visibility = View.VISIBLE

            if (!bean.taskDescImage.isNullOrEmpty()) {
                // Example: with a 1080 px screen and a density of 3, dp2px(30f) is 90, so the
                // width is 1080 - 80 - 90 = 910 px.
                ivTaskDecWeight = ScreenUtils.getScreenWidth() - 80 - SizeUtils.dp2px(30f)//屏幕宽度减去左右边距
                // The image is loaded as a Bitmap into a custom target, so its real size is known
                // before the ImageView is sized.
                Glide.with(this).asBitmap().load(MyGlideUrl(bean.taskDescImage)).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        //保持权重不变,计算画布高度
                        val bitmapWeight = resource.width//图片宽度
                        val bitmapHeight = resource.height//图片高度

                        var reallyHeight = 0//默认实际高度
                        if (bitmapWeight != 0)
                            // Scales the height by the same ratio as the width. Multiplying before
                            // dividing keeps integer precision: a 700 x 1400 bitmap at a width of
                            // 910 gets 1400 * 910 / 700 = 1820 px. A zero-width bitmap leaves the
                            // height at 0 rather than dividing by zero.
                            reallyHeight = bitmapHeight * ivTaskDecWeight / bitmapWeight//图片实际高度

                        Log.e("devlog", "图片的宽高为: " + bitmapWeight + " --- " + bitmapHeight + "---reallyHeight: " + reallyHeight)
                        val layoutParams = ivTaskDes.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = ivTaskDecWeight
                        layoutParams.height = reallyHeight
                        ivTaskDes.layoutParams = layoutParams

                        ivTaskDes.setImageBitmap(resource)
                    }
                })
            }
        }
    }

    /**
     * The coupon id and the store code are exposed through the contract view so that the presenter
     * can build its requests.
     */
    override fun getCouponId(): String {
        return couponId.toString()
    }

    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.iv_back ->
                finish()
            // Order matters here: a missing URL triggers a fresh request, a stored error message
            // is shown next, and the popup opens only when a URL exists and no error was reported.
            R.id.tv_share -> {
                if (shareImgUrl.isNullOrEmpty()) {
                    toast(this, "正在请求分享内容!")
                    mvpPresenter.requestShareImageNet()
                } else if (!shareErrorMsg.isNullOrEmpty()) {
                    toast(this, shareErrorMsg!!)
                } else {
                    showShare()
                }
            }
        }
    }


    /**
     * Builds the share popup from a layout. The two side views close it, and the three buttons
     * record shareType before entering the permission flow.
     */
    private fun showShare() {
        val shareView: View = View.inflate(this, R.layout.layout_share_dialog, null)
        val viewLeft = shareView.findViewById<View>(R.id.view_left)
        val viewRight = shareView.findViewById<View>(R.id.view_right)
        val ivShare = shareView.findViewById<ImageView>(R.id.iv_share)
        val tvWeixin = shareView.findViewById<TextView>(R.id.tv_weixin)
        val tvFriends = shareView.findViewById<TextView>(R.id.tv_friends)
        val tvSave = shareView.findViewById<TextView>(R.id.tv_save)

        //加载图片
        if (!shareImgUrl.isNullOrEmpty()) {
            Glide.with(this).load(MyGlideUrl(shareImgUrl!!)).into(ivShare)
        }

        viewLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popWindow?.dismiss();
            }
        })
        viewRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popWindow?.dismiss();
            }
        })
        tvWeixin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toast(this@MissionDetailsActivity, "分享到微信!")
                shareType = 0
                requestPrimission()
            }
        })
        tvFriends.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toast(this@MissionDetailsActivity, "分享到朋友圈!")
                shareType = 1
                requestPrimission()
            }
        })
        tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toast(this@MissionDetailsActivity, "保存图片!")
                shareType = 3;
                requestPrimission()
            }
        })

        popWindow = PopWindow.Builder(this).
                setStyle(PopWindow.PopWindowStyle.PopUp).
                addItemAction(PopItemAction("选项")).
                setView(shareView).
                show()

        // The image size is applied after the popup is shown, which fixes the preview at 191 x 340
        // dp, centred.
        val layoutParamsImg = ivShare.layoutParams as LinearLayout.LayoutParams
        layoutParamsImg.width = SizeUtils.dp2px(191f)
        layoutParamsImg.height = SizeUtils.dp2px(340f)
        layoutParamsImg.gravity = Gravity.CENTER
        ivShare.layoutParams = layoutParamsImg
    }

    /**
     * Shares the image at shareImgUrl through the UMeng ShareAction. A shareType of 0 targets
     * WEIXIN and 1 targets WEIXIN_CIRCLE, and any other value shares nothing.
     */
    private fun shareWx() {
        var umShareListener = object : UMShareListener {
            // Only a successful share closes the popup; an error or a cancel leaves it open, so
            // the user can retry.
            override fun onResult(platform: SHARE_MEDIA) {
                Log.d("plat", "platform" + platform)
                popWindow?.dismiss();
            }

            override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
                Log.e("devlog", "分享失败")
                // A failure with a null Throwable is only logged and shows no toast.
                if (t != null) {
                    Log.d("throw", "throw:" + t.message)
                    toast(this@MissionDetailsActivity, "分享失败," + t.message)
                }
            }

            override fun onCancel(platform: SHARE_MEDIA) {
                Log.e("devlog", "分享取消")
            }

            override fun onStart(p0: SHARE_MEDIA?) {
            }
        }
        Log.e("devlog", "开始分享")
        val image = UMImage(this, shareImgUrl)

        if (shareType == 0) {
            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText("devlog")
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share()

        } else if (shareType == 1) {
            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText("devlog")
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share()

        }
    }

    /**
     * Runs the download on the single-thread pool from ThreadUtils, and only the file name is
     * passed to DownLoadImageService. Both the success and the failure callbacks set isCanSave
     * back to true, which releases the guard that savePhoto set.
     */
    private fun downLoadFile(fileName: String) {
        ThreadUtils.getSinglePool().submit(DownLoadImageService(this, shareImgUrl,
                fileName, object : ImageDownLoadCallBack() {
            override fun onDownLoadSuccess(file: File?) {

            }

            override fun onDownLoadSuccess(bitmap: Bitmap?) {
                isCanSave = true
                toast(this@MissionDetailsActivity, "保存成功")
                Log.e("devlog", "保存成功")
            }

            override fun onDownLoadFailed() {
                toast(this@MissionDetailsActivity, "保存失败")
                isCanSave = true;
                Log.e("devlog", "保存失败")
            }
        }))
    }


    /**
     * Request code 1 is what onRequestPermissionsResult matches. The action runs here directly
     * only when setAllPermission returns false; otherwise the permission result callback decides
     * whether to save or share.
     */
    private fun requestPrimission() {
        if (shareType == 3) {
            val setPermission = ToolUtils.setAllPermission(this, 1,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
            if (!setPermission) {
                savePhoto()
            }
        } else {
            val setPermission = ToolUtils.setAllPermission(this, 1, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"
                    , "android.permission.CALL_PHONE", "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP",
                    "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS", "android.permission.WRITE_APN_SETTINGS")
            if (!setPermission) {
                shareWx()
            }
        }
    }

    /**
     * Guard that blocks a second download while one is still running. savePhoto clears it, and the
     * download callbacks set it again.
     */
    private var isCanSave = true

    private fun savePhoto() {
        //获取手机SD卡存储目录
        val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        //获取该目录的绝对路径
        val absolutePath = picturesPath.absoluteFile
        //拼接路径生成一个新的文件夹
        val file = File(absolutePath, "photoalbum")

        // Example: for a URL whose last segment is abc.jpg, the start index points at "a" and the
        // end index at ".jpg", which gives the file name abc_<millis>.jpg. A URL with no "/" gives
        // a start index of 0, so the start check always holds.
        val lastIndexOf = shareImgUrl!!.lastIndexOf("/") + 1//获取图片名起始下标
        var endIndex = shareImgUrl!!.lastIndexOf(".jpg") //结束下标

        // A URL without ".jpg" after its last "/" gets an end index of -1 or one that is not past
        // the start, so it takes the error branch.
        if (lastIndexOf >= 0 && endIndex > lastIndexOf) {
            //图片名取的是网络请求回来的
            var fileName = shareImgUrl!!.substring(lastIndexOf, endIndex) + "_" + System.currentTimeMillis() + ".jpg"

            // The existence check looks under Pictures/photoalbum, while the download itself
            // receives only the file name.
            val isFileExists = FileUtils.isFileExists(file.absolutePath + "/" + fileName)
            if (isFileExists) {
                Log.e("devlog", "文件存在")
                toast(this, "保存成功")
            } else if (isCanSave) {
                isCanSave = false
                downLoadFile(fileName)
            }
        } else {
            toast(this, "网络路径失效,请你刷新重试!")
        }
    }

    /**
     * Only the first entry of grantResults decides whether the pending action goes ahead. Then
     * shareType picks either the save or the share path, and any other request code goes to the
     * superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (shareType == 3) {
                    savePhoto()
                } else if (shareType == 0 || shareType == 1) {
                    shareWx()
                }
            } else {
                toast(this, "权限被拒绝,无法使用此功能")
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each field is replaced only by a non-empty value, so an earlier URL or error message
     * survives a later response that is empty.
     */
    override fun requestShareSuccess(model: ShareImageBean?) {
        if (!model?.filePath.isNullOrEmpty())
            shareImgUrl = model?.filePath
        if (!model?.shareErrorMsg.isNullOrEmpty()) {
            shareErrorMsg = model?.shareErrorMsg
        }
    }

    override fun requestError() {

    }
}
