/*
 * Hosts the main screen: four fragments shown one at a time through FragmentIndex, which is tied
 * to the radio group and the tab container. On first run it inflates an eight-image guide and
 * waits for it to be dismissed before checking for updates. Otherwise it opens the rt_money tab
 * and checks at once. The update check posts the installed version code. A reported update opens
 * CheckUpdateVersion's dialog with a shared progress dialog; with no update, it either confirms
 * the version or deletes leftover .apk files. It also handles double-back-to-exit and the
 * storage-permission result that starts a pending download.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.gold.TodayGoldManager;
import com.melrano.pgs.shopkeeper.ui.market.MainGoldFragment;
import com.melrano.pgs.shopkeeper.ui.market.MainHomeFragment;
import com.melrano.pgs.shopkeeper.ui.market.MainNewGoldFragment;
import com.melrano.pgs.shopkeeper.ui.market.MainNewMessionFragment;
import com.melrano.pgs.shopkeeper.ui.market.MessionFragment;
import com.melrano.pgs.shopkeeper.ui.my.MyFragment;
import com.melrano.pgs.shopkeeper.upgrade.CheckUpdateVersion;
import com.melrano.pgs.shopkeeper.upgrade.SpinnerProgressDialog;
import com.melrano.pgs.shopkeeper.upgrade.UpgradeBean;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.FileUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.SpreadFunUtilKt;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.view.dialog.CollectGoldDialog;
import com.zenvelix.common_base.utils.ToastUtils;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgs;

    /**
     * Replaced in initView; the add order sets the tab order: home, new gold, new mission, then
     * my.
     */
    public ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    private MainNewGoldFragment mainNewGoldFragment;

    private MainNewMessionFragment mainNewMessionFragment;

    private MainGoldFragment mainGoldFragment;

    private MessionFragment messionFragment;

    /**
     * Built in initView from the fragment list, the tabcontent container, the radio group and
     * defaultFlg.
     */
    FragmentIndex fragmentIndex;

    /**
     * Time of the last Back press that showed the exit hint; 0 at start, so the first press always
     * shows the hint.
     */
    private long firstTime = 0;

    /**
     * Static, so whatever value it holds when initView runs is passed to the new FragmentIndex.
     */
    public static int defaultFlg;

    private TodayGoldManager todayManager;

    private String todayYmd;

    /**
     * Guide position; each tap on "next" shows src[index] and then increments it.
     */
    private int index;

    private CollectGoldDialog.Builder replacementBuilder;

    private SharedPrefUtil spu;

    /**
     * Created only when an upgrade response reports an update; onRequestPermissionsResult calls it
     * to start the download.
     */
    CheckUpdateVersion checkUpdateVersion;

    private SpinnerProgressDialog sDialog;

    /**
     * True when a fragment asked for the check; it picks between the "already latest" toast and
     * silently deleting old .apk files.
     */
    private boolean isFragmentCheck = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        spu = new SharedPrefUtil(context, UserUtil.FILENAME);
        fragmentList = new ArrayList<Fragment>();
        rgs = (RadioGroup) findViewById(R.id.radioGroup);
        fragmentList.add(new MainHomeFragment());
        mainNewGoldFragment = new MainNewGoldFragment();
        fragmentList.add(mainNewGoldFragment);
        messionFragment = new MessionFragment();
        mainNewMessionFragment = new MainNewMessionFragment();
        fragmentList.add(mainNewMessionFragment);
        fragmentList.add(new MyFragment());
        fragmentIndex = new FragmentIndex((FragmentActivity) context, fragmentList, R.id.tabcontent, rgs, MainActivity.this, defaultFlg);
        // With no stored value the default true shows the guide, and the version check runs only
        // once the guide's finish button clears the flag.
        boolean isFirst = spu.getBoolean("firstLogin", true);
        if (isFirst){
            showViewStub();
        } else {
            fragmentIndex.setCurrentFragment(R.id.rt_money);
            checkVersion(false);
        }
    }

    private void showViewStub() {
        // Eight images. Taps 1 to 8 show src[0] to src[7], and the eighth tap swaps "next" for
        // "finish"; the index < 8 guard stops any later tap from reading past the array.
        int []src = new int[]{R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3
        ,R.drawable.guide_4,R.drawable.guide_5,R.drawable.guide_6,R.drawable.guide_7,
                R.drawable.guide_8};
        ViewStub viewStub = (ViewStub)findViewById(R.id.main_guide);
        // Making the ViewStub visible inflates its layout, so the guide views below can be found
        // only after this call.
        viewStub.setVisibility(View.VISIBLE);
        final ImageView guide_iv = findViewById(R.id.guide_iv);
        final Button guide_next = findViewById(R.id.guide_next);
        final Button guide_finish = findViewById(R.id.guide_finish);
        guide_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index < 8){
                    guide_iv.setImageResource(src[index]);
                    if (index==7) {
                        guide_next.setVisibility(View.GONE);
                        guide_finish.setVisibility(View.VISIBLE);
                    }
                }
                index++;
            }
        });

        guide_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After inflation the stub passes this visibility to the inflated guide, which
                // hides it.
                viewStub.setVisibility(View.GONE);
                spu.putBoolean("firstLogin", false);
                // Committing saves the flag, so the guide is not shown again on later launches.
                spu.commit();
                checkVersion(false);
            }
        });
    }

    /**
     * Public so fragments can ask for a check with true; the progress dialog is created once and
     * reused on later checks.
     */
    public void checkVersion(boolean isFragmentCheck) {
        this.isFragmentCheck = isFragmentCheck;
        if (sDialog == null) {
            sDialog = new SpinnerProgressDialog(MainActivity.this);
        }

        // The check runs without a blocking dialog.
        visitHttp(false);
    }

    private void visitHttp(boolean isShowDialog) {
        try {
            JSONObject params = new JSONObject();
            params.put("appName", "pgs-shopkeeper-android");
            int versionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
            // The installed versionCode is sent as a number, and the server's reply decides
            // whether an update exists.
            params.put("versionCode", versionCode);
            String loginUrl = "http://www.shopkeeper-app.example/pgs/mobileapi/v1/app_upgrade/checkUpgrade";
            VolleyUtils.volleyHttps(context, isShowDialog,this, 1,
                    loginUrl, null, params.toString(), new ResponseListener(context, false) {
                        @Override
                        public void onSuccess(String response, int taskType) {

                            UpgradeBean upgradeBean = null;
                            // A parse failure leaves upgradeBean null, which takes the same path
                            // as "no update".
                            try {
                                upgradeBean = JSON.parseObject(response,UpgradeBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (upgradeBean != null && upgradeBean.isUpdate()) {
                                // 判断是否下载更新版本

                                checkUpdateVersion = new CheckUpdateVersion(MainActivity.this);
                                checkUpdateVersion.versionDialog(upgradeBean.isForced(),
                                        upgradeBean.getUpgrade_url(), upgradeBean.getNew_version(),
                                        upgradeBean.getUpgrade_log(),sDialog,
                                        new CheckUpdateVersion.UpdateDialogInfo() {
                                            @Override
                                            public void onProgress(int progress) {
                                                // For progress 42 the text is "已下载 42%..." in the
                                                // shared dialog.
                                                sDialog.showProgressDialog("已下载 "+progress+"%...");
                                            }

                                            @Override
                                            public void finishUpdate() {
                                                sDialog.cancelProgressDialog("");
                                            }

                                            @Override
                                            public void cancelUpdate(int code) {
                                                sDialog.cancelProgressDialog("");
                                                // Code -1 closes the dialog quietly; any other code
                                                // also shows Constants.ERROR_MSG.
                                                if (code != -1){
                                                    ToastUtils.INSTANCE.showToast(Constants.ERROR_MSG, 0);
                                                }
                                            }

                                            @Override
                                            public void startUpdate() {

                                            }
                                        });

                            } else {
                                // A check asked for by a fragment confirms the version is current;
                                // an automatic check instead deletes .apk files under ROOT_PATH
                                // and shows a toast only if something was deleted.
                                if (isFragmentCheck)
                                    SpreadFunUtilKt.toast(context, "已经是最新版本!", 0);
                                else {
                                    boolean delete = FileUtils.deleteTypeFile(
                                            CheckUpdateVersion.ROOT_PATH, ".apk");
                                    if (delete) {
                                        ToastUtils.INSTANCE.showToast("安装包删除成功!", 0);
                                    }
                                }

                            }

                        }
                    }, new ResponseErrorListener() {

                        @Override
                        public void onFailure(int code) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initdata() {


    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of Back is handled here; all other events go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 退出程序
            long secondTime = System.currentTimeMillis();
            // With presses at 5000 ms and 6500 ms the gap is 1500, so the activity finishes; with
            // presses at 5000 ms and 8000 ms the hint shows again and firstTime becomes 8000.
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                firstTime = secondTime;// 更新firstTime
            } else {
                ((Activity) context).finish();
            }
            // Consuming the event stops default Back handling from closing the screen on the first
            // press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The download starts only when setPermission returns false for read storage and again for
        // write storage (the write check runs only if the read one returned false). It relies on
        // an earlier upgrade response having created checkUpdateVersion.
        if (requestCode == 1) {
            if (!ToolUtils.setPermission(context, (MainActivity)context, Manifest.permission.READ_EXTERNAL_STORAGE, 1) && !ToolUtils.setPermission(context, (MainActivity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                checkUpdateVersion.startDownLoad();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
