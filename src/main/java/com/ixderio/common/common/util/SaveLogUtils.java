/*
 * Writes device diagnostics to the log store and trims a log directory by size. prnPhoneLog runs
 * once per process. It records the connection type with a local IP from getHostIp or getWifiIp,
 * and appends cell signal strength when coarse location permission is granted. It then starts
 * GetNetIp's asynchronous public-IP request and saves device brand, model, language, OS version
 * and IMEI lines. computeSize deletes every file directly inside a directory once their combined
 * size reaches DIRECTORY_SIZE megabytes.
 */
package com.ixderio.common.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.logsave.LogSaveManager;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import retrofit2.HttpException;

public class SaveLogUtils {
    private static final int SYSTEM = 1024; // 系统存储单位 1024 Byte = 1KB
    private static final int DIRECTORY_SIZE = 10; // MB = 1024 * 1024 Byte
    /**
     * Set at the end of prnPhoneLog so that later calls return at once.
     */
    private static boolean isPrnPhoneLog = false;
    public static void computeSize(File file) {
        // Sums only the lengths of direct children; subdirectories are not descended into.
        long fileSize = 0;

        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    fileSize = fileSize + f.length();
                }
            }
        }
        // Integer division floors: 10,485,760 bytes gives 10 and deletes all direct children,
        // while 10,485,759 gives 9 and keeps them. A null or missing directory leaves the total at
        // 0, so this branch is not reached with a null file.
        if ((fileSize / SYSTEM / SYSTEM) >= DIRECTORY_SIZE) {
            File[] files = file.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static void prnPhoneLog(Application application) {
        // The flag is set only after every line is saved, so a throw part way through lets a later
        // call try again.
        if(isPrnPhoneLog){
            return;
        }
        StringBuffer netWorkInfo = new StringBuffer();
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
//获取代表联网状态的NetWorkInfo对象
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // No mobile info plus no connected Wi-Fi is logged as unobtainable; when both are
        // connected, the mobile branch wins.
        if (mobNetInfo == null && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            netWorkInfo.append("无法获取NetworkInfo:" + getHostIp() + "    ");
        } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
            netWorkInfo.append("移动网络ip:" + getHostIp() + "    ");
        } else if (wifiNetInfo.isConnected()) {
            netWorkInfo.append("wifi网络ip:" + getWifiIp(application) + "    ");
        } else {
            netWorkInfo.append("无网络    ");
        }
        // Cell info needs API 17 and coarse location permission; without either, the signal part
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //手机信号强度
                netWorkInfo.append(getMobileDbm(application) );
        }
        // Logs go through BaseApplication.application rather than the application argument.
        LogSaveManager.getInstance(BaseApplication.application).saveLog(netWorkInfo.toString());
        // Returns immediately; the public IP is saved later from the request's callback.
        GetNetIp();
        LogSaveManager.getInstance(BaseApplication.application).saveLog("手机厂商："+SystemUtil.getDeviceBrand());
        LogSaveManager.getInstance(BaseApplication.application).saveLog("手机型号："+SystemUtil.getSystemModel());
        LogSaveManager.getInstance(BaseApplication.application).saveLog("手机当前系统语言："+SystemUtil.getSystemLanguage());
        LogSaveManager.getInstance(BaseApplication.application).saveLog("Android系统版本号："+SystemUtil.getSystemVersion());
        LogSaveManager.getInstance(BaseApplication.application).saveLog("手机IMEI："+SystemUtil.getIMEI(application));
        isPrnPhoneLog = true;
    }

    /**
     * 获取内网 IP 地址
     */
    public static String getHostIp() {
        // Returns the first non-loopback IPv4 address in interface enumeration order, so with
        // several active interfaces the result depends on that order; returns "" when none is
        // found or a SocketException occurs.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 获取wifi的ip地址
     * @param application
     * @return
     */
    public static String getWifiIp(Application application) {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getIpAddress packs the address into an int, and intIP2StringIP reads its lowest byte as
        // the first octet.
        return intIP2StringIP(wifiInfo.getIpAddress());
    }
    @SuppressLint("CheckResult")
    public static void GetNetIp() {
        // The raw response text is logged as the public IP. onErrorResumeNext turns an HTTP error
        // into its error body and any other failure into "", so a log line is still written. The
        // empty error consumer absorbs anything thrown after that, such as a failure while reading
        // the body.
        EasyHttp.get("cityjson?ie=utf-8")
                .baseUrl("http://pv.sohu.com/")
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        String bodyString = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(bodyString);
                    }
                    return Observable.just("");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogSaveManager.getInstance(BaseApplication.application).saveLog("外网ip:" + s);
                }, throwable -> {
                });
    }
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }
    /**
     * 获取手机信号强度
     *
     * @param application
     */
    @RequiresApi(api = 17)
    private static String getMobileDbm(Application application) {
        // Returns one line for the first cell of a recognised type: GSM or CDMA on any level,
        // WCDMA or LTE only on API 18 and up. LTE reports ASU level instead of the strength's
        // text. A null cell list, or one with no recognised cell, gives "".
        TelephonyManager phoneManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos = phoneManager.getAllCellInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && cellInfos != null) {
            for (CellInfo cellInfo : cellInfos) {
                if (cellInfo instanceof CellInfoGsm) {
                    CellSignalStrengthGsm signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                    return "dbm:" + signalStrength.getDbm() + ";" + "Gsm:" + signalStrength.toString();
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellSignalStrengthCdma signalStrength = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                    return "dbm:" + signalStrength.getDbm() + ";" + "Cdma:" + signalStrength.toString();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (cellInfo instanceof CellInfoWcdma) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            CellSignalStrengthWcdma signalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                            return "dbm:" + signalStrength.getDbm() + ";" + "Wcdma:" + signalStrength.toString();
                        }
                    } else if (cellInfo instanceof CellInfoLte) {
                        CellSignalStrengthLte signalStrength = ((CellInfoLte) cellInfo).getCellSignalStrength();
                        return "dbm:" + signalStrength.getDbm() + ";" + "Asu:" + signalStrength.getAsuLevel();
                    }
                }
            }
        }
        return "";
    }


}
