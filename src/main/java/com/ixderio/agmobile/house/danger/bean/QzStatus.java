/*
 * Enum of four signing states, each holding its code string, "1" through "4", in order.
 */
package com.ixderio.agmobile.house.danger.bean;

public enum QzStatus {//签字状态
    NOTCHECk("1"),//看护员未签字
    PCR("2"),//排查人员未签字
    DRPCR("3"),//看护员未确认排查人员签字
    CGB("4");//排查成功
    private final String status ;
    QzStatus(String status) {
        this.status=status;
    }

}
