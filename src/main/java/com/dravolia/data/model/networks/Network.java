/*
 * A read-only network entry that Gson fills from JSON. It is Serializable, so it can be put in an
 * Intent or Bundle extra and read back whole.
 */
package com.dravolia.data.model.networks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A network (studio or channel group). type tells which library lists it, e.g. "modablej".
 */
public class Network implements Serializable {

    /**
     * Fixed at 1 so that serialized copies stay readable after compatible field changes; change it
     * when the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("logo_path")
    @Expose
    private String logoPath;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLogoPath() {
        return logoPath;
    }
}
