package com.ixderio.agmobile.house.offline.input.listener;

public interface InputListener {
}
