package com.ixderio.agmobile.house.offline.utils;

public class ShapeConverterWithStyle {
}
