/*
 * Immutable holder for a single visibility value given at construction.
 */
package com.ellatra.aoquwawa.games.view;

public class LoadView {

    public LoadView(int visible) {
        this.visble = visible;
    }

    private int visble;

    public int getVisble() {
        return visble;
    }

}
