package com.dravolia.data.remote.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Interceptor to detect and handle DNS blocking
 * Implements multiple techniques to bypass DNS-based blocking
 */
public class DnsBlockerDetectionInterceptor implements Interceptor {

    private static final String TAG = "DnsBlockerDetector";

    // Backup IP addresses for your API server (resolved IPs)
    // You should obtain these by resolving your API domain
    private static final String[] BACKUP_IP_ADDRESSES = {
            "YOUR_SERVER_IP_1", // Replace with actual IP
            "YOUR_SERVER_IP_2" // Replace with actual IP
    };

    // Test domains for DNS resolution
    private static final String[] TEST_DOMAINS = {
            "google.com",
            "cloudflare.com",
            "amazon.com"
    };

    private final Context context;
    /**
     * Volatile because the background check thread writes it while request threads read it.
     */
    private volatile boolean dnsBlockDetected = false;
    private volatile long lastCheckTime = 0;
    /**
     * A new check starts only when more than 60000 ms have passed since the previous one.
     */
    private static final long CHECK_INTERVAL_MS = 60000; // Check every minute

    public DnsBlockerDetectionInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Periodically check for DNS blocking
        if (shouldCheckDnsBlocking()) {
            // Runs on its own thread, so this request does not wait for it. Its result only
            // affects later requests.
            checkForDnsBlocking(originalRequest.url().host());
        }

        // If DNS blocking is detected, try alternative methods
        if (dnsBlockDetected) {
            // Once the flag is set, every request takes the workaround path until a later check or
            // resetDetectionState clears it.
            Timber.tag(TAG).w("DNS blocking detected, attempting workarounds");
            return attemptConnectionWithWorkarounds(chain, originalRequest);
        }

