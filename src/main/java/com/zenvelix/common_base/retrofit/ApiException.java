/*
 * Maps a request failure to an int code and shows a short toast for most kinds of failure. An HTTP
 * error returns its own status code. An unknown host returns -2 with no toast. Every other
 * throwable returns -1. ApiCallback.onError passes this result on to its subclass.
 */
package com.zenvelix.common_base.retrofit;

import android.net.ParseException;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.zenvelix.common_base.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * des:
 * 1.错误码的定义
 * 2.错误码统一处理
 */

public class ApiException {

    private static final int REQUEST_TIMEOUT = 408;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 进行异常统一处理后return
     *
     * @return 显示错误和错误码
     */
    public static int errorDo(Throwable e) {
        int code;
        String message;

        //http异常
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            code = httpException.code();
            message = httpException.getMessage();
            // Listed statuses replace the exception message with fixed text. An unlisted status
            // shows a generic network-error toast here and keeps the exception's own message, so a
            // status such as 418 produces two toasts.
            switch (code) {
                case UNAUTHORIZED:
                    message = "401";
                    break;
                case FORBIDDEN:
                    message = "403";
                    break;
                case NOT_FOUND:
                    message = "服务器异常，请稍后再试";
                    break;
                case REQUEST_TIMEOUT:
                    message = "408";
                    break;
                case GATEWAY_TIMEOUT:
                    message = "网络不给力";
                    break;
                case INTERNAL_SERVER_ERROR:
                    message = "500";
                    break;
                case BAD_GATEWAY:
                    message = "服务器异常，请稍后再试";
                    break;
                case SERVICE_UNAVAILABLE:
                    message = "503";
                    break;
                default:
                    ToastUtils.INSTANCE.showToast("Error:" + "网络错误", Toast.LENGTH_SHORT);
                    break;
            }
            // Status 500 is mapped to the text 500 and filtered out here, so it is the one listed
            // status that shows no toast. For example, 404 toasts its fixed message, while 500
            // stays silent.
            if (!"500".equals(message)) {
                ToastUtils.INSTANCE.showToast("Error:" + message, Toast.LENGTH_SHORT);

            }
            // The HTTP status itself is returned; for example, 503 yields 503, which keeps it
            // apart from the -1 and -2 codes below.
            return code;
            //超时异常
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            ToastUtils.INSTANCE.showToast("Error:请求超时", Toast.LENGTH_SHORT);

            //解析异常
        } else if (e instanceof JSONException
                || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            ToastUtils.INSTANCE.showToast("Error:解析错误", Toast.LENGTH_SHORT);

            //连接异常
        } else if (e instanceof ConnectException) {
            ToastUtils.INSTANCE.showToast("Error:连接失败", Toast.LENGTH_SHORT);

            //未知主机异常
        } else if (e instanceof UnknownHostException) {
            // Unknown host returns early with no toast, giving it its own code.
            return -2;
            //其他错误
        } else {
            ToastUtils.INSTANCE.showToast("Error:" + e.getMessage(), Toast.LENGTH_SHORT);

        }
        // Timeout, parse, connection and all other failures end here after their toast.
        return -1;
    }


}
