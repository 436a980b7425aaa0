/*
 * Event that carries only an integer type code, set once in the constructor and read back with
 * getType.
 */
package com.renlalio.picturereading.model;

/**
 * EventBus 消息：0 重新激活设备，1 支付成功
 */
public class MessgeEvent {
    private int type;

    public MessgeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
