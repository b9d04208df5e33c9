/*
 * Holds the server base addresses the app uses as mutable static strings, and offers two ways to
 * change them at start. useServer points every address here, plus four in HouseUrlManager, at one
 * server. initIpAddress picks node A or B and sets REAL_HOST and the government flag. These are
 * plain statics, so a change only reaches code that reads them afterward.
 */
package com.ixderio.common.common.manager;

import android.util.Log;

public class ServerIpAddressManger {
    public static String REAL_IPHOST = "http://203.0.113.5";
    public static String DEV_LOGIN_IPADDRESS = "http://192.168.30.57";
    public static String DEV_MAP_IPADDRESS = "http://203.0.113.1:6080/";
    public static String GEOSERVER_LOGIN_IPADDRESS = "https://service-portal.example/";
    public static String DEV__RISK_CENSUS_IPADDRESS = "http://192.168.30.57:8899/risk-census/";
    public static String GEOSERVER__RISK_CENSUS_IPADDRESS = "https://service-portal.example/";
    public static String TEST_LOGIN_IPADDRESS = "http://203.0.113.7:8899/";

    public static String TEST_RISK_CENSUS_IPADDRESS = "http://203.0.113.7:8899/";

    public static String TEST_IPADDRESS = "http://203.0.113.6:8081/";

    public static String DOWNLOAD_URL = "http://203.0.113.2:8081/";            //升级包下载地址

    public static String REAL_IPADDRESS_NODE_A = "http://203.0.113.5:8081/";       //正式环境 节点A
    public static String REAL_IPADDRESS_NODE_B = "http://203.0.113.5:8081/";       //正式环境 节点B
    public static String REAL_IPADDRESS_NODE_C = "https://service-portal.example/";    //正式环境 节点C

    /**
     * Copied from node A when the class initializes; later assignments to REAL_IPADDRESS_NODE_A do
     * not carry over, so useServer and initIpAddress set REAL_HOST themselves.
     */
    public static String REAL_HOST = REAL_IPADDRESS_NODE_A; //正式地址
    public static String REAL_HOST1 = REAL_IPADDRESS_NODE_C;//正式地址1

    public static String GEOSERVER_WEB_IPADDRESS = "http://203.0.113.3:3348/agLeafletFeatureGeo_test/";

    public static String GEOSERVER_MAP_IPADDRESS = "https://service-portal.example/AgServer/";

    public static String GOVERNMENT_REAL_IPADDRESS = "http://203.0.113.4:8081/";      //正式环境政务外网

    public static String GOVERNMENT_IPHOST = "203.0.113.4";

    /**
     * The setting (a system property) that points every service at one server address.
     */
    public static final String SERVER_ADDRESS_SETTING = "server.address";

    /**
     * Points every host above, and the map download addresses, at one server; read at start,
     * before HouseUrlManager.initUrl. The address ends with "/", e.g. "http://127.0.0.1:8090/".
     */
    public static void useServer(String address) {
        String host = address.replaceAll("^https?://", "").replaceAll("[:/].*$", "");
        // Removes only one trailing slash, giving the same slash-free form the default REAL_IPHOST
        // and DEV_LOGIN_IPADDRESS have.
        REAL_IPHOST = address.replaceAll("/$", "");
        GOVERNMENT_IPHOST = host;
        DEV_LOGIN_IPADDRESS = REAL_IPHOST;
        DEV_MAP_IPADDRESS = address;
        GEOSERVER_LOGIN_IPADDRESS = address;
        DEV__RISK_CENSUS_IPADDRESS = address + "risk-census/";
        GEOSERVER__RISK_CENSUS_IPADDRESS = address;
        TEST_LOGIN_IPADDRESS = address;
        TEST_RISK_CENSUS_IPADDRESS = address;
        TEST_IPADDRESS = address;
        DOWNLOAD_URL = address;
        REAL_IPADDRESS_NODE_A = address;
        REAL_IPADDRESS_NODE_B = address;
        REAL_IPADDRESS_NODE_C = address;
        REAL_HOST = address;
        REAL_HOST1 = address;
        GEOSERVER_WEB_IPADDRESS = address + "agLeafletFeatureGeo_test/";
        GEOSERVER_MAP_IPADDRESS = address + "AgServer/";
        GOVERNMENT_REAL_IPADDRESS = address;
        HouseUrlManager.TEST_MAP_DOWNLOAD_URL = address;
        HouseUrlManager.PROD_MAP_DOWNLOAD_URL = address;
        HouseUrlManager.TEST_MAP_DOWNLOAD_URL_GEOSERVER = address;
        HouseUrlManager.DOWNLOAD_URL1 = address;
        // Called after the four HouseUrlManager fields are assigned, so the new values are already
        // in place when it runs.
        HouseUrlManager.updateUrl();
    }

    public static void initIpAddress(HouseUrlManager.Environment environment, boolean isGovernment) {
        // 随机选择节点A或节点B
        int random = (int) (Math.random() * 10000);
        // random lies in 0..9999 and bucket in 0..16; buckets 11..16 pick node B and 0..10 pick
        // node A, so A wins about 11 times in 17. For example, random 5000 gives bucket 2, which
        // picks node A.
        int bucket = random % 17;
        String host;
        if (bucket > 10) {
            host = ServerIpAddressManger.REAL_IPADDRESS_NODE_B;
        } else {
            host = ServerIpAddressManger.REAL_IPADDRESS_NODE_A;
        }
        Log.d("dev", "initIpAddress: 初始化地址" + host);
        // Set before the switch and for every environment, so the flag follows isGovernment even
        // where REAL_HOST ignores it.
        HouseUrlManager.ISGOVERMENT = isGovernment;
        switch (environment) {
            case REAL:
                // Only REAL combined with isGovernment uses the government address; every other
                // case takes the randomly chosen node.
                REAL_HOST = isGovernment ? ServerIpAddressManger.GOVERNMENT_REAL_IPADDRESS : host;
                break;
            default:
                REAL_HOST = host;
                break;
        }
    }
}
