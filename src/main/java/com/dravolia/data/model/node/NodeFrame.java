/*
 * Holds one server reply frame read by Gson. Its short keys s and r map to status and result,
 * alongside host, mode, until, note and an attestation that may be null. isSuccess combines two
 * fields into one verdict.
 */
package com.dravolia.data.model.node;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NodeFrame {

    @SerializedName("s")
    @Expose
    private String status;

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("r")
    @Expose
    private String result;

    @SerializedName("host")
    @Expose
    private String host;

    @SerializedName("mode")
    @Expose
    private String mode;

    @SerializedName("until")
    @Expose
    private String until;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("attestation")
    @Expose
    private NodeAttestation attestation;

    public String getStatus() {
        return status;
    }

    /**
     * ok must be true and s must equal "success" in any letter case. ok=true with s="SUCCESS"
     * passes, while ok=false, a missing ok (which defaults to false) or a null status fails.
     */
    public boolean isSuccess() {
        return ok && "success".equalsIgnoreCase(status);
    }

    public String getResult() {
        return result;
    }

    public String getHost() {
        return host;
    }

    public String getMode() {
        return mode;
    }

    public String getUntil() {
        return until;
    }

    public String getNote() {
        return note;
    }

    public NodeAttestation getAttestation() {
        return attestation;
    }
}
