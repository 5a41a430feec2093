package com.dravolia.data.model.auth;

/**
 * Reply of a profile update or deletion; the callers only look at the HTTP status.
 */
public class ProfileResponse {
}
