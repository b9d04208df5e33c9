package com.ixderio.agmobile.house.offline.input;

/**
 * Process-wide import state: only one task package may be imported at a time.
 */
public class InputManager {

    private static final InputManager INSTANCE = new InputManager();

    /**
     * True while a package import runs; the import list and screen check it before starting
     * another import or leaving.
     */
    public volatile boolean isInputing = false;

    private InputManager() {
    }

    public static InputManager getInstance() {
        return INSTANCE;
    }
}
