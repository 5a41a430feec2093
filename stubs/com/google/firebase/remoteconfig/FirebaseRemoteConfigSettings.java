/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of the Firebase
 * Remote Config SDK (firebase-config), which no registry here serves. Only the members that
 * data/remote/RemoteConfigManager.kt calls.
 */
package com.google.firebase.remoteconfig;

/**
 * Keeps only the minimum fetch interval, defaulted and checked as in the library, which also has a
 * fetch-timeout setting.
 */
public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + duration + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
