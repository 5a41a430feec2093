/*
 * Saves a Device's name, serial number and model as strings in SharedPreferences. It reads them
 * back into a new Device, with null for any key never saved.
 */
package com.dravolia.ui.manager;

import android.content.SharedPreferences;

import com.dravolia.data.model.Device;

public class DeviceManager {
    private final SharedPreferences prefs;
    /**
     * Reused for every write; each put is committed synchronously before the next one.
     */
    private final SharedPreferences.Editor editor;

    public DeviceManager(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public void saveSettings(Device device) {
        editor.putString("name", device.getName()).commit();
        editor.putString("serial_number", device.getSerialNumber()).commit();
        editor.putString("model", device.getModel()).commit();
        editor.apply();
    }

    public void deleteAds() {
        editor.remove("link").commit();
        editor.remove("clickThroughUrl").commit();
    }

    public Device getDevice() {
        Device device = new Device();
        device.setName(prefs.getString("name", null));
        device.setSerialNumber(prefs.getString("serial_number", null));
        device.setModel(prefs.getString("model", null));
        return device;
    }
}
