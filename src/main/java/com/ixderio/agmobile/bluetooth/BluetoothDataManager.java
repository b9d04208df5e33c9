/*
 * Connects app code to a Bluetooth connection service through local broadcasts: commands go out as
 * FROM_LOCAL broadcasts, and a receiver on FROM_SERVICE handles connection changes and raw
 * replies. Requests that expect a reply are queued with their callbacks and run one at a time on a
 * Handler. REQUEST_NEW starts the head of the queue when nothing is pending. A parsed reply sends
 * REQUEST_OVER and a timer sends REQUEST_TIMEOUT, and either one ends the current request and
 * starts the next. The receiver, the handler and the public request methods share the connected
 * device, the pending callback and the current log entry, and finished requests and several
 * control commands are saved through the log manager.
 */
package com.ixderio.agmobile.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixderio.agmobile.bluetooth.model.AccuracyData;
import com.ixderio.agmobile.bluetooth.model.BaseBluetoothData;
import com.ixderio.agmobile.bluetooth.model.CompassData;
import com.ixderio.agmobile.bluetooth.model.CorsData;
import com.ixderio.agmobile.bluetooth.model.LocationData;
import com.ixderio.agmobile.bluetooth.model.LogData;
import com.ixderio.agmobile.bluetooth.model.MeasureData;
import com.ixderio.agmobile.bluetooth.model.PowerData;
import com.ixderio.agmobile.bluetooth.model.ProductData;
import com.ixderio.agmobile.common.lib.log.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 蓝牙设备管理类
 */

public class BluetoothDataManager {
    /**
     * Message codes for mRequestHandler: queue a request, finish the current one, or report that
     * the current one got no reply in time.
     */
    private static final int REQUEST_NEW = 1;
    private static final int REQUEST_OVER = 2;
    private static final int REQUEST_TIMEOUT = 3;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BluetoothDataManager instance;


    /**
     * Built with only a callback, so it binds to the Looper of the thread that first calls
     * getInstance, and all request state changes run on that thread.
     */
    private Handler mRequestHandler;

    /**
     * Milliseconds. It is read each time a request starts, so setRequestTimeout only affects
     * requests started after the call.
     */
    private int mRequestTimeout;
    private DataReceiveListener mDataReceiveListener;
    /**
     * Callback of the request now awaiting a reply, and null when idle. executeRequest sets it,
     * and REQUEST_OVER, REQUEST_TIMEOUT and clearRequestQueue clear it.
     */
    private DataCallback mCallbackCur;
    private StatusListener mStatusListener;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private BluetoothDevice mDeviceCon;
    private BluetoothDataUtil mDataUtil;
    /**
     * Each entry is a one-element map from a callback to its command string, and executeRequest
     * reads it with keyAt(0) and valueAt(0).
     */
    private ArrayBlockingQueue<ArrayMap<DataCallback, String>> mRequestQueue;
    private SensorUtil mSensorUtil;
    /**
     * True during the 2 s sensor sampling window of requestMeasure, so a second call in that
     * window returns without sending anything or calling its callback.
     */
    private boolean mIsRequestingMeasure;

    private LogManager mLogManager;
    /**
     * Created when a request starts. It gets the reply or an error code and is saved when the
     * request ends.
     */
    private LogData mLogDataCur;
    /**
     * When enabled, requestMeasure adds mMeasureOffset to the distance of each measurement reply
     * before passing it on.
     */
    private boolean mEnableMeasureOffset;
    private float mMeasureOffset;

    /**
     * Queue capacity. An eleventh waiting request makes addRequest report 701.
     */
    private final int mQueueCapacity = 10;

    //获取单例对象
    public static BluetoothDataManager getInstance(Context context) {
        // The first check skips the lock once the instance exists. The context is only used on the
        // first call, and later arguments are ignored.
        if (instance == null) {
            synchronized (BluetoothDataManager.class) {
                if (instance == null)
                    instance = new BluetoothDataManager(context);
            }
        }
        return instance;
    }

