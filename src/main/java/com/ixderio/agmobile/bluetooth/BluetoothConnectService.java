/*
 * Runs a started Android service that owns one Bluetooth RFCOMM link and is driven entirely by
 * local broadcasts: a receiver turns incoming commands into connect, disconnect or write calls,
 * and results go back as broadcasts on a separate outgoing action. A connect request starts a
 * ConnectThread that blocks on the socket connect and then hands the socket to connected(), which
 * starts a ConnectedThread that reads until the link drops. mState is shared by all threads; the
 * synchronized methods and blocks on the service instance guard its transitions and the thread
 * references, and the reader loop checks it to know when to stop. Incoming fragments are
 * reassembled within a 2000 ms window before being broadcast.
 */
package com.ixderio.agmobile.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnectService extends Service {

    // 当前连接状态
    private int mState;
    // 已断开连接
    private static final int STATE_NONE = 0;
    // 正在监听
    private static final int STATE_LISTEN = 1;
    // 正在连接
    private static final int STATE_CONNECTING = 2;
    // 连接已加载
    private static final int STATE_CONNECTED = 3;

    /**
     * Refreshed on every start command and read only by the listening thread when it creates its
     * server socket.
     */
    private BluetoothAdapter mBTAdapter;
    private AcceptThread mAcceptThread;
    private ConnectThread mConnectThread;

    private ConnectedThread mConnectedThread;
    /**
     * Keeps repeated start commands from registering the same receiver a second time.
     */
    private boolean mIsRegistered = false;

    /**
     * Carries both the incoming command broadcasts and every outgoing status, data and log
     * broadcast; it is assigned on the first start command, so sendLog and the worker threads need
     * that command to have run.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they reach the service only through local
        // broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 初始化BluetoothAdapter对象
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!mIsRegistered) {
            registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.ixderio.agmobile.bluetooth.FROM_LOCAL"));
            mState = STATE_NONE;
            mIsRegistered = true;
        }

        // Only the first start command resets the state. A running ConnectedThread loops only
        // while mState is STATE_CONNECTED, so later starts leave a running connection alone.
        LogUtil.i("onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read here, so a restart with a null intent takes the same path.
        return START_STICKY;
    }

    /**
     * Registered with the system for adapter state changes and with the local manager for
     * commands; callbacks arrive on the main thread, so blocking socket work is left to the worker
     * threads.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixderio.agmobile.bluetooth.FROM_LOCAL")) {
                // A missing ACTION_TYPE yields 100, which matches no case and is ignored.
                int type = intent.getIntExtra("ACTION_TYPE", 100);
                switch (type) {
                    // 连接设备
                    case 101:
                        BluetoothDevice device = intent.getParcelableExtra("DEVICE");
                        // Unbonded or missing devices are ignored silently, and requests from here
                        // always ask for a secure socket.
                        if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED)
                            connect(device, true);
                        break;
                    // 断开连接
                    case 102:
                        // Closing the socket makes the reader's blocked read throw, so its catch
                        // block also sends the 104 disconnect broadcast; setting STATE_NONE here
                        // stops its loop either way.
                        if (mState == STATE_CONNECTED) {
                            mConnectedThread.cancel();
                            mConnectedThread = null;
                            mState = STATE_NONE;
                        }
                        break;
                    // 发送数据
                    case 111:
                        String sendData = intent.getStringExtra("DATA");
                        // Bytes come from the platform default charset; write() drops them unless
                        // a connection is up.
                        write(sendData.getBytes());
                        break;
                        default:
                            break;
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only logged; no thread or state is touched here.
                if (state == BluetoothAdapter.STATE_OFF) {
                    LogUtil.i("蓝牙关闭");
                }
            }
        }
    };

    @Deprecated
    private synchronized void startListening() {
    }

    /**
     * Tears down a pending attempt and the live connection before starting a new attempt, so a
     * second connect request replaces the first.
     */
    private synchronized void connect(BluetoothDevice device, boolean secure) {
        // 取消正在进行的连接任务
        if (mState == STATE_CONNECTING && mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        // 取消已连接的任务
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();

        // Set after start, but the new thread cannot publish a result first, because both of its
        // completion paths need this same lock.
        mState = STATE_CONNECTING;
    }

    /**
     * Runs on the connecting or listening thread once a socket is open; it replaces any previous
     * reader so only the newest socket is read.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // The constructor already broadcasts 103 when both streams open, so listeners hear of the
        // connection before reading starts.
        mConnectedThread = new ConnectedThread(socket, device);
        // Set before the reader starts: its loop runs only while the state is STATE_CONNECTED.
        mState = STATE_CONNECTED;
        mConnectedThread.start();
    }

    @Deprecated
    private class AcceptThread extends Thread {
        private BluetoothServerSocket _serverSocket;

        public AcceptThread(boolean secure) {
            BluetoothServerSocket tmp;

            try {
                // The Serial Port Profile UUID, the same one ConnectThread uses.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                if (secure) {
                    // 创建RFCOMM监听
                    tmp = mBTAdapter.listenUsingRfcommWithServiceRecord("BluetoothLocationServer", uuid);
                } else {
                    // 通过UUID创建不安全的RFCOMM监听
                    tmp = mBTAdapter.listenUsingInsecureRfcommWithServiceRecord("BluetoothLocationServer_Insecure", uuid);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("监听服务建立失败");
                sendLog("监听服务建立失败");
                tmp = null;
            }

            _serverSocket = tmp;

            if (_serverSocket != null) {
                LogUtil.i("监听服务建立成功");
                sendLog("监听服务建立成功");
            }
        }

        @Override
        public void run() {
            if (_serverSocket == null) {
                return;
            }

            LogUtil.i("监听线程开启");

            BluetoothSocket socket;

            // Keeps accepting until a connection exists; an accept error ends the loop and resets
            // the state to STATE_NONE.
            while (mState != STATE_CONNECTED) {
                try {
                    // 阻塞监听
                    socket = _serverSocket.accept();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("监听失败");
                    mState = STATE_NONE;
                    break;
                }
                if (socket != null) {
                    LogUtil.e("监听到连接:" + socket.getRemoteDevice().getName());
                    sendLog("监听到连接:" + socket.getRemoteDevice().getName());

                    // Takes the service lock so the state check and the hand-off to connected()
                    // cannot interleave with connect() or onDestroy.
                    synchronized (BluetoothConnectService.this) {
                        switch (mState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // 建立新连接
                                connected(socket, socket.getRemoteDevice());
                                break;
                            case STATE_NONE:
                            // Sockets accepted while idle or already connected are closed rather
                            // than kept.
                            case STATE_CONNECTED:
                                try {
                                    // 关闭新连接
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil.e("关闭不需要的Socket失败");
                                }
                                break;
                        }
                    }
                }
            }
            LogUtil.i("监听线程结束");
        }

        public void cancel() {
            try {
                _serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectThread extends Thread {
        private BluetoothSocket _socket;
        private BluetoothDevice _device;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            _device = device;
            BluetoothSocket tmp = null;

            try {
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                if (secure) {
                    tmp = device.createRfcommSocketToServiceRecord(uuid);
                } else {
                    tmp = device.createInsecureRfcommSocketToServiceRecord(uuid);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("建立协议失败");
            }

            _socket = tmp;
            if (_socket != null) {
                LogUtil.e("建立协议成功");
            }
        }

        @Override
        public void run() {
            // Socket creation failed in the constructor; the same 105 failure broadcast is sent as
            // for a refused connect.
            if (_socket == null) {
                Intent failIntent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
                failIntent.putExtra("ACTION_TYPE", 105);
                failIntent.putExtra("DEVICE", _device);
                mLocalBroadcastManager.sendBroadcast(failIntent);
                synchronized (BluetoothConnectService.this) {
                    // Only the thread still referenced by the service may reset the state, so an
                    // attempt that connect() already replaced cannot overwrite the newer attempt's
                    // STATE_CONNECTING.
                    if (mConnectThread == this) mState = STATE_NONE;
                }
                return;
            }

                try {
                    // 阻塞调用
                    _socket.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("连接到设备失败");
                    Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
                    intent.putExtra("ACTION_TYPE", 105);
                    intent.putExtra("DEVICE", _device);
                    mLocalBroadcastManager.sendBroadcast(intent);
                    try {
                        _socket.close();
                    } catch (IOException err) {
                        err.printStackTrace();

                    }
                    synchronized (BluetoothConnectService.this) {
                        if (mConnectThread == this) mState = STATE_NONE;
                    }
                    return;
                }

                LogUtil.i("连接到设备成功");

                // Hands the open socket to the service; from here the ConnectedThread owns it and
                // this thread ends.
                connected(_socket, _device);
        }

        public void cancel() {
            // Null when socket creation failed; closing a socket makes a blocked connect() throw,
            // which takes the failure path and its 105 broadcast.
            if (_socket == null) return;
            try {
                _socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class ConnectedThread extends Thread {
        private BluetoothSocket _socket;
        private InputStream _inputStream;
        private OutputStream _outputStream;
        private BluetoothDevice _device;
        /**
         * Milliseconds a started fragment may wait for its completion; measured from the type-2
         * start only, so later type-0 pieces do not extend it.
         */
        private final int CONCAT_TIMEOUT = 2000;
        /**
         * Partial message being reassembled, null when nothing is pending; only this reader thread
         * touches it.
         */
        private String _data;
        private long _receiveTime;

        public ConnectedThread(BluetoothSocket socket, BluetoothDevice device) {
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            _device = device;
            _socket = socket;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("获取输入输出流失败");
                sendLog("获取输入输出流失败");
            }

            _inputStream = tmpIn;
            _outputStream = tmpOut;

            if (_inputStream != null && _outputStream != null) {
                LogUtil.i("获取输入输出流成功");
                Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
                intent.putExtra("ACTION_TYPE", 103);
                intent.putExtra("DEVICE", device);
                // 发送连接成功信息
                mLocalBroadcastManager.sendBroadcast(intent);

            }
        }

        @Override
        public void run() {
            if (_inputStream == null) return;

            // The shared state is checked once per read, so a change takes effect only after the
            // blocked read returns or throws.
            while (mState == STATE_CONNECTED) {
                try {
                    byte[] buffer = new byte[1024];
                    String data;
                    long currentTime;
                    // 阻塞读取
                    int bytesRead = _inputStream.read(buffer, 0, 1024);
                    // A zero-byte read carries nothing to parse, so the loop reads again.
                    if (bytesRead == 0) {
                        continue;
                    }

                    boolean sendBroadcast = true;

                    // 当前收到的数据
                    data = new String(buffer, 0, bytesRead);
                    currentTime = System.currentTimeMillis();
                    // 判断数据类型
                    int dataType = BluetoothDataUtil.getRawDataType(data);
                    LogUtil.i("接收到数据(" + dataType + "):" + data + "+++" + data.getBytes().length);
                    switch (dataType) {
                        case 0:
                            // A continuation needs a pending buffer that was started within the
                            // window.
                            if (TextUtils.isEmpty(data)
                                    || CONCAT_TIMEOUT < (currentTime - _receiveTime)
                                    || _data == null) {
                                sendLog("接收到不规范数据(801):" + data);
                                sendBroadcast = false;
                                break;
                            }
                            // A lone newline after a buffer ending in a carriage return completes
                            // the message; any other piece is appended and held back.
                            if (data.equals("\n") && _data.endsWith("\r")) {
                                data = _data.concat(data);
                                _data = null;
                            } else {
                                _data = _data.concat(data);
                                sendBroadcast = false;
                            }
                            break;
                        case 1:
                            break;
                        case 2:
                            // A new start discards any older pending fragment.
                            _data = data;
                            _receiveTime = currentTime;
                            sendBroadcast = false;
                            break;
                        case 3:
                            // Example: a type-2 piece at t=0 and a type-3 piece at t=1500 give
                            // 1500 ≤ 2000, so both are joined and broadcast as 112; the same end
                            // piece at t=2500 exceeds the window and is logged as 802 instead.
                            if (TextUtils.isEmpty(_data) || CONCAT_TIMEOUT < (currentTime - _receiveTime)) {
                                sendLog("接收到不完整数据(802):" + data);
                                sendBroadcast = false;
                                break;
                            }
                            data = _data.concat(data);
                            _data = null;
                            break;
                        default:
                            sendBroadcast = false;
                            break;
                    }

                    if (sendBroadcast) {
                        Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
                        intent.putExtra("ACTION_TYPE", 112);
                        intent.putExtra("DATA", data);
                        // 发送接收到数据的广播
                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
                } catch (IOException e) {
                    LogUtil.e("连接断开");
                    mState = STATE_NONE;
                    // 连接断开
                    Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
                    intent.putExtra("ACTION_TYPE", 104);
                    intent.putExtra("DEVICE", _device);
                    mLocalBroadcastManager.sendBroadcast(intent);
                    break;
                }
            }
        }

        /**
         * Runs on the caller's thread, not the reader's; each outcome goes both to the log and out
         * as a 121 broadcast.
         */
        public void write(byte[] bytes) {
            try {
                _outputStream.write(bytes);
                // 刷新缓冲区
                _outputStream.flush();
                LogUtil.i("写入数据成功" + new String(bytes));
                sendLog("发送数据成功:" + new String(bytes));
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("写入数据出错" + new String(bytes));
                sendLog("发送数据出错"+ new String(bytes));
            }
        }

        public void cancel() {
            try {
                _socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses pairs of hex digits into bytes, e.g. "0A1F" gives {0x0A, 0x1F}; the length is halved
     * with truncation, so a trailing odd character is skipped, and a non-hex pair throws
     * NumberFormatException from Integer.parseInt.
     */
    private byte[] getHexBytes(String message) {
        // 字符串的字节码一定为双数位
        int len = (message.length() / 2);
        // 产生数组
        String[] result = new String[len];
        char[] chars = message.toCharArray();
        int index = 0;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = "" + chars[index] + "" + chars[index + 1];
            // 因为字符串本身为16进制所以直接转为.
            bytes[i] = (byte) Integer.parseInt(result[i], 16);
            // 操作下标累加。
            index += 2;
        }
        return bytes;
    }

    /**
     * Empty or null messages are dropped; others go out as action 121 for listeners to display.
     */
    private void sendLog(String message) {
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_SERVICE");
            intent.putExtra("ACTION_TYPE", 121);
            intent.putExtra("LOG", message);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiver);
        // Taken so that the cleanup does not interleave with connect() or connected() replacing
        // the thread references.
        synchronized (this) {
            if (mConnectThread != null) {
                mConnectThread.cancel();
                mConnectThread = null;
            }
            if (mConnectedThread != null) {
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            mState = STATE_NONE;
        }
    }

    private void write(byte[] bytes) {
            ConnectedThread connectedThread;
            // The reference is read under the lock, but the write runs outside it, so a slow write
            // does not hold up the synchronized methods.
            synchronized (this) {
                if (mState != STATE_CONNECTED) return;
                connectedThread = mConnectedThread;
            }
            connectedThread.write(bytes);
    }
}
