/*
 * Runs the personal page of the app: it shows the app version, the stored user's photo and name,
 * opens the other settings screens, and handles logout and calling the order member over HTTP. It
 * also runs a QR-scan flow that pairs with a terminal over Bluetooth and sends it either Wi-Fi
 * settings or a scanCodeMobile command. HTTP replies all go through one listener that switches on
 * the httpName field set by the latest visitHttp call. On the Bluetooth side, onActivityResult
 * parses the scanned code and starts a low-energy scan or a classic connection. GATT callbacks
 * arrive off the UI thread and post to the handler, whose DEVICE_CONNECTED case shows the Wi-Fi
 * dialog or sends the command, depending on scanCodeMobile. The scanner, the GATT connection and
 * the progress dialog are kept in fields so that cancelling, closing the dialog or onDestroy can
 * release them.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.bean.my.SalesmanBean;
import com.melrano.pgs.shopkeeper.net.ResponseErrorListener;
import com.melrano.pgs.shopkeeper.net.ResponseListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.net.bean.UserBean;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragment;
import com.melrano.pgs.shopkeeper.ui.common.MainActivity;
import com.melrano.pgs.shopkeeper.ui.common.ScanActivity;
import com.melrano.pgs.shopkeeper.ui.help.HelpOneLevelActivity;
import com.melrano.pgs.shopkeeper.utils.BluetoothChatService;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.NetUtils;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.TitleUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The view fields are bound by ButterKnife from the layout set in onCreate. The Bluetooth scanner,
 * the GATT link and the classic service live in instance fields and are released in onDestroy.
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.iv_user_photo)
    ImageView ivUserPhoto;

    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;

    @BindView(R.id.linLeft)
    LinearLayout linLeft;

    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;

    /**
     * One success listener and one error listener serve every visitHttp request. Both are built in
     * setOnClickListener, so that method must run before any visitHttp call, or the requests
     * receive null listeners.
     */
    private ResponseListener responseListener;
    private ResponseErrorListener responseErrorListener;
    /**
     * Holds the code of the most recently sent request. A reply is interpreted by whichever
     * visitHttp call ran last, not by the request that produced it. The value -1 matches no case,
     * so a reply arriving with it set is ignored.
     */
    private int httpName=-1;
    private final int HTTP_OUT=1;
    private final int HTTP_CALL=2;
    private final int HTTP_INFO=3;

    /**
     * Dialog content views are inflated on first use and cached, so later dialogs reuse the same
     * widgets and the listeners attached to them the first time.
     */
    private View confirmReceiveView,confirmWIFIView;
    TextView tv_phone;
    /**
     * Set from each HTTP_CALL reply. It is a field rather than a captured local because the dial
     * button's listener is created only once and must read the latest number.
     */
    private String telNum="";

    /**
     * Public and static, so another screen can request a photo reload without a reference to this
     * fragment. onResume clears it after reloading, so each request triggers one reload.
     */
    public static boolean isChangeHeadIcon;
    /**
     * Created on the first showProgressDialog call and reused after that, so its cancel listener
     * is attached only once.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my);
    }

    @Override
    protected void initdata() {
    }

    @Override
    public void onPagerChange(int moveToPager) {

    }

    @Override
    protected void initView() {
        // The version name reported by AppUtils for the installed package is shown as-is.
        String versionName = AppUtils.getAppVersionName();
        tvVersionNum.setText(versionName);
    }

    @Override
    protected void setOnClickListener() {
        // The tag argument is not used for dispatch. The switch reads httpName, which visitHttp
        // set just before sending.
        responseListener=new ResponseListener(context){
            @Override
            public void onSuccess(String response, int tag) {
                switch (httpName){
                    case HTTP_OUT:
                        // The logout reply's message is shown as a toast whether or not it
                        // succeeded. Local user state is expired only when isSuccess() is true.
                        PublicBean bean= JSON.parseObject(response,PublicBean.class);
                        alertToast(bean.getMessage(),0);
                        if(bean.isSuccess()){
                            UserUtil.userPastDue(context);
                        }
                        break;
                    case HTTP_INFO:
                        // The user is saved through UserUtil before setData runs, because setData
                        // reads the user back from UserUtil rather than from its argument.
                        UserBean me= JSON.parseObject(response,UserBean.class);
                        UserUtil.setUser(context,me);
                        setData(me);
                        break;
                    case HTTP_CALL:
                        // The member returned here feeds showDelDialog, which stores its phone in
                        // telNum for the dial button.
                        SalesmanBean callB= JSON.parseObject(response,SalesmanBean.class);
                        showDelDialog(callB);
                        break;
                }
            }
        };
        responseErrorListener=new ResponseErrorListener() {
            @Override
            public void onFailure(int tag) {
                // Only failures reported with tag 0 show the server error toast. Any other tag
                // fails silently.
                if (tag==0){
                    alertToast(Constants.SERVER_ERROR,0);
                }
            }
        };
        // The profile request fires as soon as both listeners exist, because visitHttp passes them
        // to the request.
        visitHttp(HTTP_INFO);

        View adSettingLabelView = findViewById(R.id.tv_ad_connect);
        adSettingLabelView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The preference "bluetoothType" holds the index of the chosen item: 0 is the
                // first (low-energy) entry and 1 is the classic one. Every reader treats 0, which
                // is also the default, as the GATT path and any other value as the classic
                // service.
                final SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("切换蓝牙连接方式");
                // The stored index preselects the matching item, so a fresh install shows the
                // low-energy entry checked.
                builder.setSingleChoiceItems(new String[]{"低功耗蓝牙", "经典蓝牙"}, spu.getInt("bluetoothType", 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spu.putInt("bluetoothType", which);
                        // Committing right away means the next scanned code, and the close or
                        // confirm handlers of the Wi-Fi dialog, pick up the new mode.
                        spu.commit();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so releasing does not deliver the
                // normal click and the scan flow below is not started.
                return true;
            }
        });
    }

    @Override
    @OnClick({R.id.linLeft, R.id.tv_user_name, R.id.tv_shop_info, R.id.ll_check, R.id.tv_out_login, R.id.tv_new_msg, R.id.tv_help,
            R.id.iv_user_photo, R.id.tv_user_info, R.id.tv_ad_setting,R.id.tv_ad_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linLeft:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.tv_user_name:
                visitHttp(HTTP_CALL);
                break;
            case R.id.tv_shop_info:
                startActivity(new Intent(context,ShopDetailActivity.class));
                break;
            case R.id.ll_check:
                ((MainActivity) getActivity()).checkVersion(true);
                break;
            case R.id.tv_out_login:
                logOut();
                break;
            case R.id.tv_new_msg:
                startActivity(new Intent(context,MyMessageActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(context,HelpOneLevelActivity.class));
                break;
            case R.id.iv_user_photo:
            case R.id.tv_user_info:
                startActivity(new Intent(context, PersonalInformationActivity.class));
                break;
            case R.id.tv_ad_setting:
                startActivity(new Intent(context, AdSettingActivity.class));
                break;
            case R.id.tv_ad_connect:
                // When setPermission returns false, the scanner opens at once. When it returns
                // true, opening is left to onRequestPermissionsResult, which handles the same
                // request code 1.
                if (!ToolUtils.setPermission(context, this, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1)) {
                    Intent i = new Intent(context, ScanActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 1 is the code onActivityResult checks before it treats the
                    // returned extras as a scanned code.
                    startActivityForResult(i, 1);
                }
                break;
        }
    }

    public void showProgressDialog(String content) {
        // The dialog is built lazily so the cancel listener is registered a single time, however
        // often the dialog is shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling while scanning stops the low-energy scan, so no device is
                    // connected after the user has given up. An existing GATT connection is left
                    // as it is.
                    stopLeScan();
                }
            });
        }
        progressDialog.setMessage(content);
        // With cancelable set, the back key fires onCancel above instead of leaving the dialog
        // stuck until a connection result arrives.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The check lets the handler dismiss the dialog even when it was never created or is
        // already hidden, as on the scanCodeMobile path, which never shows it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shown after a device connects without scanCodeMobile set. It collects the SSID, the security
     * type and the password, and sends them as JSON over whichever Bluetooth mode is stored.
     */
    private void showWIFIDialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);

        // Everything in this block runs only on the first call. The SSID prefill and the listeners
        // are set once, and later calls show the same view with whatever text the fields still
        // hold.
        if (confirmWIFIView == null) {
            confirmWIFIView = LayoutInflater.from(context).inflate(R.layout.dialog_wifi, null);
            ImageView iv_close_dialog = (ImageView) confirmWIFIView.findViewById(R.id.iv_close_dialog);
            final EditText dialog_wifi_name = (EditText) confirmWIFIView.findViewById(R.id.dialog_wifi_name);
            Spinner dialog_wifi_type = (Spinner) confirmWIFIView.findViewById(R.id.dialog_wifi_type);
            final LinearLayout dialog_wifi_ll = (LinearLayout) confirmWIFIView.findViewById(R.id.dialog_wifi_ll);
            final EditText dialog_wifi_password = (EditText) confirmWIFIView.findViewById(R.id.dialog_wifi_password);
            Button bt_confirm = (Button) confirmWIFIView.findViewById(R.id.bt_confirm);
            iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read again at close time, so it matches the mode used to connect
                    // only if the preference was not changed in between.
                    SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);
                    // The classic connection stops its service; the low-energy connection is
                    // closed when the dialog closes.
                    if (spu.getInt("bluetoothType", 0) != 0) {
                        BluetoothChatService.instance.stop();
                    } else {
                        closeConn();
                    }
                    dialogBuilder.dismiss();
                }
            });

            // The field is prefilled with the phone's current network name and the cursor is
            // placed at its end. The cursor is not moved when the name is empty.
            String SSID = NetUtils.getSSID(context);
            dialog_wifi_name.setText(SSID);
            if (!TextUtils.isEmpty(SSID)) {
                dialog_wifi_name.setSelection(SSID.length());
            }
            // The spinner position becomes the type field and is sent as wifiType: 0 for the
            // secured entry, 1 for the open network.
            String[] types = {"WPA/WPA2 PSK", "无"};
            ArrayAdapter<String> typesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, types);
            dialog_wifi_type.setAdapter(typesAdapter);
            dialog_wifi_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    type = position;
                    // Position 1 hides the password row, because an open network sends no
                    // password.
                    if (position == 1) {
                        dialog_wifi_ll.setVisibility(View.GONE);
                    } else {
                        dialog_wifi_ll.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wifiName = dialog_wifi_name.getText().toString();
                    String wifiPassword = dialog_wifi_password.getText().toString();
                    // A name is always required, and a password only when type is 0. For example,
                    // name "Shop", type 0 and an empty password is rejected, while the same input
                    // with type 1 is accepted.
                    if (TextUtils.isEmpty(wifiName) || (type == 0 && TextUtils.isEmpty(wifiPassword))) {
                        alertToast("WIFI信息错误", 0);
                    } else {
                        if (type == 1) {
                            // An open network sends an empty password even if text was typed
                            // before the type was switched.
                            wifiPassword = "";
                        }
                        // The payload looks like
                        // {"method":"setWifi","wifiName":"Shop","wifiPassword":"abc12345","wifiType":0},
                        // encoded as bytes with the platform default charset.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("method", "setWifi");
                        jsonObject.put("wifiName", wifiName);
                        jsonObject.put("wifiPassword", wifiPassword);
                        jsonObject.put("wifiType", type);
                        SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);
                        if (spu.getInt("bluetoothType", 0) == 0) {
                            // getGattService returns null when no GATT object exists yet, and the
                            // whole send is then skipped.
                            BluetoothGattService service = getGattService(UUID.fromString("10000000-0000-0000-0000-000000000000"));
                            if (service != null) {
                                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("12000000-0000-0000-0000-000000000000"));
                                if (characteristic == null) {
                                    // This returns before the dismiss below, so the dialog stays
                                    // open and the user can retry or close it.
                                    return;
                                }
                                characteristic.setValue(jsonObject.toString().getBytes());
                                // A true result only means the write was queued. The completed
                                // write is reported later in onCharacteristicWrite, which logs
                                // only its length.
                                boolean isSuccess = mBluetoothGatt.writeCharacteristic(characteristic);
                                if (isSuccess) {
                                    alertToast("发送成功，请稍后", 0);
                                } else {
                                    alertToast("发送失败，请重新扫码", 0);
                                }
                            }
                        } else {
                            // In classic mode the service is stopped right after sending, so each
                            // dialog confirmation uses the link for exactly one message.
                            mBluetoothChatService.sendData(jsonObject.toString().getBytes());
                            BluetoothChatService.instance.stop();
                            alertToast("发送成功，请稍后", 0);
                        }
                        dialogBuilder.dismiss();
                    }
                }
            });
        }
        dialogBuilder.setCustomView(confirmWIFIView, context);
        dialogBuilder.withMessage(null);
        // No title, message or buttons are set, so the close icon and the confirm button in the
        // custom view are the dialog's only controls.
        dialogBuilder.withTitle(null).withMessage(null).withDuration(400).withoutButton(true).withType(5);
        // Blocking back-key dismissal makes the close icon the only way out without sending, and
        // that icon also tears down the Bluetooth connection.
        dialogBuilder.isCancelable(false);
        dialogBuilder.show();
    }

    /**
     * These are only message codes shared by this handler and its senders. Only their distinctness
     * matters.
     */
    private static final int SHOW_PROGRESS = 273, SHOW_ERROR = 291, DEVICE_CONNECTED = 1092;
    /**
     * Assigned in bluetoothClassic and used by both classic send paths. It stays null until a
     * classic connection has been started.
     */
    BluetoothChatService mBluetoothChatService;
    /**
     * The handler is constructed with the fragment, so it binds to that thread's looper. GATT
     * callbacks, which arrive on a Bluetooth binder thread, post here so the dialogs and toasts
     * run on that thread. It is also handed to BluetoothChatService.getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS:
                    // The senders pass the text to show in msg.obj, so it must be a String.
                    showProgressDialog((String) msg.obj);
                    break;
                case SHOW_ERROR:
                    dismissProgressDialog();
                    alertToast((String) msg.obj, 1);
                    break;
                // Posted from onServicesDiscovered, so any services are already known when the
                // code below looks one up.
                case DEVICE_CONNECTED:
                    dismissProgressDialog();
                    L.i(MyFragment.class, "handler scanCodeMobile=" + scanCodeMobile);
                    // The flag is set only by the "sn" login path. A plain "mac" code leaves it
                    // false, so the Wi-Fi dialog opens instead.
                    if (scanCodeMobile) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("method", "scanCodeMobile");
                        SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);

                        if (spu.getInt("bluetoothType", 0) == 0) {
                            BluetoothGattService service = getGattService(UUID.fromString("10000000-0000-0000-0000-000000000000"));
                            if (service != null) {
                                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("12000000-0000-0000-0000-000000000000"));
                                if (characteristic == null) {
                                    L.i(MyFragment.class, "handler characteristic=null");
                                    // Returning here leaves scanCodeMobile true until a "mac"
                                    // code resets it.
                                    return;
                                }
                                // The command payload is {"method":"scanCodeMobile"} and carries
                                // no other fields.
                                characteristic.setValue(jsonObject.toString().getBytes());
                                boolean isSuccess = mBluetoothGatt.writeCharacteristic(characteristic);
                                L.i(MyFragment.class, "handler isSuccess=" + isSuccess);
                            } else {
                                L.i(MyFragment.class, "handler service=null");
                            }
                        } else {
                            mBluetoothChatService.sendData(jsonObject.toString().getBytes());
                            BluetoothChatService.instance.stop();
                        }
                        // The flag is cleared only once the command path has finished, so the next
                        // connection defaults to the Wi-Fi dialog.
                        scanCodeMobile = false;
                    } else {
                        showWIFIDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Holds the current low-energy link. It is replaced each time the scan finds a matching
     * device, and closeConn closes it without clearing the reference.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Holds the spinner selection from the Wi-Fi dialog. It starts at int's default 0, which
     * matches the first spinner entry before any selection event.
     */
    int type;
    // 蓝牙通讯过程及回调方法
    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        // 连接状态回调方法
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            L.i(MyFragment.class, String.format("onConnectionStateChange:%s,%s,%s,%s", device.getName(), device.getAddress(), status, newState));
            // Service discovery starts only for a successful transition to connected. Every other
            // outcome closes the GATT.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 连接成功
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                    // DEVICE_CONNECTED is posted from onServicesDiscovered once discovery
                    // completes.
                } else {
                    closeConn();
                }
            } else {
                // 连接出错
                closeConn();
            }
            // 获取终端输出信息
            String succss = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    succss = "与[%s]连接成功";
                } else {
                    succss = "与[%s]连接断开";
                }
            } else {
                succss = "与[%s]连接出错,错误码:" + status;
            }
            // Formatting the BluetoothDevice uses its toString, which gives the hardware address.
            L.i(MyFragment.class, String.format(succss, device));
        }

        // 发现服务回调方法
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            L.i(MyFragment.class, String.format("onServicesDiscovered:%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
            // On success, each service is logged with its characteristic and descriptor UUIDs, one
            // block per service.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();

                for (BluetoothGattService service : services) {
                    StringBuilder builder = new StringBuilder("UUIDs={\n").append("S=").append(service.getUuid().toString());

                    List<BluetoothGattCharacteristic> cs = service.getCharacteristics();
                    for (BluetoothGattCharacteristic c : cs) {
                        builder.append(",\nC=").append(c.getUuid());
                        List<BluetoothGattDescriptor> ds = c.getDescriptors();
                        for (BluetoothGattDescriptor d : ds) {
                            builder.append(",\nD=").append(d.getUuid());
                        }
                    }
                    builder.append("}");
                    String servicesStr = builder.toString();
                    L.i(MyFragment.class, "onServicesDiscovered:" + servicesStr);

                    // 获取终端输出信息
                    String log = "发现服务" + builder;
                    L.i(MyFragment.class, log);
                }
                // Connection success is reported only here, after discovery, because the send
                // paths need getService to find the service.
                handler.sendEmptyMessage(DEVICE_CONNECTED);
            } else {
                // A discovery failure dismisses the progress dialog and shows the error through
                // the SHOW_ERROR case.
                handler.obtainMessage(SHOW_ERROR, "连接设备失败").sendToTarget();
            }
        }

        // 读取属性回调方法
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // The bytes are decoded with the platform default charset for logging only. Nothing
            // else reads this value.
            String valueStr = new String(characteristic.getValue());
            L.i(MyFragment.class, String.format("onCharacteristicRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, valueStr,
                    status));
            // 获取终端输出信息
            String log = "读取Characteristic[" + uuid.toString() + "]:\n" + valueStr;
            L.i(MyFragment.class, log);
        }

        // 写入属性回调方法
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // 写入内容可能包含WIFI密码，日志只输出长度
            byte[] value = characteristic.getValue();
            // A null value is logged as length 0.
            String valueStr = "length=" + (value == null ? 0 : value.length);
            L.i(MyFragment.class, String.format("onCharacteristicWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, valueStr,
                    status));
            // 获取终端输出信息
            String log = "写入Characteristic[" + uuid.toString() + "]:\n" + valueStr;
            L.i(MyFragment.class, log);
        }

        // 通知属性改变回调方法
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            String valueStr = new String(characteristic.getValue());
            L.i(MyFragment.class, String.format("onCharacteristicChanged:%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, valueStr));
            // 获取终端输出信息
            String log = "通知Characteristic[" + uuid.toString() + "]:\n" + valueStr;
            L.i(MyFragment.class, log);
        }

        // 读取Descriptor回调方法
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            // Arrays.toString prints the raw bytes, for example [1, 0], or "null" when the
            // descriptor has no value.
            String valueStr = Arrays.toString(descriptor.getValue());
            L.i(MyFragment.class, String.format("onDescriptorRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, valueStr, status));
            // 获取终端输出信息
            String log = "读取Descriptor[" + uuid.toString() + "]:\n" + valueStr;
            L.i(MyFragment.class, log);
        }


        // 写入Descriptor回调方法
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String valueStr = Arrays.toString(descriptor.getValue());
            L.i(MyFragment.class, String.format("onDescriptorWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, valueStr, status));
            // 获取终端输出信息
            String log = "写入Descriptor[" + uuid.toString() + "]:\n" + valueStr;
            L.i(MyFragment.class, log);
        }
    };
    /**
     * True only between a successful "sn" login whose code carries "macAddress" and the
     * DEVICE_CONNECTED handling of that connection.
     */
    private boolean scanCodeMobile = false;

    // 蓝牙设备 经典蓝牙
    private void bluetoothClassic(BluetoothAdapter adapter, String macAddress) {
        mBluetoothChatService = BluetoothChatService.getInstance(handler);
        mBluetoothChatService.start();
        // getRemoteDevice throws IllegalArgumentException when the string is not a valid Bluetooth
        // hardware address, so a malformed scanned value fails here.
        BluetoothDevice device = adapter.getRemoteDevice(macAddress); // 通过接收到的蓝牙设备地址来获取设备
        mBluetoothChatService.connectDevice(device);
    }

    // 蓝牙设备 低功耗蓝牙
    private void bluetoothBle(BluetoothAdapter adapter, final String terminalCode) {
        final BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
        // Any earlier scan is stopped before the fields are overwritten, so an old callback is
        // never left running without a reference.
        stopLeScan();
        mLeScanner = bluetoothLeScanner;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String deviceName = device.getName();
                L.d(MyFragment.class, "callbackType=" + callbackType + ",name=" + deviceName);
                // Comparing from the scanned string makes devices with no name, where getName() is
                // null, simply fail to match.
                if (terminalCode.equals(device.getName())) {
                    bluetoothLeScanner.stopScan(this);
                    // Stopping the scan and closing any older GATT before connecting keeps at most
                    // one link open at a time.
                    closeConn();
                    // The transport argument is used only above API level 23. Older levels fall
                    // back to the three-argument connectGatt.
                    if (Build.VERSION.SDK_INT > 23) {
                        mBluetoothGatt = device.connectGatt(context, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        mBluetoothGatt = device.connectGatt(context, false, mBluetoothGattCallback);
                    }

                }
            }
        };
        // This scan has no timeout. It ends only on a match, a cancelled progress dialog, or
        // onDestroy.
        bluetoothLeScanner.startScan(mScanCallback);
    }

    private BluetoothLeScanner mLeScanner;
    private ScanCallback mScanCallback;

    /**
     * stopScan is called only while the adapter is enabled. The callback is cleared in every case,
     * so a later call does nothing until bluetoothBle stores a new one.
     */
    private void stopLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mLeScanner != null && mScanCallback != null && adapter != null && adapter.isEnabled()) {
            mLeScanner.stopScan(mScanCallback);
        }
        mScanCallback = null;
    }

    @Override
    public void onDestroy() {
        // The scan and the GATT link are released before the fragment goes away, so callbacks no
        // longer reach its views.
        stopLeScan();
        closeConn();
        super.onDestroy();
    }

    /**
     * Returns null rather than failing when no GATT connection has been opened, and both send
     * paths check for that.
     */
    private BluetoothGattService getGattService(UUID uuid) {
        if (mBluetoothGatt == null) {
            L.i(MyFragment.class, "mBluetoothGatt=null");
            return null;
        }
        return mBluetoothGatt.getService(uuid);
    }

    /**
     * disconnect ends the link and close releases the GATT client. The field keeps pointing at the
     * closed object.
     */
    private void closeConn() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, and 1 is the scan request code used when ScanActivity is
        // started.
        if (resultCode == -1 && requestCode == 1) {
            Bundle b = data.getExtras();
            // The scanned text is read from the "result" extra and must be a JSON object string.
            final String terminalCode = b.getString("result");

            L.d(MyFragment.class, "terminalCode=" + terminalCode);
            // Cheap check that the code looks like a JSON object before parsing. Content between
            // the braces can still fail in JSON.parseObject, which is reported the same way.
            if (TextUtils.isEmpty(terminalCode) || !terminalCode.startsWith("{") || !terminalCode.endsWith("}")) {
                alertToast("请扫描正确的二维码", 1);
                return;
            }
            final JSONObject json;
            try {
                json = JSON.parseObject(terminalCode);
            } catch (JSONException e) {
                alertToast("请扫描正确的二维码", 1);
                return;
            }
            // A code with "mac" connects straight to the device. After it connects, the handler
            // opens the Wi-Fi dialog because scanCodeMobile is reset here.
            if (json.containsKey("mac")) {
                scanCodeMobile = false;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A disabled adapter only gets a toast. Nothing is scanned or connected.
                if (adapter.isEnabled()) {
                    SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);
                    if (spu.getInt("bluetoothType", 0) == 0) {
                        bluetoothBle(adapter, json.getString("mac"));
                    } else {
                        bluetoothClassic(adapter, json.getString("mac"));
                    }
                    // The progress dialog is dismissed by DEVICE_CONNECTED or SHOW_ERROR, or
                    // cancelled by the user, which stops the scan.
                    showProgressDialog("正在连接设备……");
                } else {
                    alertToast("请先打开蓝牙", 1);
                }
            } else {
                // A code with "sn" and no "mac" first registers the terminal code with the server,
                // and Bluetooth is involved only after a successful reply.
                if (json.containsKey("sn")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("terminalCode", json.getString("sn"));
                    // The method argument 1 is Volley's Request.Method.POST value. The shared
                    // responseErrorListener handles failures.
                    VolleyUtils.volleyHttps(context, true, this, 1, "https://store.shop.example/pgshms/app/scanCodeMobile/login", params, null, new ResponseListener(context) {
                        @Override
                        public void onSuccess(String response, int tag) {
                            L.d(MyFragment.class, "response=" + response);
                            JSONObject jsonObject = JSON.parseObject(response);
                            // Only the code "00000" counts as success. Any other reply shows its
                            // "status" field, and shows "null" when that field is absent.
                            if ("00000".equals(jsonObject.getString("code"))) {
                                // Set just before connecting so that the DEVICE_CONNECTED handler
                                // sees it. It is not set when there is no "macAddress" or
                                // Bluetooth is off.
                                if (json.containsKey("macAddress")) {
                                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                                    if (adapter.isEnabled()) {
                                        scanCodeMobile = true;
                                        SharedPrefUtil spu = new SharedPrefUtil(context, UserUtil.FILENAME);
                                        if (spu.getInt("bluetoothType", 0) == 0) {
                                            bluetoothBle(adapter, json.getString("macAddress"));
                                        } else {
                                            bluetoothClassic(adapter, json.getString("macAddress"));
                                        }
                                    }
                                }
                                alertToast("绑定成功", 1);
                            } else {
                                alertToast("" + jsonObject.getString("status"), 1);
                            }
                        }
                    }, responseErrorListener);
                } else {
                    alertToast("请扫描正确的二维码", 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // 0 is PERMISSION_GRANTED. Every requested permission must be granted.
            boolean granted = grantResults.length > 0;
            // One denied result is enough to refuse. For example, camera granted and location
            // denied gives [0, -1], which counts as refused.
            for (int result : grantResults) {
                if (result != 0) {
                    granted = false;
                }
            }
            if (granted) {
                Intent i = new Intent(context, ScanActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, 1);
            } else {
                alertToast("权限被拒绝,无法使用此功能", 0);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for confirmation first. Only the confirm button sends the logout request, whose reply
     * expires the local user when the server reports success.
     */
    public void logOut(){
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        dialogBuilder.withTitle("提示")
                .withMessage("确认要退出此账号吗?")
                .withDuration(400)
                .withoutButton(false)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent before the dialog is dismissed. Its reply is handled
                        // by the shared listener through HTTP_OUT.
                        visitHttp(HTTP_OUT);
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    public void changeMobile(String mobile){
        // This writes to the same view that setData fills with the user's full name, so a later
        // profile reply overwrites it.
        tvUserPhone.setText(mobile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The photo is reloaded from the stored user only when another screen has raised the flag,
        // which keeps a network image load off every resume.
        if (isChangeHeadIcon) {
            isChangeHeadIcon = false;
            UserBean bean=UserUtil.getUser(context);
            MainApplication.getInstance().imageLoader.displayImage(bean.getUserIcon(),ivUserPhoto,Constants.headOptions);
        }
        SharedPrefUtil spu=new SharedPrefUtil(context,UserUtil.FILENAME);
        // An absent "hasinfo" entry counts as true, so the unread-message icon is shown until the
        // flag is stored as false.
        if (spu.getBoolean("hasinfo",true)){
            TitleUtils.setLeftOrRightImageView(linLeft, R.id.imv_left,R.drawable.msg_remind_have_msg );
        }else{
            TitleUtils.setLeftOrRightImageView(linLeft, R.id.imv_left,R.drawable.msg_remind_no_msg );
        }
    }

    /**
     * Records which request is in flight in the httpName field, then sends it with the shared
     * listeners. Only the three request codes send anything, and the URL is fixed for each one.
     */
    private void visitHttp(int httpName){
        this.httpName=httpName;
        String httpUrl="";
        switch (httpName){
            case HTTP_OUT:
                httpUrl= "https://passport.shop.example/mobileapi/v1/passport/logout";
                VolleyUtils.volleyHttps(context,true,this, Request.Method.POST,
                        httpUrl,null,
                        null,responseListener, responseErrorListener);
                break;
            case HTTP_INFO:
                httpUrl= "https://www.shop.example/pgs/mobileapi/v1/user/employee";
                VolleyUtils.volleyHttps(context,true,this, Request.Method.POST,
                        httpUrl,null,
                        null,responseListener, responseErrorListener);
                break;
            case HTTP_CALL:
                httpUrl= "https://www.shop.example/pgs/mobileapi/v1/storeapp/getOrderMember";
                // Only the member lookup uses GET. Logout and the profile lookup are sent as POST
                // with no parameters.
                VolleyUtils.volleyHttps(context,true,this, Request.Method.GET,
                        httpUrl,null,
                        null,responseListener, responseErrorListener);
                break;
        }
    }

    /**
     * Shows the user stored by UserUtil, not the bean argument. The HTTP_INFO case saves the bean
     * just before calling this, so both hold the same data there.
     */
    private void setData(UserBean bean){
        UserBean userBean =UserUtil.getUser(context);
        MainApplication.getInstance().imageLoader.displayImage(userBean.getUserIcon(),ivUserPhoto,Constants.headOptions);
        tvUserPhone.setText(userBean.getFullname());
    }

    /**
     * Shows the member's phone number in a dialog whose confirm button opens the dialer. The view
     * is built once and only its text is refreshed on each call.
     */
    private void showDelDialog(SalesmanBean bean){
        // Stored before the dialog is shown so that the confirm listener, created on the first
        // call, dials the current member and not the first one.
        telNum=bean.getOrderMemberPhone();
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(context);

        if (confirmReceiveView == null) {
            confirmReceiveView = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
            tv_phone = (TextView) confirmReceiveView.findViewById(R.id.tv_phone);
            ImageView iv_close_dialog = (ImageView) confirmReceiveView.findViewById(R.id.iv_close_dialog);
            Button bt_confirm = (Button) confirmReceiveView.findViewById(R.id.bt_confirm);
            iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            bt_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    // An empty or null phone only shows a toast. The dialog has already been
                    // dismissed at that point.
                    if (TextUtils.isEmpty(telNum)){
                        alertToast("暂无电话号码...",0);
                    }else{
                        callPhone();
                    }
                }
            });
        }
        // The number is set on every call, outside the one-time block, so a reused view always
        // shows the latest member.
        tv_phone.setText(telNum);
        dialogBuilder.setCustomView(confirmReceiveView, context);
        dialogBuilder.withMessage(null);
        dialogBuilder.withTitle(null).withMessage(null).withDuration(400).withoutButton(true).withType(5);
        dialogBuilder.show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    private void callPhone(){
        //隐式意图：调用系统的拨号程序
        Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+telNum));
        startActivity(phoneIntent);
    }
}
