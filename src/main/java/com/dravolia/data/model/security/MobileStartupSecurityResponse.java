/*
 * Gson-mapped startup security verdict: a success flag plus a nested Security block. The block
 * reports sniffer detection, whether startup must be blocked, the matched package names and a
 * policy version. The outer helpers read through the block, so callers need not null-check it
 * themselves.
 */
package com.dravolia.data.model.security;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class MobileStartupSecurityResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("security")
    private Security security;

    public boolean isSuccess() {
        return success;
    }

    public Security getSecurity() {
        return security;
    }

    /**
     * A missing security block means no blocking. Only block_required being true stops startup;
     * sniffer_detected alone does not.
     */
    public boolean shouldBlockStartup() {
        return security != null && security.isBlockRequired();
    }

    /**
     * This returns an empty immutable list when the block or its list is absent, so callers can
     * iterate without null checks but cannot add to the result.
     */
    public List<String> getMatchedPackages() {
        return security == null || security.getMatchedPackages() == null
                ? Collections.emptyList()
                : security.getMatchedPackages();
    }

    public static class Security {
        @SerializedName("sniffer_detected")
        private boolean snifferDetected;

        @SerializedName("block_required")
        private boolean blockRequired;

        @SerializedName("matched_packages")
        private List<String> matchedPackages;

        @SerializedName("policy_version")
        private String policyVersion;

        public boolean isSnifferDetected() {
            return snifferDetected;
        }

        public boolean isBlockRequired() {
            return blockRequired;
        }

        public List<String> getMatchedPackages() {
            return matchedPackages;
        }

        public String getPolicyVersion() {
            return policyVersion;
        }
    }
}
