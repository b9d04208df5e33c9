package com.ixderio.agmobile.house.myupload.modle;

public class BridgeListBean {
}
