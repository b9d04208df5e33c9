package com.ixderio.agmobile.house.sample.model;

public class SampleResultHis {
}
