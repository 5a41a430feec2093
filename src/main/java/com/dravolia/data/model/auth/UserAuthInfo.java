/*
 * Gson fills this mutable bean from the account JSON, and its setters let code change any field
 * afterwards. id is boxed, so it can stay null, while premuim and manualPremuim are primitives
 * that read 0 when their keys are absent. Nothing here combines the two premium flags or checks
 * them against the expiry.
 */
package com.dravolia.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account or one of its profiles. A profile's id is null until the server gives one;
 * id 0 is the main profile.
 */
public class UserAuthInfo {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * Kept as the server spells it; a missing key leaves 0, the same as an explicit 0.
     */
    @SerializedName("premuim")
    @Expose
    private int premuim;

    @SerializedName("manual_premuim")
    @Expose
    private int manualPremuim;

    /**
     * Kept as the raw string the server sends; this class neither parses nor compares it.
     */
    @SerializedName("expired_in")
    @Expose
    private String expiredIn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPremuim() {
        return premuim;
    }

    public void setPremuim(int premuim) {
        this.premuim = premuim;
    }

    public int getManualPremuim() {
        return manualPremuim;
    }

    public void setManualPremuim(int manualPremuim) {
        this.manualPremuim = manualPremuim;
    }

    public String getExpiredIn() {
        return expiredIn;
    }

    public void setExpiredIn(String expiredIn) {
        this.expiredIn = expiredIn;
    }
}
