/*
 * Holds two ints, type and classify, which only the constructor sets and getters read.
 */
package com.ellatra.aoquwawa.games;

public class MusicType {
    private int type;
    private int classify;

    public MusicType(int type, int classify) {
        this.type = type;
        this.classify = classify;
    }

    public int getType() {
        return type;
    }

    public int getClassify() {
        return classify;
    }
}
