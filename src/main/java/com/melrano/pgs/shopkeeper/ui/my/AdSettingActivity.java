/*
 * Loads an ad screen's power-on and power-off times, its active weekdays and three sound time
 * ranges from a server, lets the user edit them, and posts them back. initdata fetches the
 * settings and fills six TextViews. The two dialog methods write picked values back into those
 * same TextViews. The save branch of onViewClicked reads them, checks the times, turns weekday
 * names back into numbers 1–7, and hands the result to saveSettingInfo. The TextViews are the only
 * state shared between loading, editing and saving, and the weeks array maps weekdays in both
 * directions.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.ui.common.BaseActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.TimeUtil;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;
import com.melrano.pgs.shopkeeper.widget.wheel.DateTimeSelectView;
import com.zenvelix.common_base.utils.ToastUtils;

public class AdSettingActivity extends BaseActivity {
    @BindView(R.id.ad_poweron)
    TextView adPoweron;
    @BindView(R.id.ad_poweroff)
    TextView adPoweroff;
    @BindView(R.id.ad_days)
    TextView adDays;
    @BindView(R.id.ad_time1)
    TextView adTime1;
    @BindView(R.id.ad_time2)
    TextView adTime2;
    @BindView(R.id.ad_time3)
    TextView adTime3;
    /**
     * Index i holds the name for server weekday code i+1, with Monday as 1 and Sunday as 7; both
     * the load parsing and the save conversion index into this array.
     */
    private String[] weeks = new String[]{"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
    /**
     * Display text for "no weekdays"; it is compared with equals when saving and when preselecting
     * the week dialog, so it maps to an empty effectiveWeekDays.
     */
    private final String noWeek = "无";
    /**
     * Display text for "every day"; saving turns it into "1,2,3,4,5,6,7", and the power reset
     * button also writes it.
     */
    private final String allWeek = "每天";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views; the
        // fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ad_setting);
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("广告屏设置");
    }

    @Override
    protected void initdata() {
        // The GET sends no body or parameters; the success handler expects JSON shaped
        // {"settings":{"onoffSetting":{...},"soundSetting":{...}}} and fills the TextViews from
        // it.
        VolleyUtils.volleyHttps(context, true,this, Request.Method.GET,
                "http://store.example/pgshms/app/terminalSetting/getSettings", null, null, new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int code) {
                        L.d(MyFragment.class, "response=" + response);
                        JSONObject object = JSON.parseObject(response);
                        JSONObject obj = object.getJSONObject("settings");
                        JSONObject powerSettingInfo = obj.getJSONObject("onoffSetting");
                        JSONObject soundSettingInfo = obj.getJSONObject("soundSetting");

                        if (powerSettingInfo != null ){
                            adPoweron.setText(powerSettingInfo.getString("onTime"));
                            adPoweroff.setText(powerSettingInfo.getString("offTime"));
                            // effectiveWeekDays is a comma-separated list of weekday codes, for
                            // example "1,3,5".
                            String days = powerSettingInfo.getString("effectiveWeekDays");
                            if (!TextUtils.isEmpty(days)){
                                if (days.length() == 1){
                                    try{
                                        // A single code is mapped straight to a name, so "3" gives
                                        // weeks[2]; a non-numeric value is logged and leaves the
                                        // text unchanged.
                                        adDays.setText(weeks[Integer.valueOf(days)-1]);
                                    }catch(NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }else if (days.length() == 13){
                                    // "1,2,3,4,5,6,7": every day of the week
                                    adDays.setText(allWeek);
                                }else if (days.contains(",")){
                                    // Each code is appended with a leading comma, and the first
                                    // comma is stripped afterwards; "1,3" builds
                                    // ",weeks[0],weeks[2]" and shows "weeks[0],weeks[2]".
                                    String[] powerDays = days.split(",");
                                    String daysStr = "";
                                    for (String str : powerDays){
                                        try{
                                            daysStr = daysStr +","+ weeks[Integer.valueOf(str)-1];
                                        }catch(NumberFormatException e){
                                            // A non-numeric entry is skipped, so the other days
                                            // still show.
                                            e.printStackTrace();
                                        }
                                    }
                                    // If no entry parsed, daysStr is still empty and the "none"
                                    // text is shown instead.
                                    if (daysStr.length() > 1){
                                        adDays.setText(daysStr.substring(1));
                                    }else {
                                        adDays.setText(noWeek);
                                    }
                                }
                            }else {
                                adDays.setText(noWeek);
                            }
                        }
                        // Each times value is shown as the server sent it; the save and dialog
                        // code expect it in the form "HH:mm-HH:mm".
                        if (soundSettingInfo != null){
                            adTime1.setText(soundSettingInfo.getString("times1"));
                            adTime2.setText(soundSettingInfo.getString("times2"));
                            adTime3.setText(soundSettingInfo.getString("times3"));
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int code) {
                        ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * Finishes the activity when the return view is tapped; the public signature taking one View
     * is what an android:onClick layout attribute calls.
     */
    public void button(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                this.finish();
                break;


            default:
                break;
        }
    }

    /**
     * Each row opens a picker dialog that writes into its TextView. The reset buttons change only
     * the displayed values, and nothing reaches the server until save.
     */
    @OnClick({R.id.ll_ad_days, R.id.ll_ad_poweroff, R.id.ll_ad_poweron, R.id.ll_ad_time1, R.id.ll_ad_time2, R.id.ll_ad_time3, R.id.ad_power_reset, R.id.ad_sound_reset, R.id.ad_setting_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ad_days:
                showWeekDia(adDays);
                break;
            case R.id.ll_ad_poweroff:
                // Passing null as the second label makes showSubmitDia show a single time picker
                // and store a plain "HH:mm".
                showSubmitDia(null,adPoweroff,"关闭时间",null);
                break;
            case R.id.ll_ad_poweron:
                showSubmitDia(null,adPoweron,"开启时间",null);
                break;
            case R.id.ll_ad_time1:
                // Passing a second label makes showSubmitDia show start and end pickers and store
                // "HH:mm-HH:mm".
                showSubmitDia("时间段1",adTime1,"开始时间","结束时间");
                break;
            case R.id.ll_ad_time2:
                showSubmitDia("时间段2",adTime2,"开始时间","结束时间");
                break;
            case R.id.ll_ad_time3:
                showSubmitDia("时间段3",adTime3,"开始时间","结束时间");
                break;
            case R.id.ad_power_reset:
                adPoweron.setText("09:00");
                adPoweroff.setText("21:00");
                adDays.setText(allWeek);
                break;
            case R.id.ad_sound_reset:
                // An empty range text means no sound period; it is sent as "" on save.
                adTime1.setText("");
                adTime2.setText("");
                adTime3.setText("");
                break;
            case R.id.ad_setting_save:
                String powerOnTime = adPoweron.getText().toString();
                String powerOffTime = adPoweroff.getText().toString();
                // The power checks run only when both times are set; otherwise the values are
                // saved unchecked.
                if (!TextUtils.isEmpty(powerOnTime) && !TextUtils.isEmpty(powerOffTime)) {
                    long onTime = TimeUtil.formatMillTime(powerOnTime,"HH:mm");
                    long offTime = TimeUtil.formatMillTime(powerOffTime,"HH:mm");
                    L.e(AdSettingActivity.class,"powerOnTime="+onTime+",powerOnTime="+powerOffTime);
                    // Both times are parsed with the same "HH:mm" pattern, so comparing them
                    // compares times of day.
                    if (offTime < onTime    ){
                        ToastUtils.INSTANCE.showToast("关闭时间不能早于开启时间", Toast.LENGTH_SHORT);
                        return;
                    }
                    // 8 * 60 * 60 * 1000 is 28,800,000 ms, or eight hours. 09:00 to 17:30 gives
                    // 8.5 hours and passes, while 09:00 to 16:00 gives 7 hours and is rejected.
                    if ((offTime - onTime) < 8 * 60 * 60 * 1000){
                        ToastUtils.INSTANCE.showToast("开启关闭时间间隔不能少于8小时", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                String time1 = adTime1.getText().toString();
                String time2 = adTime2.getText().toString();
                String time3 = adTime3.getText().toString();
                // Zero defaults make a range that is unset or fails to parse have start == end. It
                // then counts as empty: it is cleared and left out of the overlap checks.
                long time1Start = 0,time1End = 0,time2Start = 0,time2End = 0,time3Start = 0,time3End = 0;
                if (!TextUtils.isEmpty(time1)) {
                    try{
                        // The text is split at its first "-", so "08:00-10:00" gives "08:00" and
                        // "10:00"; any parse exception leaves both values at zero.
                        time1Start = TimeUtil.formatMillTime(time1.substring(0, time1.indexOf("-")),"HH:mm");
                        time1End = TimeUtil.formatMillTime(time1.substring(time1.indexOf("-") + 1),"HH:mm");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Equal start and end clear the range so it is saved as "", matching the
                    // dialog's own rule for equal picks.
                    if (time1Start == time1End){
                        time1 = "";
                    }
                }
                if (!TextUtils.isEmpty(time2)) {
                    try{
                        time2Start = TimeUtil.formatMillTime(time2.substring(0, time2.indexOf("-")),"HH:mm");
                        time2End = TimeUtil.formatMillTime(time2.substring(time2.indexOf("-") + 1),"HH:mm");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (time2Start == time2End){
                        time2 = "";
                    }else if ( time1Start != time1End && time2Start < time1End && time1Start < time2End){
                        ToastUtils.INSTANCE.showToast("时间段1与时间段2不能有重叠", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(time3)) {
                    try{
                        time3Start = TimeUtil.formatMillTime(time3.substring(0, time3.indexOf("-")),"HH:mm");
                        time3End = TimeUtil.formatMillTime(time3.substring(time3.indexOf("-") + 1),"HH:mm");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (time3Start == time3End){
                        time3 = "";
                    }else if ( time1Start != time1End && time3Start < time1End && time1Start < time3End){
                        ToastUtils.INSTANCE.showToast("时间段1与时间段3不能有重叠", Toast.LENGTH_SHORT);
                        return;
                    }else if (time2Start != time2End && time2Start < time3End && time3Start < time2End){
                        ToastUtils.INSTANCE.showToast("时间段2与时间段3不能有重叠", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Weekday names are turned back into codes. A text of weeks[0] and weeks[2] joined
                // by a comma becomes ",1,3" and then "1,3"; names not found in weeks are dropped.
                String adDayText = adDays.getText().toString();
                String adDay;
                if (noWeek.equals(adDayText)){
                    adDay ="";
                }else if (allWeek.equals(adDayText)){
                    adDay = "1,2,3,4,5,6,7";
                }else {
                    String[] adDaysArr = adDayText.split(",");
                    adDay = "";
                    for (String str:adDaysArr){
                        for (int i=0;i<weeks.length;i++){
                            if (str.equals(weeks[i])){
                                adDay = adDay +","+(i+1);
                            }
                        }
                    }
                    if (adDay.length() > 1){
                        adDay = adDay.substring(1);
                    }
                }
                // The range strings passed here are "" for any range that was cleared above.
                saveSettingInfo(powerOnTime, powerOffTime, adDay, time1,time2, time3);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same onoffSetting and soundSetting objects the GET returns, without the outer
     * "settings" wrapper, and posts them as the request body.
     */
    private void saveSettingInfo(String powerOnTime, String powerOffTime, String adDays, String time1, String time2, String time3) {

        JSONObject object = new JSONObject();
        JSONObject power = new JSONObject();
        power.put("onTime", powerOnTime);
        power.put("offTime", powerOffTime);
        power.put("effectiveWeekDays", adDays);
        object.put("onoffSetting", power);
        JSONObject soundJson = new JSONObject();
        soundJson.put("times1", time1);
        soundJson.put("times2", time2);
        soundJson.put("times3", time3);
        object.put("soundSetting", soundJson);
        VolleyUtils.volleyHttps(context, true,this, Request.Method.POST,
                "http://store.example/pgshms/app/terminalSetting/saveSettings", null, object.toString(), new ResponseListener(context) {
                    @Override
                    public void onSuccess(String response, int code) {
                        L.d(MyFragment.class, "response=" + response);
                        JSONObject object = JSON.parseObject(response);
                        String responseCode = object.getString("code");
                        // Code "00000" means the request was handled; result.success then decides
                        // whether to close the screen, and result.message is shown as a toast
                        // either way.
                        if ("00000".equals(responseCode)) {
                            JSONObject obj = object.getJSONObject("result");
                            if (obj.getBooleanValue("success")) {
                                AdSettingActivity.this.finish();
                            }
                            ToastUtils.INSTANCE.showToast(obj.getString("message"), Toast.LENGTH_SHORT);
                        } else {
                            // On any other code, the server's msg field is shown and the screen
                            // stays open so the user can retry.
                            ToastUtils.INSTANCE.showToast(object.getString("msg"), Toast.LENGTH_SHORT);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onFailure(int code) {
                        ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, Toast.LENGTH_SHORT);

                    }
                });
    }



    /**
     * One dialog serves both modes: an empty or null msg2 gives a single time picker, otherwise a
     * start/end pair. The picked value is written into view as "HH:mm" or "HH:mm-HH:mm".
     */
    public void showSubmitDia(String title,final TextView view,String msg1,final String msg2){
        final NiftyDialogBuilder submitDia = NiftyDialogBuilder.getInstance(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);
        LinearLayout ll = (LinearLayout) dialogView.findViewById(R.id.date_ll);
         final DateTimeSelectView start = (DateTimeSelectView)dialogView.findViewById(R.id.date_start);
        final DateTimeSelectView end = (DateTimeSelectView)dialogView.findViewById(R.id.date_end);
        TextView tv1 = (TextView) dialogView.findViewById(R.id.tv_date_start);
        TextView tv2 = (TextView) dialogView.findViewById(R.id.tv_date_end);
        tv1.setText(msg1);

        start.setAllTime(true);

        String record = view.getText().toString();
        // The pickers work on full date-times, so today's date plus a space is put before the
        // stored time to seed them, for example "<today> 09:00"; only the time part is written
        // back.
        String ymd = TimeUtil.formatTime("" + System.currentTimeMillis(),"yyyy-MM-dd");
        String ymdhm = ymd + " ";
        Log.d("DateTimeSelectView","showSubmitDia title="+title+",msg1="+msg1+",msg2="+msg2+",ymdhm="+ymdhm+record);
        if (TextUtils.isEmpty(msg2)){
            tv2.setVisibility(View.GONE);
            end.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(record)) {
                start.setDateTime(TimeUtil.formatMillTime(ymdhm+record,"yyyy-MM-dd HH:mm"));
            }
        }else{
            tv2.setText(msg2);
            end.setAllTime(true);
            // A range such as "08:00-10:00" is split into the start and end pickers; text without
            // "-" leaves the pickers at their defaults.
            if (!TextUtils.isEmpty(record) && record.contains("-")) {
                String[] split = record.split("-");
                start.setDateTime(TimeUtil.formatMillTime(ymdhm+split[0],"yyyy-MM-dd HH:mm"));
                end.setDateTime(TimeUtil.formatMillTime(ymdhm+split[1],"yyyy-MM-dd HH:mm"));
            }
        }
        dialogView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date1 = start.getDate();
                if (TextUtils.isEmpty(msg2)){
                    // Keeps the text after the last space, which is the HH:mm part of a
                    // "yyyy-MM-dd HH:mm" value.
                    view.setText(date1.substring(date1.lastIndexOf(" ")+1));
                }else {
                    String date2 = end.getDate();
                    // Picking the same start and end clears the range and closes the dialog, which
                    // the save logic then treats as no period.
                    if (date2.equals(date1)){
                        view.setText("");
                        submitDia.dismiss();
                        return;
                    }
                    long time1 = TimeUtil.formatMillTime(date1,"yyyy-MM-dd HH:mm");
                    long time2 = TimeUtil.formatMillTime(date2,"yyyy-MM-dd HH:mm");
                    // A start later than the end keeps the dialog open with a toast, so the range
                    // stored in view is never reversed.
                    if (time1>time2){
                        ToastUtils.INSTANCE.showToast("开始时间不能晚于结束时间", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Written as "start-end", the form that the save branch splits at the first
                    // "-".
                    view.setText(date1.substring(date1.lastIndexOf(" ")+1)+"-"+date2.substring(date2.lastIndexOf(" ") + 1));
                }
                submitDia.dismiss();
            }
        });

        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDia.dismiss();
            }
        });

        submitDia.setCustomView(dialogView,context);
        submitDia.withTitle(title)
                .withMessage(null)
                .withDuration(400)
                .withoutButton(true)
                .withType(5);
        // Not cancelable, so only the confirm and cancel buttons close it.
        submitDia.isCancelable(false);
        submitDia.show();
    }

    /**
     * Preselects the seven checkboxes from the current weekday text, then writes the checked
     * labels back as text, the "none" text or the "every day" text.
     */
    public void showWeekDia(final TextView view){
        final NiftyDialogBuilder submitDia = NiftyDialogBuilder.getInstance(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_week, null);
        final CheckBox cb1 = (CheckBox) dialogView.findViewById(R.id.select_week_monday);
        final CheckBox cb2 = (CheckBox) dialogView.findViewById(R.id.select_week_tuesday);
        final CheckBox cb3 = (CheckBox) dialogView.findViewById(R.id.select_week_wednesday);
        final CheckBox cb4 = (CheckBox) dialogView.findViewById(R.id.select_week_thursday);
        final CheckBox cb5 = (CheckBox) dialogView.findViewById(R.id.select_week_friday);
        final CheckBox cb6 = (CheckBox) dialogView.findViewById(R.id.select_week_saturday);
        final CheckBox cb7 = (CheckBox) dialogView.findViewById(R.id.select_week_sunday);
        final CheckBox[] cbs = new CheckBox[]{cb1, cb2, cb3, cb4, cb5, cb6, cb7};

        String adDay = view.getText().toString();
        // The "none" text leaves every box unchecked; "every day" checks all of them.
        if (!noWeek.equals(adDay)){
            if (allWeek.equals(adDay)){
                for (CheckBox cb : cbs){
                    cb.setChecked(true);
                }
            }else {
                for (CheckBox cb : cbs){
                    // Any other text checks each box whose label appears in it.
                    cb.setChecked(adDay.contains(cb.getText().toString()));
                }
            }
        }

        dialogView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                for (CheckBox cb : cbs){
                    if (cb.isChecked()){
                        // Checked labels are joined with a leading comma that is stripped below.
                        str = str + ","+cb.getText().toString();
                    }
                }
                // Nothing checked leaves str empty, so the "none" text is shown.
                if (str.length() == 0){
                    // Writes to the adDays field instead of the view parameter; the only caller
                    // passes adDays, so both refer to the same view.
                    adDays.setText(noWeek);
                }else if (str.length() == 28){
                    // all seven days checked
                    adDays.setText(allWeek);
                }else {
                    adDays.setText(str.substring(1));
                }
                submitDia.dismiss();
            }
        });

        dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDia.dismiss();
            }
        });

        submitDia.setCustomView(dialogView,context);
        submitDia.withTitle("重复")
                .withMessage(null)
                .withDuration(400)
                .withoutButton(true)
                .withType(5);
        submitDia.isCancelable(false);
        submitDia.show();
    }
}