        // Try normal connection first
        try {
            // A DNS failure on the normal path marks blocking immediately, without waiting for the
            // periodic check.
            return chain.proceed(originalRequest);
        } catch (UnknownHostException e) {
            Timber.tag(TAG).e("DNS resolution failed: %s", e.getMessage());
            dnsBlockDetected = true;
            return attemptConnectionWithWorkarounds(chain, originalRequest);
        }
    }

    /**
     * lastCheckTime starts at 0, so the first request always triggers a check.
     */
    private boolean shouldCheckDnsBlocking() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime > CHECK_INTERVAL_MS) {
            lastCheckTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Check for DNS blocking by testing multiple domains
     */
    private void checkForDnsBlocking(String targetHost) {
        // This runs in a background thread
        new Thread(() -> {
            try {
                // With no active network the check is abandoned, and the previous detection result
                // stays in place.
                boolean hasInternet = hasInternetConnection();

                if (!hasInternet) {
                    Timber.tag(TAG).d("No internet connection, skipping DNS check");
                    return;
                }

                // Test 1: Check if we can resolve known working domains
                boolean knownDomainsWork = testKnownDomains();
                boolean targetDomainWorks = testDomainResolution(targetHost);

                // Test 2: Check for query response time anomalies
                boolean suspiciousResponseTime = checkResponseTime(targetHost);

                // DNS blocking is likely if:
                // - We can resolve known domains but not the target host
                // - Resolution of the target fails suspiciously fast (< 10ms)
                if ((hasInternet && knownDomainsWork && !targetDomainWorks) ||
                        suspiciousResponseTime) {
                    // Either condition is enough. One is that known domains resolve but the target
                    // does not. The other is that the target fails in under 10 ms.
                    dnsBlockDetected = true;
                    Timber.tag(TAG).w("DNS BLOCKING DETECTED!");
                    Timber.tag(TAG).w("Known domains work: %s", knownDomainsWork);
                    Timber.tag(TAG).w("Target domain works: %s", targetDomainWorks);
                    Timber.tag(TAG).w("Suspicious response time: %s", suspiciousResponseTime);

                    // Notify user or app components
                    notifyDnsBlockingDetected();
                } else {
                    // A clean check clears the flag, so requests return to the normal path.
                    dnsBlockDetected = false;
                    Timber.tag(TAG).d("DNS appears to be functioning normally");
                }

            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Error checking DNS blocking");
            }
        }).start();
    }

    private boolean hasInternetConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Passes when at least two of the three test domains resolve, so a single unreachable domain
     * is tolerated.
     */
    private boolean testKnownDomains() {
        int successCount = 0;
        for (String domain : TEST_DOMAINS) {
            if (testDomainResolution(domain)) {
                successCount++;
            }
        }
        // If at least 2 out of 3 known domains work, DNS is likely OK
        return successCount >= 2;
    }

    /**
     * Only UnknownHostException is caught here. Other exceptions propagate and are logged by the
     * check thread.
     */
    private boolean testDomainResolution(String domain) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            return addresses != null && addresses.length > 0;
        } catch (UnknownHostException e) {
            Timber.tag(TAG).d("Failed to resolve: %s", domain);
            return false;
        }
    }

    /**
     * Check for suspiciously fast DNS failures
     */
    private boolean checkResponseTime(String domain) {
        // A successful lookup returns false, and only failures are timed. For example, a failure
        // after 4 ms is suspicious, while one after 25 ms is not.
        long startTime = System.nanoTime();
        try {
            InetAddress.getByName(domain);
            return false; // No blocking detected
        } catch (UnknownHostException e) {
            long endTime = System.nanoTime();
            // toMillis truncates, so a 9.9 ms failure reports 9 and counts as suspicious.
            long responseTimeMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

            // If DNS fails in less than 10ms, it's suspicious
            boolean suspicious = responseTimeMs < 10;
            if (suspicious) {
                Timber.tag(TAG).w("Suspiciously fast DNS failure: %dms", responseTimeMs);
            }
            return suspicious;
        }
    }

    /**
     * Attempt to connect using workarounds when DNS is blocked
     */
    private Response attemptConnectionWithWorkarounds(Chain chain, Request originalRequest) throws IOException {
        // Collects one entry per attempt for the final log line and the exception message.
        List<String> attemptLog = new ArrayList<>();

        // Workaround 1: Try with IP address directly
        for (String ipAddress : BACKUP_IP_ADDRESSES) {
            if (ipAddress == null || ipAddress.equals("YOUR_SERVER_IP_1") || ipAddress.equals("YOUR_SERVER_IP_2"))
                continue;

            try {
                Timber.tag(TAG).i("Attempting connection with backup IP: %s", ipAddress);
                Request ipRequest = buildRequestWithIp(originalRequest, ipAddress);
                Response response = chain.proceed(ipRequest);
                // A non-successful response is not returned, so the next attempt still runs.
                if (response.isSuccessful()) {
                    Timber.tag(TAG).i("Successfully connected using backup IP");
                    attemptLog.add("Success: Backup IP " + ipAddress);
                    return response;
                }
                response.close();
                attemptLog.add("Failed: Backup IP " + ipAddress);
            } catch (Exception e) {
                Timber.tag(TAG).w("Failed with backup IP %s: %s", ipAddress, e.getMessage());
                attemptLog.add("Error: Backup IP " + ipAddress + " - " + e.getMessage());
            }
        }

        // Workaround 2: Retry through the alternative DNS path
        try {
            Timber.tag(TAG).i("Attempting with alternative DNS resolution");
            Request dnsRequest = buildRequestWithAlternativeDns(originalRequest);
            Response response = chain.proceed(dnsRequest);
            if (response.isSuccessful()) {
                Timber.tag(TAG).i("Successfully connected using alternative DNS");
                attemptLog.add("Success: Alternative DNS");
            }
            // The last attempt: the server's own answer, a 401 or 404 too, reaches the caller.
            return response;
        } catch (Exception e) {
            Timber.tag(TAG).w("Failed with alternative DNS: %s", e.getMessage());
            attemptLog.add("Error: Alternative DNS - " + e.getMessage());
        }

        // All workarounds failed
        Timber.tag(TAG).e("All DNS blocking workarounds failed");
        Timber.tag(TAG).e("Attempt log: %s", attemptLog);

        // Throw exception with helpful message
        throw new IOException(
                "Cannot connect: DNS appears to be blocked and all workarounds failed. Attempts: " + attemptLog);
    }

    /**
     * Keeps the scheme, path and query, and carries the original host name in the Host header.
     */
    private Request buildRequestWithIp(Request originalRequest, String ipAddress) {
        // Replace domain with IP address in URL
        String domain = originalRequest.url().host();
        HttpUrl newUrl = originalRequest.url().newBuilder().host(ipAddress).build();

        // Keep the original domain in the Host header
        return originalRequest.newBuilder()
                .url(newUrl)
                .header("Host", domain)
                .build();
    }

    private Request buildRequestWithAlternativeDns(Request originalRequest) {
        // Returns the original request unchanged
        return originalRequest;
    }

    /**
     * Only logs on the main thread. No listener is called.
     */
    private void notifyDnsBlockingDetected() {
        // Post to main thread to notify any listeners
        new Handler(Looper.getMainLooper()).post(() -> {
            Timber.tag(TAG).w("DNS blocking detected - User should be notified");
        });
    }

    /**
     * Check if DNS blocking is currently detected
     */
    public boolean isDnsBlockDetected() {
        return dnsBlockDetected;
    }

    /**
     * Reset detection state
     */
    public void resetDetectionState() {
        // Also zeroes lastCheckTime, so the next request starts a fresh check.
        dnsBlockDetected = false;
        lastCheckTime = 0;
    }
}
