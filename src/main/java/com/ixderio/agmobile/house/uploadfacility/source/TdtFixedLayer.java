package com.ixderio.agmobile.house.uploadfacility.source;

public class TdtFixedLayer {
}
