/*
 * Shows an update prompt, then downloads a new APK and opens it. versionDialog stores the url and
 * listener in fields and builds a dialog that cannot be cancelled. On confirm, it runs two
 * permission checks and then startDownLoad. startDownLoad derives file names from the url and
 * either opens an already downloaded file or calls download, which fetches through Retrofit and
 * hands the body to writeFileFromIS. DownloadListener callbacks are posted through
 * MainThreadExecutor and forwarded to UpdateDialogInfo on the main thread, and the APK is written
 * under a temporary name and renamed only on finish.
 */
package com.melrano.pgs.shopkeeper.upgrade;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melrano.pgs.shopkeeper.retrofit.Api;
import com.melrano.pgs.shopkeeper.retrofit.downloadfile.DownLoadRetrofit;
import com.melrano.pgs.shopkeeper.retrofit.downloadfile.DownloadListener;
import com.melrano.pgs.shopkeeper.ui.common.MainActivity;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckUpdateVersion {

    /**
     * Read once when the class loads; ROOT_PATH is the pgs folder under it and holds both the
     * temporary and the final APK.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String ROOT_PATH = SDCARD_PATH + "/pgs/";
    /**
     * Set by versionDialog and read by startDownLoad, so startDownLoad does nothing until
     * versionDialog has run with a non-empty url.
     */
    String url;
    /**
     * Replaced on each versionDialog call; every notification below checks it for null first.
     */
    private UpdateDialogInfo listener;
    private Context context;

    public CheckUpdateVersion(Context context) {
        this.context = context;
    }

    /**
     * 版本对话框显示
     */
    @SuppressLint("SimpleDateFormat")
    public void versionDialog(final boolean forceupdate, String url, String versionName, String data, final SpinnerProgressDialog progressDialog, UpdateDialogInfo listener) {
        this.listener = listener;
        this.url = url;
        // Any exception while building or showing the dialog is caught and only printed.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("检测到新版本 V" + versionName)
                    .setMessage("新版本更新\n" + data)
                    .setCancelable(false);

            builder.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The dialog closes on a button press; showing a new one from the same builder
                    // keeps the prompt on screen during the download.
                    builder.show();
                    if (CheckUpdateVersion.this.listener != null) {
                        CheckUpdateVersion.this.listener.startUpdate();
                    }
                    progressDialog.showProgressDialog("新版本下载中……");
                    // The cast requires the context given to the constructor to be a MainActivity.
                    // If either permission call returns true, this click ends without starting the
                    // download.
                    if (ToolUtils.setPermission(context, (MainActivity) context,
                            Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
                        return;
                    }
                    if (ToolUtils.setPermission(context, (MainActivity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                        return;
                    }
                    startDownLoad();

                }
            });


            // A forced update gets no dismiss button; cancelUpdate(-1) marks the user postponing.
            if (!forceupdate) {
                builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (CheckUpdateVersion.this.listener != null) {
                            CheckUpdateVersion.this.listener.cancelUpdate(-1);
                        }
                    }
                });
            }
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownLoad() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Takes the text between the last "/" and the last "." and appends a fixed suffix and
        // ".apk"; for a url ending in "/files/shop.apk" the name starts with "shop".
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "16843292.apk";
        final File myFile = new File(ROOT_PATH + fileName);
        // A completed earlier download is reused: the listener is told it finished and the file is
        // opened without any network call.
        if (myFile.exists()) {
            if (listener != null) {
                listener.finishUpdate();
            }
            new FileUtil().openFile(context, myFile);
            return;
        }
        // The download goes to the name plus "1" and is renamed only on success, so a partial file
        // never carries the final name; a leftover one is removed first.
        final File tempFile = new File(ROOT_PATH + fileName + "1");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Splits the url at its last slash into a Retrofit base url ending in "/" and the relative
        // path; for ".../files/shop.apk" that gives ".../files/" and "shop.apk".
        String baseUrl = url.substring(0, url.lastIndexOf("/")) + "/";
        String url1 = url.substring(url.lastIndexOf("/") + 1);
        String finalFileName = fileName;
        download(baseUrl, url1, tempFile, new MainThreadExecutor(), new DownloadListener() {
            @Override
            public void onStart() {
                System.out.println("当前开始下载:");
                if (listener != null) {
                    listener.onProgress(0);
                }
            }

            @Override
            public void onProgress(int currentLength) {
                if (listener != null) {
                    listener.onProgress(currentLength);
                }
            }

            @Override
            public void onFinish(String localPath) {
                System.out.println("当前开始完成:");
                if (listener != null) {
                    listener.onProgress(100);
                    listener.finishUpdate();
                }
                // myFile points at the final name, so it is opened only if the temporary file was
                // renamed to it; finishUpdate has already been sent either way.
                if (reNameFile(localPath, finalFileName)) {
                    new FileUtil().openFile(context, myFile);
                }
            }

            @Override
            public void onFail(String errorInfo) {
                System.out.println("当前开始onFail:" + errorInfo);
                if (listener != null) {
                    // 404 is sent for every download failure, network or disk, as distinct from -1
                    // from the dismiss button.
                    listener.cancelUpdate(404);
                }
            }
        });
    }

    /**
     * Renames within the same folder as path; returns false if path does not exist or renameTo
     * fails, so the caller skips opening the file.
     */
    public boolean reNameFile(String path, String newName) {
        File oleFile = new File(path);
        if (oleFile.exists()) {
            File newFile = new File(oleFile.getParent() + File.separator + newName);
            if (oleFile.renameTo(newFile)) {
                System.out.println("重命名成功！");
                return true;
            } else {
                System.out.println("重命名失败！新文件名已存在");
                return false;
            }
        } else {
            System.out.println("重命名文件不存在！");
            return false;
        }
    }

    /**
     * Enqueues the request asynchronously and returns at once. A failed status or missing body
     * becomes onFail. With a null executor no outcome is reported, though a successful body is
     * still written.
     */
    public void download(String baseUrl, String url, File path, Executor executor, final DownloadListener downloadListener) {
        Api fileLoadIService = DownLoadRetrofit.getInstance()
                .create(Api.class, baseUrl);
        fileLoadIService.downloadApk(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (executor != null) {
                        executor.execute(
                                () -> downloadListener.onFail("网络错误～"));
                    }
                    return;
                }
                // The body is read and written inside this callback, on the thread Retrofit
                // delivers it on, while listener calls go through the executor.
                writeResponseToDisk(path, response, executor, downloadListener);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull final Throwable t) {
                SpreadFunUtilKt.log("shiq", "失败原因");
                t.printStackTrace();
                if (executor != null) {
                    executor.execute(
                            () -> downloadListener.onFail("网络错误～"));
                }
            }
        });
    }

    private void writeResponseToDisk(final File file, Response<ResponseBody> response, Executor executor, DownloadListener listener) {
        writeFileFromIS(file, response.body().byteStream(), response.body().contentLength(), executor, listener);
    }

    /**
     * Bytes read and written per loop pass.
     */
    private static int sBufferSize = 8192;

    //写文件
    private static void writeFileFromIS(final File file, final InputStream is, final long totalLength, Executor executor, DownloadListener listener) {
        if (executor != null) {
            executor.execute(() -> listener.onStart());
        }

        if (!file.exists()) {
            // mkdir creates only the last folder, so the parent of that folder must already exist.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (executor != null) {
                    executor.execute(() -> listener.onFail("createNewFile IOException"));
                }
            }
        }
        OutputStream os = null;
        long currentLength = 0;
        int lastProgress = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                int progress = 0;
                // Whole percent of totalLength; for example, three reads of 8192 bytes out of
                // 81920 give 100 * 24576 / 81920 = 30.
                progress = (int) (100 * currentLength / totalLength);
                // Posts only when the integer percent rises, so a large file yields about a
                // hundred progress posts rather than one per read.
                if (progress > lastProgress) {
                    lastProgress = progress;
                    if (executor != null) {
                        // Copy for the lambda, since progress is assigned twice and so is not
                        // effectively final.
                        int finalProgress = progress;
                        executor.execute(() -> listener.onProgress(finalProgress));
                    }
                }
            }
            if (executor != null) {
                // onFinish carries the temporary file's path, which startDownLoad then renames.
                executor.execute(() -> listener.onFinish(file.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (executor != null) {
                executor.execute(() -> listener.onFail("IOException"));
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts each runnable to a Handler on the main Looper, so listener code may touch UI; runs are
     * queued, not run at once.
     */
    private class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void execute(Runnable r) {
            handler.post(r);
        }
    }

    /**
     * Receives update state: startUpdate on confirm, onProgress with percentages, finishUpdate
     * when the APK is ready, cancelUpdate with -1 when postponed or 404 when the download fails.
     */
    public interface UpdateDialogInfo {
        void startUpdate();

        void finishUpdate();

        void cancelUpdate(int code);

        void onProgress(int Progress);
    }

}