    /**
     * Registers the receiver, starts the connection service and opens the log database. The
     * handler is created here, which ties it to the calling thread.
     */
    private BluetoothDataManager(Context context) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixderio.agmobile.bluetooth.FROM_SERVICE")) {
                    // The default 100 matches no case, so a broadcast without ACTION_TYPE is
                    // ignored.
                    int flag = intent.getIntExtra("ACTION_TYPE", 100);
                    switch (flag) {
                        // 103 means connected. The device is stored first, so the status listener
                        // can already send requests.
                        case 103:
                            BluetoothDevice device = intent.getParcelableExtra("DEVICE");
                            mDeviceCon = device;

                            LogData data = new LogData();
                            data.setTime(new Date());
                            data.setActionType(1);
                            mLogManager.saveLog(data);

                            if (mStatusListener != null)
                                mStatusListener.onConnected(device);
                            break;

                        // 104 means disconnected. Queued and pending callbacks are dropped without
                        // an error, and the pending log entry is not saved.
                        case 104:
                            BluetoothDevice dis_device = intent.getParcelableExtra("DEVICE");
                            mDeviceCon = null;
                            clearRequestQueue();

                            data = new LogData();
                            data.setTime(new Date());
                            data.setActionType(2);
                            mLogManager.saveLog(data);

                            if (mStatusListener != null)
                                mStatusListener.onDisconnected(dis_device);
                            break;

                        // 105 means the connect attempt failed. The stored device is left as it
                        // was.
                        case 105:
                            BluetoothDevice con_fail_device = intent.getParcelableExtra("DEVICE");
                            if (mStatusListener != null)
                                mStatusListener.onConnectFailed(con_fail_device);
                            break;

                        // 112 carries a raw reply. The first parsed element is the main result,
                        // and an optional second element goes to the same callback.
                        case 112:
                            String rawData = intent.getStringExtra("DATA");
                            LogUtil.i("接收到数据");
                            BaseBluetoothData[] parsedData = mDataUtil.parseData(rawData);
                            if (parsedData != null && parsedData.length > 0) {
                                if (mCallbackCur != null) {
                                    // A match delivers the parsed data, and a mismatch is handled
                                    // below. Apart from a pushed measurement, which leaves the
                                    // request pending, every branch saves the log entry and sends
                                    // REQUEST_OVER, so a reply of the wrong type still ends it.
                                    if (isTypeMatch(mCallbackCur, parsedData[0])) {

                                        mLogDataCur.setResult(parsedData[0]);

                                        // A data type of -1 marks a reply of the right class that
                                        // could not be read. The error code depends on the class:
                                        // 813 for location, 814 for measurement, 801 otherwise.
                                        if (parsedData[0].getDataType() != -1) {
                                            mCallbackCur.onCallback(parsedData[0]);
                                            if (parsedData.length > 1 && parsedData[1] != null)
                                                mCallbackCur.onCallback(parsedData[1]);
                                        } else {
                                            int errorCode;
                                            if (parsedData[0] instanceof LocationData) {
                                                errorCode = 813;
                                                mCallbackCur.onError(813, new Exception("错误的定位数据"));
                                            } else if (parsedData[0] instanceof MeasureData) {
                                                errorCode = 814;
                                                mCallbackCur.onError(814, new Exception("错误的测量数据"));
                                            } else {
                                                errorCode = 801;
                                                mCallbackCur.onError(801, new Exception("数据格式不正确"));
                                            }

                                            mLogDataCur.setErrorCode(errorCode);
                                        }
                                    }
                                    else {
                                        // A measurement that arrives while some other request is
                                        // pending counts as a pushed reading. It goes to the data
                                        // receive listener, and the pending callback gets no
                                        // error and keeps waiting for its reply.
                                        if (parsedData[0] instanceof MeasureData) {
                                            if (mDataReceiveListener != null)
                                                mDataReceiveListener.onDataReceived(parsedData[0]);
                                            // Leaves the switch without REQUEST_OVER, so the
                                            // pending request stays open until its real reply or
                                            // its timeout.
                                            break;
                                        }else {
                                            mCallbackCur.onError(811, new Exception("数据与请求不符"));
                                            mLogDataCur.setErrorCode(811);
                                        }
                                    }
                                    mLogManager.saveLog(mLogDataCur);
                                    mRequestHandler.obtainMessage(REQUEST_OVER).sendToTarget();
                                } else if (parsedData[0] instanceof MeasureData && mDataReceiveListener != null) {
                                    mDataReceiveListener.onDataReceived(parsedData[0]);
                                }
                            } else {
                                // A null or empty parse result ends the pending request with 801.
                                // With nothing pending it is ignored.
                                if (mCallbackCur != null) {
                                    //出现这种情况代表指定格式解析失败
                                    mCallbackCur.onError(801, new Exception("数据格式不规范"));
                                    mLogDataCur.setErrorCode(801);
                                    mLogManager.saveLog(mLogDataCur);
                                    mRequestHandler.obtainMessage(REQUEST_OVER).sendToTarget();
                                }
                            }
                            break;

                        // 121 carries a log line from the service, which is only printed.
                        case 121:
                            LogUtil.i("msg" + intent.getStringExtra("LOG"));

                            break;
                    }

                }
            }
        };
        mRequestHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case REQUEST_NEW:
                        // Starts the queue head only when idle. Otherwise the entry waits until
                        // REQUEST_OVER or a timeout runs executeRequest.
                        if (mCallbackCur == null && mRequestQueue.size() != 0) {
                            executeRequest();
                        } else LogUtil.i("当前已有请求，此请求挂起");
                        break;
                    case REQUEST_OVER:
                        // Clears the pending callback before taking the next entry, so REQUEST_NEW
                        // messages that arrive later see an idle state.
                        mCallbackCur = null;
                        if (mRequestQueue.size() != 0) {
                            executeRequest();
                        }
                        break;
                    case REQUEST_TIMEOUT:
                        // msg.obj is the callback the timer captured. The timeout is dropped if
                        // that request already ended or another one has started since. For
                        // example, request A answered at 3 s lets B start, and A's timer at 8 s
                        // then no longer matches.
                        if (mCallbackCur == null || mCallbackCur != msg.obj)
                            break;
                        mLogDataCur.setErrorCode(703);
                        mLogManager.saveLog(mLogDataCur);

                        mCallbackCur.onError(703, new Exception("请求超时无响应"));
                        mCallbackCur = null;

                        if (mRequestQueue.size() != 0)
                            executeRequest();
                }
                return true;
            }

            // Runs only after a size check, so take() finds an entry and does not block the
            // handler thread.
            private void executeRequest() {
                ArrayMap<DataCallback, String> map;
                try {
                    map = mRequestQueue.take();
                    if (map == null || map.size() == 0)
                        return;
                    mCallbackCur = map.keyAt(0);
                    // If sendData returns false because no device is connected, nothing is sent,
                    // but the callback stays pending until the timer ends it with 703.
                    sendData(map.valueAt(0));

                    //超时判定
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mCallbackCur != null && mCallbackCur == map.keyAt(0)) {
                                mRequestHandler.obtainMessage(REQUEST_TIMEOUT, map.keyAt(0)).sendToTarget();
                            }
                        }
                    }, mRequestTimeout);

                    // The log entry's action type is derived from the command string that was just
                    // sent.
                    mLogDataCur = new LogData();
                    mLogDataCur.setTime(new Date());
                    BluetoothDataUtil.setActionTypeByCmd(mLogDataCur, map.valueAt(0));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Only FROM_SERVICE broadcasts reach mReceiver, and the check in onReceive matches that
        // action.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.ixderio.agmobile.bluetooth.FROM_SERVICE"));
        // The service receives FROM_LOCAL broadcasts, with 101 connect, 102 disconnect and 111
        // data.
        context.startService(new Intent(context, BluetoothConnectService.class));
        mDataUtil = new BluetoothDataUtil();

        // Bounded at mQueueCapacity, and false means no fair ordering among blocked threads.
        mRequestQueue = new ArrayBlockingQueue<>(mQueueCapacity, false);

        mSensorUtil = SensorUtil.getInstance(context);

        // Default request timeout of 8000 ms.
        mRequestTimeout = 8000;
        AMDatabase.init(context);
        // AMDatabase.init must run before getInstance so the log manager gets a ready database.
        mLogManager = new LogManager(AMDatabase.getInstance());
    }
    //发起连接
    public void connect(BluetoothDevice device) {
        // A null device is ignored. onConnecting fires at once, and the result arrives later as
        // 103 or 105.
        if (device != null) {
            Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_LOCAL");
            intent.putExtra("ACTION_TYPE", 101);
            intent.putExtra("DEVICE", device);
            mLocalBroadcastManager.sendBroadcast(intent);
            if (mStatusListener != null) mStatusListener.onConnecting(device);
        }
    }
    //断开连接
    public void disconnect() {
        // Sends only while a device is stored. The stored device is cleared when the service
        // reports 104.
        if (mDeviceCon != null) {
            Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_LOCAL");
            intent.putExtra("ACTION_TYPE", 102);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    //以下为单次请求相关方法
    public void requestLocation(DataCallback<LocationData> callback) {
        // Uses data type 1 and request type 1.
        requestLocation(1, 1, callback);
    }

    public void requestLocation(int dataType, int reqType, DataCallback<LocationData> callback) {
        if (mDeviceCon != null) {
            // Both values must be 1 to 3. Request types 4 and 5 are used by requestLocationState
            // and requestSatellites.
            if (dataType > 0 && dataType < 4 && reqType > 0 && reqType < 4) {
                String commands = mDataUtil.getLocationCommand(dataType, reqType);
                addRequest(commands, callback);
            } else {
                callback.onError(702, new Exception("请求参数不合法"));
            }
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestLocationState(DataCallback<LocationData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getLocationCommand(1, 4);
            addRequest(commands, callback);
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestSatellites(DataCallback<LocationData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getLocationCommand(1, 5);
            addRequest(commands, callback);
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    /**
     * Samples orientation for 2 s, averages the samples and queues a measurement command built
     * from the first two averaged values.
     */
    public void requestMeasure(DataCallback<MeasureData> callback) {
        if (mIsRequestingMeasure) return;
        if (mDeviceCon != null) {
            // Without sensor permission the callback gets 706 and no command is sent.
            if (mSensorUtil.isAllowed()) {
                final ArrayList<float[]> collection = new ArrayList<>();
                final SensorUtil.OnOrientationChangeListener listener = new SensorUtil.OnOrientationChangeListener() {
                    @Override
                    public void onOrientationChange(float[] value) {
                        // An empty reading reports 705 but sampling goes on, so the command is
                        // still sent after 2 s if a valid reading came, and the callback may also
                        // get a result.
                        if (value == null || value.length == 0) {
                            callback.onError(705, new Exception("传感器数据为空"));
                            return;
                        }
                        collection.add(value);
                    }
                };

                mSensorUtil.addOnOrientationChangeListener(listener);

                // After 2000 ms the listener is removed, so only samples from this window count.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mSensorUtil.removeOnOrientationChangeListener(listener);
                        if (collection.isEmpty()) {
                            // The flag is reset on this path too, so a later call can start a new
                            // sampling window.
                            mIsRequestingMeasure = false;
                            callback.onError(705, new Exception("传感器数据为空"));
                            return;
                        }
                        // Component-wise mean. For example, samples (10, 2, 0) and (20, 4, 0) give
                        // (15, 3, 0), and only 15 and 3 go into the command.
                        float aver[] = new float[3];
                        for (float[] value : collection) {
                            //求和
                            aver[0] += value[0];
                            aver[1] += value[1];
                            aver[2] += value[2];
                        }
                        //求平均
                        aver[0] /= collection.size();
                        aver[1] /= collection.size();
                        aver[2] /= collection.size();
                        LogUtil.i("BTM", "size:" + collection.size());
                        LogUtil.i("BTM", "average:" + aver[0] + "," + aver[1] + "," + aver[2]);
                        String commands = mDataUtil.getMeasureCommand(aver[0], aver[1]);
                        if(mEnableMeasureOffset){
                            // The wrapper is an anonymous DataCallback<MeasureData>, so
                            // isTypeMatch can still read MeasureData from it. A distance of 12.5
                            // with offset 0.3 becomes 12.8.
                            addRequest(commands, new DataCallback<MeasureData>() {
                                @Override
                                public void onCallback(MeasureData data) {
                                    if(data !=null){
                                        data.setDistance( data.getDistance() + mMeasureOffset);
                                    }
                                    callback.onCallback(data);
                                }
                                @Override
                                public void onError(int errorCode, Exception e) {
                                    callback.onError(errorCode, e);
                                }
                            });
                        }else{
                            addRequest(commands,callback);
                        }

                        mIsRequestingMeasure = false;
                    }
                }, 2000);
                // Set after scheduling. It stays true until the timer task runs, on both its empty
                // path and its success path.
                mIsRequestingMeasure = true;
            } else {
                callback.onError(706, new Exception("无法获取传感器数据，请在设置对本应用开放权限"));
            }
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    /**
     * Without a callback the command is sent directly and bypasses the queue. Its reply then has
     * nothing pending, and a measurement reply goes to the data receive listener.
     */
    public void requestLaser(@Nullable DataCallback<MeasureData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getMeasureCommand(MeasureData.DATA_LASER_STATE);
            if (callback != null)
                addRequest(commands, callback);
            else
                sendData(commands);
        } else {
            if (callback != null)
                callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestPower(DataCallback<PowerData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getPowerCommand();
            addRequest(commands, callback);
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestProductInfo(DataCallback<ProductData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getProductInfoCommand();
            addRequest(commands, callback);
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestAccuracy(int type,DataCallback<AccuracyData> callback) {
        if (mDeviceCon != null) {
            // Type must be 1 or 2, otherwise 702.
            if (type > 0 && type < 3) {
                String commands = mDataUtil.getAccuracyCommand(type);
                addRequest(commands, callback);
            } else {
                callback.onError(702, new Exception("请求参数不合法"));
            }
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestCompass(int type,DataCallback<CompassData> callback) {
        if (mDeviceCon != null) {
            // Type must be 1 to 5, otherwise 702.
            if (type > 0 && type < 6) {
                String commands = mDataUtil.getCompassCommand(type);
                addRequest(commands, callback);
            } else {
                callback.onError(702, new Exception("请求参数不合法"));
            }
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    public void requestCors(int type, DataCallback<CorsData> callback) {
        if (mDeviceCon != null) {
            // Type must be 1 or 2, otherwise 702.
            if (type > 0 && type < 3) {
                String commands = mDataUtil.getCorsCommand(type);
                addRequest(commands, callback);
            } else {
                callback.onError(702, new Exception("请求参数不合法"));
            }
        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    //间断持续或取消不用等待响应的命令使用
    public boolean controlCors(String cmd) {
        boolean flag = false;
        if (cmd.equals("connect") || cmd.equals("close")) {
            flag = sendData(mDataUtil.getCorsControl(cmd));
            if(flag){
                LogData data = new LogData();
                // Logged as action 65 for connect and 64 for close, and only after the broadcast
                // went out.
                if(cmd.equals("connect"))
                    data.setActionType(65);
                else data.setActionType(64);
                data.setTime(new Date());
                mLogManager.saveLog(data);
            }
        }
        return flag;
    }

    public boolean controlCompassData(int state) {
        // Only states 1 and 2 send a command. Other values return false.
        if (state == 1 || state == 2) {
            return sendData(mDataUtil.getCompassDataControl(state));
        }
        return false;
    }

    public boolean controlLaser(int state) {
        boolean flag = false;
        // Only the open and close constants send a command. The log action is 24 for open and 25
        // for close.
        if (state == MeasureData.CONTROL_LASER_OPEN || state == MeasureData.CONTROL_LASER_CLOSE) {
            flag = sendData(mDataUtil.getMeasureCommand(state));
            if(flag){
                LogData data = new LogData();
                if(state == MeasureData.CONTROL_LASER_OPEN)
                    data.setActionType(24);
                else data.setActionType(25);
                data.setTime(new Date());
                mLogManager.saveLog(data);
            }
        }
        return flag;
    }
    //需要等待的控制仪器
    public void controlCompassCorrection(int type, int act, DataCallback<CompassData> callback) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getCompassControl(type, act);
            if (type == 1 && act == 1) {
                addRequest(commands, callback);
            } else if (type == 2 && act == 1) {
                sendData(commands);
            } else if (type == 2 && act == 2) {
                addRequest(commands, callback);
            } else {
                callback.onError(702, new Exception("请求参数不合法"));
            }

        } else {
            callback.onError(603, new Exception("当前未连接上设备"));
        }
    }

    /**
     * Sent directly without a callback, and nothing happens when no device is stored.
     */
    public void cancelCompassCorrection(int type) {
        if (mDeviceCon != null) {
            String commands = mDataUtil.getCompassCancel(type);
            sendData(commands);
        }
    }

    /**
     * The connection check happens in sendData, which returns false when no device is connected.
     * Action 62 is logged only after a successful send.
     */
    public boolean sendCorsSettings(String ip, String port, String apn, String user, String password) {
        String commands = mDataUtil.getCorsSettings(ip, port, apn, user, password);
        boolean flag=  sendData(commands);
        if(flag){
            LogData data = new LogData();
            data.setActionType(62);
            data.setTime(new Date());
            mLogManager.saveLog(data);
        }
        return flag;
    }

    public boolean sendBtSetting(String name) {
        String commands = mDataUtil.getBtSettings(name);
        boolean flag = sendData(commands);
        if(flag){
            LogData data = new LogData();
            data.setActionType(71);
            data.setTime(new Date());
            mLogManager.saveLog(data);
        }
        return flag;
    }

    public boolean sendCompassAccSettings(float x, float y, float z) {
        String commands = mDataUtil.getCompassAccSettings(x, y, z);
        boolean flag = sendData(commands);
        if(flag){
            LogData data = new LogData();
            data.setActionType(22);
            data.setTime(new Date());
            mLogManager.saveLog(data);
        }
        return flag;
    }

    public boolean sendCompassMagSettings(float x, float y, float z) {
        String commands = mDataUtil.getCompassMagSettings(x, y, z);
        boolean flag =  sendData(commands);
        if(flag){
            LogData data = new LogData();
            data.setActionType(23);
            data.setTime(new Date());
            mLogManager.saveLog(data);
        }
        return flag;
    }

    public boolean sendSNSettings(int mainVersion, int subVersion, int channel, int build, int sn) {
        // Rejects only values above these bounds, so negative values pass through to
        // getSNSettings.
        if (mainVersion > 9999 || subVersion > 99 || channel > 99 || build > 99 || sn > 9999)
            return false;

        String commands = mDataUtil.getSNSettings(mainVersion, subVersion, channel, build, sn);
        boolean flag =  sendData(commands);
        if(flag){
            LogData data = new LogData();
            data.setActionType(91);

            data.setTime(new Date());
            mLogManager.saveLog(data);
        }
        return flag;
    }

    /**
     * True means the broadcast was sent, not that the device received or answered. An empty or
     * null string returns false.
     */
    public boolean sendData(String str) {
        if (mDeviceCon != null) {
            if (!TextUtils.isEmpty(str)) {
                Intent intent = new Intent("com.ixderio.agmobile.bluetooth.FROM_LOCAL");
                intent.putExtra("ACTION_TYPE", 111);
                intent.putExtra("DATA", str);
                mLocalBroadcastManager.sendBroadcast(intent);
                return true;
            } else {
                LogUtil.e("数据不能为空");
            }
        } else {
            LogUtil.e("当前未连接到设备");
        }
        return false;
    }

    /**
     * ArrayBlockingQueue.add throws when the queue is full, and the catch reports 701. Each
     * successful add posts one REQUEST_NEW.
     */
    private void addRequest(String cmd, DataCallback callback) {
        try {
            ArrayMap<DataCallback, String> map = new ArrayMap<>();
            map.put(callback, cmd);
            mRequestQueue.add(map);
            mRequestHandler.obtainMessage(REQUEST_NEW).sendToTarget();
        } catch (Exception e) {
            callback.onError(701, new Exception("当前请求已满"));
        }
    }

    /**
     * Drops queued and pending callbacks without notifying them. The pending timer then finds
     * another or no callback and posts nothing.
     */
    public void clearRequestQueue() {
        mRequestQueue.clear();
        mCallbackCur = null;
    }

    //数据与请求类型匹配
    private boolean isTypeMatch(DataCallback callback, BaseBluetoothData data) {
        if (callback == null) return false;
        Type[] ts = callback.getClass().getGenericInterfaces();
        Type type;
        if (ts[0] instanceof ParameterizedType) {
            type = ((ParameterizedType) ts[0]).getActualTypeArguments()[0];
            LogUtil.i("接收到的数据类型:" + data.getClass() + "\n请求数据类型:" + type.toString());
            if (type == data.getClass())
                return true;
            else return false;
        }
        return false;
    }

    public void setStatusListener(StatusListener statusListener) {
        mStatusListener = statusListener;
    }

    public void setDataReceiveListener(DataReceiveListener dataReceiveListener) {
        mDataReceiveListener = dataReceiveListener;
    }

    /**
     * Affects only requests started after this call, because each timer reads the value when its
     * request starts.
     */
    public void setRequestTimeout(int timeout) {
        mRequestTimeout = timeout;
    }
    @Nullable
    public BluetoothDevice getConnectedDevice(){
        return mDeviceCon;
    }
    public  LogManager getLogManager(){
        return  mLogManager;
    }
    public boolean isMeasureOffsetEnabled(){
        return mEnableMeasureOffset;
    }

    public void setMeasureOffsetEnable(boolean enable){
        this.mEnableMeasureOffset = enable;
    }

    public float getMeasureOffset(){
        return mMeasureOffset;
    }

    public void setMeasureOffset(float offset){
        this.mMeasureOffset = offset;
    }

    /**
     * Unregisters the receiver, releases the sensor helper and clears the singleton, so the next
     * getInstance builds a new manager and registers again.
     */
    public void destroy() {
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        mSensorUtil.destroy();
        instance = null;
    }
}
