/*
 * Checks a signed node attestation against a challenge the client made earlier with newChallenge.
 * verify first rejects any attestation whose fixed fields, challenge, reason, license type, domain
 * or installation hash don't match. It then checks that the issue and expiry times fall in a short
 * window around the device clock. Last, it verifies an EdDSA signature over a newline-joined
 * payload built from the same fields. Any failure, including an exception thrown while decoding
 * the key or verifying, gives false rather than an error.
 */
package com.dravolia.security;

import android.util.Base64;

import com.dravolia.data.model.node.NodeAttestation;
import com.dravolia.ui.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Locale;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPublicKey;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveSpec;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAPublicKeySpec;

public final class NodeAttestationVerifier {
    /**
     * Allowance for an issuedAt slightly in the future: with now = 1000, issuedAt 1030 passes and
     * 1031 fails.
     */
    private static final long CLOCK_SKEW_SECONDS = 30L;
    /**
     * Caps both how old the attestation may be and its declared lifetime (expiresAt minus
     * issuedAt) at 120 seconds.
     */
    private static final long MAX_LIFETIME_SECONDS = 120L;
    private static final String PUBLIC_KEY_BASE64 = "";

    private NodeAttestationVerifier() {
    }

    /**
     * 32 random bytes become 43 URL-safe characters with no padding or line breaks, so the
     * challenge fits in URLs and JSON unchanged.
     */
    public static String newChallenge() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(
                bytes,
                Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE
        );
    }

    public static boolean verify(NodeAttestation attestation, String challenge) {
        // Checks run left to right and stop at the first failure; the domain must be non-blank
        // before it is normalised and compared with the normalised host of
        // SplashActivity.apiBaseUrl.
        if (
                attestation == null
                        || attestation.getVersion() != 1
                        || attestation.getItemId() != 28462799
                        || !constantTimeEquals(challenge, attestation.getChallenge())
                        || !"remote_verified".equals(attestation.getReason())
                        || !"".equalsIgnoreCase(attestation.getSignatureAlgorithm())
                        || (!"regular".equals(attestation.getLicenseType())
                        && !"extended".equals(attestation.getLicenseType()))
                        || isBlank(attestation.getDomain())
                        || !constantTimeEquals(
                        normalizeHost(SplashActivity.apiBaseUrl),
                        normalizeHost(attestation.getDomain())
                )
                        || attestation.getInstallationHash() == null
                        || !attestation.getInstallationHash().matches("")
        ) {
            return false;
        }

        // Seconds since the epoch, the same unit as issuedAt and expiresAt.
        long now = System.currentTimeMillis() / 1000L;
        // With now = 1000, issuedAt must lie in 880..1030 and expiresAt must be above 1000;
        // issuedAt 950 with expiresAt 1080 is still rejected because its lifetime is 130.
        if (
                attestation.getIssuedAt() > now + CLOCK_SKEW_SECONDS
                        || attestation.getIssuedAt() < now - MAX_LIFETIME_SECONDS
                        || attestation.getExpiresAt() <= now
                        || attestation.getExpiresAt() - attestation.getIssuedAt()
                        > MAX_LIFETIME_SECONDS
        ) {
            return false;
        }

        try {
            // Bad Base64, an unknown curve or a key of the wrong size throws here and lands in the
            // catch, which returns false.
            byte[] rawPublicKey = Base64.decode(PUBLIC_KEY_BASE64, Base64.DEFAULT);
            byte[] signature = Base64.decode(attestation.getSignature(), Base64.DEFAULT);
            EdDSANamedCurveSpec curveSpec = EdDSANamedCurveTable.getByName("");
            EdDSAPublicKeySpec publicKeySpec = new EdDSAPublicKeySpec(
                    rawPublicKey,
                    curveSpec
            );
            // The engine needs the curve's own hash algorithm, taken from curveSpec, to hash the
            // message as EdDSA requires.
            Signature verifier = new EdDSAEngine(
                    MessageDigest.getInstance(curveSpec.getHashAlgorithm())
            );
            verifier.initVerify(new EdDSAPublicKey(publicKeySpec));
            // The payload must be rebuilt byte for byte as the signer built it, so its text is
            // UTF-8 encoded before verifying.
            verifier.update(canonicalPayload(attestation).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signature);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * A version tag and then eight fields in fixed order, joined by newlines with none after the
     * last. Changing the order, the separator or the tag makes every existing signature fail;
     * numbers appear as decimal text, such as 28462799 for the item id.
     */
    private static String canonicalPayload(NodeAttestation attestation) {
        return "ixvaria-node-attestation-v1\n"
                + attestation.getItemId() + "\n"
                + attestation.getDomain() + "\n"
                + attestation.getInstallationHash() + "\n"
                + attestation.getChallenge() + "\n"
                + attestation.getLicenseType() + "\n"
                + attestation.getIssuedAt() + "\n"
                + attestation.getExpiresAt() + "\n"
                + attestation.getReason();
    }

    /**
     * MessageDigest.isEqual compares every byte without stopping at the first difference, so
     * timing doesn't show how much matched; a null actual or a length mismatch gives false.
     */
    private static boolean constantTimeEquals(String expected, String actual) {
        return actual != null
                && MessageDigest.isEqual(
                expected.getBytes(StandardCharsets.UTF_8),
                actual.getBytes(StandardCharsets.UTF_8)
        );
    }

    private static boolean isBlank(String value) {
        // Whitespace-only strings count as blank.
        return value == null || value.trim().isEmpty();
    }

    private static String normalizeHost(String input) {
        // Null becomes empty. Lower-casing with Locale.US keeps the host comparison free of locale
        // rules such as the Turkish dotless i.
        String host = input == null ? "" : input.trim().toLowerCase(Locale.US);
        if (host.startsWith("")) {
            host = host.substring(4);
        }
        return host;
    }
}
