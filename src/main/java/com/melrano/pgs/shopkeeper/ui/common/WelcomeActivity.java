/*
 * Splash screen that, when the stored version code is below 16, copies a database to the path of
 * PGLocal.db on a background thread. It imports every row of that copy's main_area_code table as
 * RegionDB records, then deletes the copy. It also stores the installed version code and fades the
 * welcome view in over two seconds. When the fade ends it opens the main screen if a store id, a
 * user key and a last-use time under seven days old are all present, and the login screen
 * otherwise.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.db.RegionDB;
import com.melrano.pgs.shopkeeper.utils.FileUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void initdata() {
		SharedPrefUtil sp = new SharedPrefUtil(this.context,UserUtil.FILENAME);
		// A missing key yields 0, so a fresh install also takes the import path.
		int versionCode = sp.getInt("versionCode", 0);
		if (versionCode < 16) {
			// The import runs off the UI thread, and the version code below is stored without
			// waiting for it. If the import throws, the next launch still skips it once the stored
			// code is 16 or more.
			new Thread(){
				public void run() {
					try {
						String databasePath = getDatabasePath("PGLocal.db").getPath();
						FileUtils.copyDataBase(context,databasePath);
						String database_path=databasePath;
						SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(database_path, null);
						String sql = "select * from main_area_code";
						Cursor cursor = database.rawQuery(sql, new String[]{});
						RegionDB region;
						// Columns are read by position, so the table's column order must be: id,
						// code, province, city, country, phone prefix, zip, level, status.
						while (cursor.moveToNext()) {
							region = new RegionDB();
							region.setArea_id(cursor.getLong(0));
							region.setArea_code(cursor.getString(1));
							region.setProvince(cursor.getString(2).trim());
							region.setCity(cursor.getString(3).trim());
							region.setCountry(cursor.getString(4).trim());
							region.setPhone_prefix(cursor.getString(5));
							region.setZip(cursor.getString(6));
							region.setArea_level(cursor.getString(7));
							region.setArea_status(cursor.getString(8));
							region.save();
						}

						cursor.close();
						database.close();
						// Only the temporary copy is deleted; the RegionDB records saved above
						// remain.
						File file = new File(database_path);
						file.delete();
					}catch (Exception e){
						e.printStackTrace();
					}
				};
			}.start();
		}
		// If the package lookup fails, 16 is stored, which keeps the import from running again.
		int versionCode1 = 16;
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionCode1 = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		sp.putInt("versionCode",versionCode1);
		sp.commit();


		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(2000);
		View view = findViewById(R.id.welcome);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				//先校验是否登录过
				SharedPreferences preferences = context.getSharedPreferences(UserUtil.FILENAME, MODE_PRIVATE);
				// A missing LastUseTime defaults to now, so its elapsed time is 0 and passes the
				// age check.
				long _LastUseTime = preferences.getLong("LastUseTime",System.currentTimeMillis());

				int stroeId = UserUtil.getStoreId(WelcomeActivity.this.context);
				String userKey = UserUtil.getUserkey(MainApplication.mContext);
				// The limit is 604,800,000 ms (seven days). For example, a last use eight days ago
				// gives 691,200,000, which fails the check and leads to login.
				if(stroeId > 0 && !TextUtils.isEmpty(userKey) && (System.currentTimeMillis() - _LastUseTime) < 7*24*60*60*1000 ){
					//已登录,直接进入主页
					CrashReport.setUserId(UserUtil.getStoreName(WelcomeActivity.this));
					Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
					startActivity(intent);
				}
				// The splash finishes on both paths, so Back does not return to it.
				finish();
			}
		});
		view.startAnimation(aa);

	}

}
