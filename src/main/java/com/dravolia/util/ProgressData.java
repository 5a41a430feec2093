/*
 * Pairs an int progress value with a byte array, set in the constructor and read only through
 * getters.
 */
package com.dravolia.util;

public class ProgressData {
    private int progress;
    private byte[] data;

    public ProgressData(int progress, byte[] data) {
        this.progress = progress;
        this.data = data;
    }

    public int getProgress() {
        return progress;
    }

    public byte[] getData() {
        return data;
    }


}
