package com.dravolia.util;

public class EncryptionUtils {
    
    // مفتاح API مُشفر داخلياً
    private static final String ENCRYPTED_API_KEY = "aHE8lXH1Vk77BZHluFi2IpFqE4IuaU70orujIpUlsL==";
    
    /**
     * إرجاع مفتاح API المُشفر
     */
    public static String getEncryptedApiKey() {
        return ENCRYPTED_API_KEY;
    }
}
