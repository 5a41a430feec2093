/*
 * Holds fixed strings for request signing, response encryption and two node values; the class
 * cannot be instantiated.
 */
package com.dravolia.security;

final class GeneratedMobileSecrets {
    static final String MOBILE_HMAC_SECRET = "ViMbnPE5R1tDROxJNSC9NQNdEDS+ik7FENlBIsG1GaWddndnKM8i";
    static final String MOBILE_RESPONSE_ENCRYPTION_SECRET = "ViNacMB5N3tPYMpKRco5XyH1VH5HxrN/UpO9XS31BALZ";
    static final String NODE_SLOT = "";
    static final String NODE_PATH = "";

    private GeneratedMobileSecrets() {
    }
}
