package com.ixderio.agmobile.house.offline.input;

public class InputManager {
}
