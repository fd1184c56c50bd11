/*
 * Connects to a device over classic Bluetooth RFCOMM on the serial-port service UUID and writes
 * byte arrays to it. Progress, errors and success are reported as messages on the handler the
 * service was created with. connectDevice starts a ConnectThread that blocks in connect; on
 * success the thread hands its socket to connected. connected stores the socket for sendData only
 * if that thread is still the current attempt. start and stop drop any pending attempt and close
 * the open socket, and getInstance replaces the shared instance, stopping the old one, whenever a
 * different handler is passed.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经典蓝牙连接广告终端：连接后在 handler 上报告进度、错误和已连接，再向终端发送数据。
 * The message codes are those MyFragment's handler switches on.
 */
public class BluetoothChatService {

    /**
     * Message what codes posted to mHandler; the receiving handler must switch on the same values.
     */
    private static final int SHOW_PROGRESS = 273, SHOW_ERROR = 291, DEVICE_CONNECTED = 1092;
    // 串口服务 (SPP)
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static BluetoothChatService instance;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private BluetoothSocket mSocket;

    private BluetoothChatService(Handler handler) {
        mHandler = handler;
    }

    /**
     * A new service for each handler; instance always holds the latest one.
     */
    public static synchronized BluetoothChatService getInstance(Handler handler) {
        // Handlers are compared by reference. Passing a different handler stops the old service's
        // connection and creates a new service.
        if (instance == null || instance.mHandler != handler) {
            if (instance != null) {
                instance.stop();
            }
            instance = new BluetoothChatService(handler);
        }
        return instance;
    }

    /**
     * 清掉上一次的连接，准备新的连接
     */
    public synchronized void start() {
        cancelConnect();
        closeSocket();
    }

    public synchronized void connectDevice(BluetoothDevice device) {
        // Cancels only a pending attempt; closing an existing socket is left to start or stop.
        cancelConnect();
        mHandler.obtainMessage(SHOW_PROGRESS, "正在连接设备...").sendToTarget();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }

    /**
     * 向已连接的终端写数据；未连接时报告错误
     */
    public void sendData(byte[] data) {
        BluetoothSocket socket;
        // The socket is read under the lock but written outside it, so a long write does not block
        // connectDevice or stop.
        synchronized (this) {
            socket = mSocket;
        }
        if (socket == null) {
            mHandler.obtainMessage(SHOW_ERROR, "蓝牙未连接").sendToTarget();
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            mHandler.obtainMessage(SHOW_ERROR, "发送失败，请重新扫码").sendToTarget();
        }
    }

    public synchronized void stop() {
        cancelConnect();
        closeSocket();
    }

    private void cancelConnect() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
    }

    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }

    private synchronized void connected(ConnectThread thread, BluetoothSocket socket) {
        // A result from a thread that is no longer current is ignored, so only the latest
        // connectDevice attempt becomes the connection.
        if (mConnectThread != thread) {
            return;
        }
        mConnectThread = null;
        mSocket = socket;
        mHandler.sendEmptyMessage(DEVICE_CONNECTED);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mmSocket;
        private volatile boolean mCanceled;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            try {
                mmSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mmSocket.connect();
            } catch (IOException | SecurityException e) {
                // Read before cancel() sets the flag, so an error caused by another thread closing
                // the socket through cancel is not reported as a connection failure.
                boolean canceled = mCanceled;
                cancel();
                if (!canceled) {
                    mHandler.obtainMessage(SHOW_ERROR, "连接设备失败，请重新扫码").sendToTarget();
                }
                return;
            }
            connected(this, mmSocket);
        }

        /**
         * Closing the socket makes a connect call blocked on the worker thread fail, which ends
         * run.
         */
        void cancel() {
            mCanceled = true;
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
