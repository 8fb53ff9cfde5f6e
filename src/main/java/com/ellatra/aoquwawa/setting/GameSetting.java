/*
 * Holds a type number and an on/off flag; open reads false when the reply omits it.
 */
package com.ellatra.aoquwawa.setting;

public class GameSetting {
    private int type;
    private boolean open;

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
