package com.ixderio.agmobile.house.waterfacility.moudle;

/**
 * An event object that carries a refresh type fixed at construction.
 */
public class RefreshMonomerListEven {

    /**
     * 刷新类型
     */
    private int type;

    public RefreshMonomerListEven(int type) {
        this.type = type;
    }
}
