/*
 * Keeps one shared instance that registers a single listener for the default accelerometer and
 * magnetometer and stores the latest reading of each. On every magnetometer reading it turns the
 * pair into orientation angles through SensorManager's rotation matrix and passes them to each
 * registered listener. getInstance builds the instance lazily and registers with the sensor
 * service at once. setDelay re-registers at a new rate, and destroy unregisters and clears the
 * instance so the next getInstance builds and registers a fresh one.
 */
package com.ixderio.agmobile.bluetooth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * 传感器信息工具类，获取方向信息
 */

class SensorUtil {
    private final String TAG = "SensorUtil";

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile SensorUtil instance;

    private SensorManager mSensorManager;

    private Sensor mAccSensor;
    private Sensor mMagSensor;

    private float[] mAccValues;
    private float[] mMagValues;

    private float[] mOrientationValues;

    private ArrayList<OnOrientationChangeListener> mOnOrientationChangeListenerList;
    private int mDelay;

    /**
     * True only when both sensors exist; recomputed on every registerListener call.
     */
    private boolean mIsAllowed = false;

    /**
     * 获取实例，使用默认采样频率：SENSOR_DELAY_UI
     */
    public static SensorUtil getInstance(Context context) {
        return getInstance(context, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 获取实例
     * @param delay 采样频率
     */
    public static SensorUtil getInstance(Context context, int delay) {
        // The delay only counts when this call creates the instance; later calls return the
        // existing one and ignore delay, so the rate is changed with setDelay.
        if (instance == null) {
            synchronized (SensorUtil.class) {
                if (instance == null) {
                    instance = new SensorUtil(context, delay);
                }
            }
        }
        return instance;
    }

    /**
     * 构造器私有
     */
    private SensorUtil(Context context, int delay) {
        mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        mOnOrientationChangeListenerList = new ArrayList<>();

        registerListener(delay);
    }

    /**
     * 注册监听器
     */
    private void registerListener(int delay) {
        mDelay = delay;

        if (mAccSensor != null) {
            mSensorManager.registerListener(mListener, mAccSensor, delay);
            mIsAllowed = true;
        } else {
            mIsAllowed = false;
            Log.e(TAG,"\u8bbe\u5907\u4e0a\u6ca1\u6709\u52a0\u901f\u5ea6\u4f20\u611f\u5668");
        }

        if (mMagSensor != null) {
            mSensorManager.registerListener(mListener, mMagSensor, delay);
            // Both sensors must be present: a missing accelerometer leaves this false even when
            // the magnetometer exists.
            mIsAllowed = mAccSensor != null;
        } else {
            mIsAllowed = false;
            Log.e(TAG,"\u8bbe\u5907\u4e0a\u6ca1\u6709\u78c1\u573a\u4f20\u611f\u5668");
        }
    }

    /**
     * 取消注册监听器
     */
    private void unregisterListener() {
        mSensorManager.unregisterListener(mListener);
    }

    /**
     * 计算当前手机方向并通知监听器
     */
    private void calculateOrientation() {
        // A new array is made on each calculation, so an array handed to listeners earlier is not
        // overwritten by later readings.
        mOrientationValues = new float[3];
        float[] values = new float[9];
        // Until the accelerometer has reported once, no orientation is produced and listeners are
        // not called.
        if (mAccValues == null || mAccValues.length == 0){
            return;
        }

        if (mMagValues == null || mMagValues.length == 0) {
            return;
        }
        SensorManager.getRotationMatrix(values, null, mAccValues, mMagValues);
        // Fills azimuth, pitch and roll, in radians, from the rotation matrix.
        SensorManager.getOrientation(values, mOrientationValues);

        // 方向信息有变化
        if (!mOnOrientationChangeListenerList.isEmpty()) {
            for (OnOrientationChangeListener listener : mOnOrientationChangeListenerList) {
                listener.onOrientationChange(mOrientationValues);
            }
        }
    }

    /**
     * 修改方向信息采样频率
     */
    public void setDelay(int delay) {
        // Drops the current registration of both sensors before registering them again at the new
        // rate, which also recomputes isAllowed.
        unregisterListener();
        registerListener(delay);
    }

    /**
     * 获取方向信息采样频率
     */
    public int getDelay() {
        return mDelay;
    }

    /**
     * 设置方向改变监听
     * @param listener 监听器
     */
    public void addOnOrientationChangeListener(OnOrientationChangeListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per reading.
        mOnOrientationChangeListenerList.add(listener);
    }

    /**
     * 取消监听
     */
    public void removeOnOrientationChangeListener(OnOrientationChangeListener listener) {
        if(mOnOrientationChangeListenerList.contains(listener)) {
            // Removes only the first occurrence when a listener was added more than once.
            mOnOrientationChangeListenerList.remove(listener);
        }
    }

    /**
     * 取消最后添加的监听
     */
    public void removeOnOrientationChangeListener() {
        if(mOnOrientationChangeListenerList.size()>0) {
            mOnOrientationChangeListenerList.remove(mOnOrientationChangeListenerList.size()-1);
        }
    }

    /**
     * 当前是否允许使用传感器
     */
    public boolean isAllowed() {
        return mIsAllowed;
    }

    /**
     * 销毁工具类
     */
    public void destroy() {
        // 取消注册传感器监听器
        unregisterListener();
        // Clearing the instance makes the next getInstance construct and register a new object.
        instance = null;
    }

    /**
     * 传感器监听
     */
    private SensorEventListener mListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // Values are copied because the event's array may be reused; only a magnetometer
                // reading triggers a new orientation, using the latest accelerometer copy.
                mMagValues = event.values.clone();
                // 计算手机方向
                calculateOrientation();
            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mAccValues = event.values.clone();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    /**
     * 方向改变监听接口
     */
    public interface OnOrientationChangeListener {
        /**
         * 方向改变
         * @param values 方向信息
         */
        void onOrientationChange(float[] values);
    }
}
