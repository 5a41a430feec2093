/*
 * Plain holder for one device's name, serial number and model, mapped to JSON by Gson under the
 * SerializedName keys. Its setters let code fill an instance directly, and any field that neither
 * the JSON nor a setter supplies stays null.
 */
package com.dravolia.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device as DeviceManager keeps it: its name, serial number and model.
 */
public class Device {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("serial_number")
    @Expose
    private String serialNumber;

    @SerializedName("model")
    @Expose
    private String model;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
