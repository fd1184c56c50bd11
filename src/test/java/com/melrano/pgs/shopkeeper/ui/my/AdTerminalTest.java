/*
 * Tests connecting an ad terminal from the Me tab, with Robolectric's Bluetooth shadows playing
 * the device. Before each test the adapter is enabled, the remote device is named by its address
 * and added to the low-energy scan results, and the Me tab is opened. A code with only a mac leads
 * to a GATT link over which the WiFi dialog's values are written as JSON. A code with sn and
 * macAddress binds the terminal on the backend and then writes a command over a classic socket.
 * Non-JSON codes, another shop's terminal and Bluetooth turned off each end in a toast.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.utils.SharedPrefUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Connecting an ad terminal: its code is scanned, then Bluetooth (low energy or classic) carries the WiFi or the binding. */
@RunWith(RobolectricTestRunner.class)
public class AdTerminalTest {
    /**
     * The terminal's Bluetooth address, which is also its advertised name and appears inside the
     * scanned codes.
     */
    private static final String MAC = "A4:C1:38:5F:20:01";
    @Rule
    public final AppDriver app = new AppDriver();
    private BluetoothAdapter adapter;
    private BluetoothDevice terminal;
    private Activity main;

    @Before
    public void theTerminalIsNearAndTheMeTabShows() throws Exception {
        // Camera is for the code scanner, and fine location is for the low-energy scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        // the terminal is near, advertising under its address
        terminal = adapter.getRemoteDevice(MAC);
        ((ShadowBluetoothDevice) Shadow.extract(terminal)).setName(MAC);
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner())).addScanResult(new ScanResult(terminal, null, -50, 0));
        // Logging in after the Bluetooth setup means the scan already holds the terminal when the
        // app first looks.
        main = AppDriver.logInAsOwner();
        AppDriver.openTab(main, 3, "王建国");
    }

    /** Taps 连接广告机 and holds the code up to the camera. */
    private void scan(String code) {
        AppDriver.scan(main, main.findViewById(R.id.tv_ad_connect), code);
    }

    /** The terminal accepts the low-energy connection and offers its command characteristic. */
    private BluetoothGatt connectLowEnergy() {
        // The shadow device records each GATT the app opens to it, and the wait holds until the
        // first one exists.
        ShadowBluetoothDevice device = Shadow.extract(terminal);
        BluetoothGatt gatt = AppDriver.await(() -> device.getBluetoothGatts().isEmpty() ? null : device.getBluetoothGatts().get(0));
        // The later write check depends on the app finding a writable characteristic under these
        // UUIDs.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("10000000-0000-0000-0000-000000000000"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("12000000-0000-0000-0000-000000000000"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).addDiscoverableService(service);
        // Reporting the connection lets the app go on to discover services, and the shadow answers
        // with the service added above.
        device.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    @Test
    public void aTerminalsMacCodeConnectsOverLowEnergyAndGetsTheWifi() {
        scan("{\"mac\":\"" + MAC + "\"}");
        AppDriver.dialog("正在连接设备……");
        BluetoothGatt gatt = connectLowEnergy();
        // Polls the newest dialog until it is the WiFi one, which has the name field.
        Dialog wifi = AppDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wifi_name) != null ? ShadowDialog.getLatestDialog() : null);

        ((EditText) wifi.findViewById(R.id.dialog_wifi_name)).setText("HaoLinJu-Shop");
        // A name without a password is refused, and nothing is sent.
        AppDriver.clickText(wifi.getWindow().getDecorView(), "确定");
        AppDriver.awaitToast("WIFI信息错误");
        ((EditText) wifi.findViewById(R.id.dialog_wifi_password)).setText("hlj20240601");
        AppDriver.clickText(wifi.getWindow().getDecorView(), "确定");
        AppDriver.awaitToast("发送成功，请稍后");
        // The last bytes written to the characteristic decode as UTF-8 JSON that names the method
        // and carries the WiFi values, with wifiType 0.
        JSONObject sent = JSON.parseObject(new String(((ShadowBluetoothGatt) Shadow.extract(gatt)).getLatestWrittenBytes(), StandardCharsets.UTF_8));
        assertEquals("setWifi", sent.getString("method"));
        assertEquals("HaoLinJu-Shop", sent.getString("wifiName"));
        assertEquals("hlj20240601", sent.getString("wifiPassword"));
        assertEquals(0, sent.getIntValue("wifiType"));
    }

    @Test
    public void aTerminalsSerialCodeBindsItToTheShopThenTellsItOverClassicBluetooth() throws Exception {
        // A long press offers the Bluetooth mode; item 1 stores bluetoothType 1 in the user
        // preferences, where the default is 0, and this test then expects the classic socket path.
        main.findViewById(R.id.tv_ad_connect).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, new SharedPrefUtil(main, UserUtil.FILENAME).getInt("bluetoothType", 0));
        // the classic link's socket (the shadows hand out one)
        BluetoothSocket socket = terminal.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

        // This code carries sn and macAddress, so it goes to binding rather than to WiFi.
        scan("{\"sn\":\"T2001\",\"macAddress\":\"" + MAC + "\"}");
        AppDriver.awaitToast("绑定成功");
        // After binding, the backend lists the terminal under store 3001.
        assertEquals(3001, app.stored("terminals", "terminalCode", "T2001").getIntValue("storeId"));
        // What the app writes to the socket's output shows up in this sink, readable as an input
        // stream.
        InputStream terminalReads = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
        // The write follows the binding later, so the test waits until bytes are available; the
        // IOException is rethrown as an AssertionError because the lambda cannot throw it.
        AppDriver.await(() -> {
            try {
                return terminalReads.available() > 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // Reads what is available at that moment and parses it as one JSON command.
        byte[] command = new byte[terminalReads.available()];
        terminalReads.read(command);
        assertEquals("scanCodeMobile", JSON.parseObject(new String(command, StandardCharsets.UTF_8)).getString("method"));
    }

    @Test
    public void wrongCodesAnotherShopsTerminalAndBluetoothOffAreTold() {
        // Plain text that is no JSON is refused before any Bluetooth step.
        scan("T2001");
        AppDriver.awaitToast("请扫描正确的二维码");

        // T2002 is already stored under store 3002, so the binding is refused and the record keeps
        // that store.
        scan("{\"sn\":\"T2002\",\"macAddress\":\"A4:C1:38:5F:20:02\"}");
        AppDriver.awaitToast("该终端已绑定其他门店");
        assertEquals(3002, app.stored("terminals", "terminalCode", "T2002").getIntValue("storeId"));

        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(false);
        // With the adapter off, even a valid mac code stops at the Bluetooth check.
        scan("{\"mac\":\"" + MAC + "\"}");
        AppDriver.awaitToast("请先打开蓝牙");

        // braces around a code that is no JSON
        scan("{T2001}");
        AppDriver.awaitToast("请扫描正确的二维码");
    }
}
