package com.melrano.pgs.shopkeeper.utils

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.melrano.pgs.shopkeeper.application.MainApplication
import com.melrano.pgs.shopkeeper.view.ApiCallBackDsl
import com.melrano.pgs.shopkeeper.view.TextWatcherDsl
import com.zenvelix.common_base.retrofit.ApiCallback
import com.zenvelix.common_base.utils.ToastUtils
import java.math.BigDecimal

/**
 *    desc   : 扩展工具类
 */

fun String.log(message: String) {
    // The receiver is the tag, as the Java callers pass it: log("shiq", message). Always logs at
    // error level.
    Log.e(this, message)
}

fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

/**
 * description: 去掉无用的零、点
 * @receiver Any
 * @return String
 */
fun Any.subZeroAndDot(): String {
    var str = this.toString()
    // A receiver whose text is blank yields "" rather than being trimmed further.
    if (str.isBlank()) return ""
    if (this is Double && this > 1000000)
        str = BigDecimal(this.toString()).toPlainString()// 解决科学计数法问题
    // Trailing zeros are stripped only when a dot follows the first character, so "100" stays
    // "100". "12.300" → "12.3", "2.0" → "2." → "2"; ".50" keeps its zero.
    if (str?.indexOf(".")!! > 0) {
        str = str.replace("0+?$".toRegex(), "");//去掉多余的0
        str = str.replace("[.]$".toRegex(), "");//如最后一位是.则去掉
    }
    return str
}

/**
 * description:快速创建提示,　默认短时间显示
 * @receiver Context
 * @param message CharSequence
 * @param duration Int
 */
fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtils.showToast(message.toString(), duration)
}

/**
 * description:快速获取sp存储的 storeCode
 * @receiver Context
 * @return String
 */
fun Context.getSpStoreCode(): String = UserUtil.getStoreCode(this)

/**
 * description:把一个double数字变成保留两位小数的字符串
 * @receiver Double
 * @return String
 */
fun Double.format2String()= String.format("%.2f", this)

/**
 * description: 校验字符串不为空
 * @receiver String?
 * @return String?
 */
fun String?.markIsNullOrEmpty(): String? {
    // Both null and "" come back as null, so callers need one check.
    return if (this.isNullOrEmpty()) null else this
}

/**
 * description: 加载方形的店铺logo
 * @receiver ImageView
 */
fun ImageView.loadUrl(path: String) {
    MainApplication.getInstance().imageLoader.displayImage(
            path,
            this,
            Constants.logoQuadrateOptions
    )
}

/**
 * description: 数据加载失败统一提示
 * @receiver Context
 * @param error String
 */
fun Context.errorNet(error: String = Constants.ERROR_MSG, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, error, duration).show()
}

/**
 * description: 获取color
 * @receiver Context
 * @param id Int
 * @return Int
 */
fun Context.getResouceColor(@ColorRes id: Int) = ContextCompat.getColor(this, id)

/**
 * description: 校验手机号合法性
 * @receiver Context
 * @param phone String
 * @return Boolean
 */
fun Context.checkPhone(phone: String): Boolean =
        phone.matches("[1][345678]\\d{9}".toRegex())


/**
 * description: TextView检测，如果为空则toast提示
 * @receiver TextView
 * @param message String
 * @return String?
 */
fun TextView.checkBlank(message: String): String? {
    val str = this.text.toString()
    // Whitespace-only text counts as empty: a toast is shown and null is returned.
    if (str.isBlank()) {
        ToastUtils.showToast(message)
        return null
    }
    return str
}

/**
 * description: 检测EdiText是否为空
 * @receiver EditText
 * @return Boolean
 */
fun EditText.checkEtNotNull(): Boolean {
    val imputStr = this.text.toString()
    if (imputStr.isBlank()) {
        return false
    }
    // The cursor moves to the end only for non-blank text.
    this.setSelection(imputStr.length)
    return true
}


inline fun EditText.onTextChange(textWatcher: TextWatcherDsl.() -> Unit): TextWatcher {
    val textWatcherDsl = TextWatcherDsl()
    textWatcherDsl.textWatcher()
    val watcher: TextWatcher = textWatcherDsl
    // Returned so the caller can later pass it to removeTextChangedListener.
    this.addTextChangedListener(watcher)
    return watcher
}

inline fun <T> apiCallback(textWatcher: ApiCallBackDsl<T>.() -> Unit): ApiCallback<T> {
    val textWatcherDsl = ApiCallBackDsl<T>()
    textWatcherDsl.textWatcher()
    // The block only configures the callback; nothing is registered or started here.
    return textWatcherDsl
}

/**
 * description:用户过期错误
 * @receiver Context
 */
fun Context.unusualSignError() {
    UserUtil.userPastDue(this)
}

/**
 * 以下是上面扩展函数的普通函数写法：接收者作为第一个参数，如 subZeroAndDot(x)、toast(context, msg)
 */
@JvmName("subZeroAndDotOf")
fun subZeroAndDot(value: Any?): String = value?.subZeroAndDot() ?: ""

@JvmName("toastOf")
fun toast(context: Context?, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
        ToastUtils.showToast(message.toString(), duration)

@JvmName("getSpStoreCodeOf")
fun getSpStoreCode(context: Context?): String = UserUtil.getStoreCode(context)

@JvmName("toEditableOf")
fun toEditable(text: String): Editable = text.toEditable()

@JvmName("errorNetOf")
fun errorNet(context: Context?, error: String = Constants.ERROR_MSG, duration: Int = Toast.LENGTH_SHORT) {
    context?.errorNet(error, duration)
}

@JvmName("checkPhoneOf")
fun checkPhone(context: Context, phone: String): Boolean = context.checkPhone(phone)

@JvmName("checkBlankOf")
fun checkBlank(view: TextView, message: String): String? = view.checkBlank(message)

@JvmName("unusualSignErrorOf")
fun unusualSignError(context: Context?) = UserUtil.userPastDue(context)
