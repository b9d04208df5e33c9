package com.ixderio.agmobile.house.utils.model;

public class TDTGeocodeResult {
}
