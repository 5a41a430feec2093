/*
 * Carries a signed attestation record read by Gson from JSON: version, item id, domain,
 * installation hash, challenge, license type, issue and expiry times, a reason, and a signature
 * with its algorithm name. The class has getters but no setters or constructor arguments, so its
 * values are set by Gson writing the private fields directly.
 */
package com.dravolia.data.model.node;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NodeAttestation {
    /**
     * version, itemId, issuedAt and expiresAt are primitives, so an absent key leaves 0 rather
     * than null. A zero here cannot be told apart from a missing value.
     */
    @SerializedName("version")
    @Expose
    private int version;

    @SerializedName("item_id")
    @Expose
    private int itemId;

    @SerializedName("domain")
    @Expose
    private String domain;

    @SerializedName("installation_hash")
    @Expose
    private String installationHash;

    @SerializedName("challenge")
    @Expose
    private String challenge;

    @SerializedName("license_type")
    @Expose
    private String licenseType;

    @SerializedName("issued_at")
    @Expose
    private long issuedAt;

    @SerializedName("expires_at")
    @Expose
    private long expiresAt;

    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("signature_alg")
    @Expose
    private String signatureAlgorithm;

    @SerializedName("signature")
    @Expose
    private String signature;

    public int getVersion() {
        return version;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDomain() {
        return domain;
    }

    public String getInstallationHash() {
        return installationHash;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getReason() {
        return reason;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public String getSignature() {
        return signature;
    }
}
