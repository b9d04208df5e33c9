package com.ixderio.agmobile.house.uploadfacility.moudle;

public class UrlBean {
}
