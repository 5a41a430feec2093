package com.dravolia.util;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an HLS playlist and follows master playlists to one variant. It then downloads segments
 * on a thread pool, decrypts AES-128 data, and hands segments to the listener strictly in index
 * order.
 */
public class PlaylistDownloader2 {

    // Download listener interface
    public interface DownloadListener {
        /**
         * currentIndex is the zero-based segment position; the init segment from EXT-X-MAP arrives
         * with -1 before any segment.
         */
        void onProgressUpdate(byte[] data, int currentIndex);

        /**
         * estimatedSize is totalsegment times the first segment's byte length, or 0 when that
         * download failed.
         */
        void onStartDownload(String url, int totalsegment, long estimatedSize);

        void onDownloadCompleted();

        void onDownloadFailed(Exception error);
    }

    private static final String TAG = "HLSDownloader";

    private static final String EXT_X_KEY = "#EXT-X-KEY";
    private static final String EXT_X_MAP = "#EXT-X-MAP";
    private static final String METHOD_AES_128 = "AES-128";

    /**
     * Holds segments that finished out of order, keyed by zero-based index, until every earlier
     * index has been delivered; each entry is removed right after delivery.
     */
    private final ConcurrentHashMap<Integer, byte[]> segmentBuffer;
    /**
     * Starts at startIndex, so delivery begins there and earlier indices are never awaited.
     */
    private final AtomicInteger nextSegmentToWrite;

    private final List<String> playlist;
    private final DownloadListener downloadListener;
    private final OkHttpClient okHttpClient;

    private final int startIndex;

    private String encryptionKeyUrl;
    private String encryptionMethod;
    private byte[] encryptionKey;
    private byte[] encryptionIV;
    private byte[] initSegmentData;
    private ExecutorService executorService;
    /**
     * Volatile so pool threads and the loading thread see cancelDownload without locking.
     */
    private volatile boolean isCanceled;
    private String playlistUrl;

    private int totalSegments;

    /**
     * Default constructor using global Constants for headers.
     */
    public PlaylistDownloader2(String playlistUrl, int startIndex, DownloadListener downloadListener) {
        // Null or empty values passed here also fall back to these same constants in the other
        // constructor.
        this(playlistUrl, startIndex, downloadListener,
                Constants.PLAYER_USER_AGENT, Constants.PLAYER_HEADER);
    }

    /**
     * Constructor with custom headers and User-Agent.
     */
    public PlaylistDownloader2(String playlistUrl, int startIndex, DownloadListener downloadListener,
            String userAgent, String headerString) {
        // Only builds state and the HTTP client; no network access happens until download() or
        // estimateSizeFast().
        this.playlistUrl = playlistUrl;
        this.downloadListener = downloadListener;
        this.playlist = new ArrayList<>();
        this.segmentBuffer = new ConcurrentHashMap<>();
        this.startIndex = startIndex;
        this.nextSegmentToWrite = new AtomicInteger(startIndex);
        this.isCanceled = false;

        // Validate and set defaults
        String finalUserAgent = (userAgent != null && !userAgent.isEmpty())
                ? userAgent
                : Constants.PLAYER_USER_AGENT;
        String finalHeaderString = (headerString != null && !headerString.isEmpty())
                ? headerString
                : Constants.PLAYER_HEADER;

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true);

        // Add interceptor for headers
        builder.addInterceptor(chain -> {
            // header() replaces any existing value, so these settings override headers already on
            // the request.
            okhttp3.Request.Builder requestBuilder = chain.request().newBuilder();

            // Add User-Agent
            if (finalUserAgent != null && !finalUserAgent.isEmpty()) {
                requestBuilder.header("User-Agent", finalUserAgent);
            }

            // Parse header string (supports pipe separator)
            if (finalHeaderString != null && !finalHeaderString.isEmpty()) {
                if (finalHeaderString.contains("|")) {
                    // Handle pipe-separated "Key:Value" headers
                    String[] headerParts = finalHeaderString.split("\\|");
                    for (String part : headerParts) {
                        if (part.contains(":")) {
                            String[] headerKeyValue = part.split(":", 2);
                            String key = headerKeyValue[0].trim();
                            String value = headerKeyValue[1].trim();
                            requestBuilder.header(key, value);
                        }
                    }
                } else {
                    // Treat as Referer if there is no pipe separator
                    requestBuilder.header("Referer", finalHeaderString);
                }
            }

            return chain.proceed(requestBuilder.build());
        });

        this.okHttpClient = builder.build();
    }

    /**
     * Starts the download process
     */
    public void download() {
        // Everything runs on this thread, so download() returns immediately; results arrive only
        // through the listener.
        Thread downloadThread = new Thread(() -> {
            try {
                // Step 1: Load and parse playlist
                loadPlaylist();

                // Counts every line that is neither blank nor starting with '#';
                // downloadSegmentsInParallel counts the same way.
                totalSegments = (int) playlist.stream()
                        .filter(l -> !l.startsWith("#") && !l.trim().isEmpty())
                        .count();

                // Step 2: Download encryption key first (before segments)
                boolean isEncrypted = false;
                // The key must be loaded before any segment is decrypted. If fetching it fails,
                // the listener is told and the thread ends.
                if (encryptionKeyUrl != null && METHOD_AES_128.equals(encryptionMethod)) {
                    try {
                        encryptionKey = downloadEncryptionKey(encryptionKeyUrl);
                        isEncrypted = true;
                    } catch (Exception e) {
                        downloadListener.onDownloadFailed(e);
                        return;
                    }
                }

                // Step 3: Handle initialization segment

                try {
                    // Use the first init segment tag in the playlist if none is set yet
                    if (initSegmentData == null) {
                        // Only the first EXT-X-MAP tag is used; the loop stops there even when
                        // that tag has no URI.
                        for (String line : playlist) {
                            if (line.startsWith(EXT_X_MAP)) {
                                String uri = parseUriFromTag(line);
                                if (uri != null) {
                                    String absoluteInitUrl = resolveUrl(playlistUrl, uri);
                                    initSegmentData = downloadSegmentWithRetry(absoluteInitUrl);
                                }
                                break;
                            }
                        }
                    }

                    // Step 5: Download first segment to estimate size
                    String firstSegmentUrl = null;
                    for (String line : playlist) {
                        String trimmedLine = line.trim();
                        if (!trimmedLine.startsWith("#") && !trimmedLine.isEmpty()) {
                            firstSegmentUrl = resolveUrl(playlistUrl, trimmedLine);
                            break;
                        }
                    }

                    byte[] firstSegmentData = null;
                    long estimatedSize = 0;
                    if (firstSegmentUrl != null) {
                        try {
                            // Downloaded even when startIndex > 0, only to size the estimate and
                            // the pool; the data is then kept only for index 0. A failure leaves
                            // the estimate at 0.
                            firstSegmentData = downloadSegmentWithRetry(firstSegmentUrl);
                            estimatedSize = firstSegmentData.length;
                        } catch (Exception e) {
                            // Continue with estimated size
                        }
                    }

                    // Step 6: If playing from start (index 0), process first segment
                    if (firstSegmentData != null && startIndex == 0) {
                        if (isEncrypted) {
                            try {
                                // Index 0 uses the playlist's media sequence number, the same
                                // numbering used for the other segments.
                                firstSegmentData = decryptSegment(firstSegmentData, getMediaSequence());
                            } catch (Exception e) {
                                // Continue with original data
                            }
                        }
                        segmentBuffer.put(0, firstSegmentData);
                    }

                    // Step 7: Notify start of download
                    downloadListener.onStartDownload(playlistUrl, totalSegments, totalSegments * estimatedSize);

                    // Step 8: Setup thread pool based on the segment size and encryption
                    int numThreads = calculateThreads(totalSegments, estimatedSize, isEncrypted);
                    // Must exist before downloadSegmentsInParallel, which submits to it and then
                    // waits for it.
                    executorService = Executors.newFixedThreadPool(numThreads);

                    // Step 9: Download all segments in parallel
                    downloadSegmentsInParallel();

                } catch (Exception e) {
                    // The download stops and the listener is told
                    downloadListener.onDownloadFailed(e);
                }
            } catch (Exception e) {
                // Playlist could not be loaded; the download stops and the listener is told
                downloadListener.onDownloadFailed(e);
            }
        });
        downloadThread.start();
    }

    /**
     * Loads and parses the M3U8 playlist file
     */
    private void loadPlaylist() throws Exception {
        // Loops until a media playlist or bare segment list is found; each master or pointer
        // document moves currentUrl one hop further.
        String currentUrl = playlistUrl;
        while (true) {
            Request request = new Request.Builder()
                    .url(currentUrl)
                    .build();

            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Failed to retrieve playlist: HTTP " + response.code());
                }

                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("Empty response body");
                }

                // split("\\n") leaves any trailing '\r' on each line; every reader here trims
                // before testing, and playlist keeps the untrimmed lines.
                String content = body.string();
                String[] lines = content.split("\\n");

                // First pass: Parse keys and check for other tags
                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith(EXT_X_KEY)) {
                        // Runs for every fetched document, master included. A later EXT-X-KEY
                        // overwrites earlier values, so the last key line seen wins.
                        parseEncryptionKey(line, currentUrl);
                    }
                }

                // Heuristic to distinguish between Master Playlist and Media Playlist
                boolean isMasterPlaylist = false;
                boolean hasSegments = false;

                for (String line : lines) {
                    line = line.trim();
                    if (line.startsWith("#EXT-X-STREAM-INF")) {
                        isMasterPlaylist = true;
                    } else if (line.startsWith("#EXT-X-TARGETDURATION") || line.startsWith("#EXTINF")) {
                        hasSegments = true;
                    }
                }

                // Segment markers take priority, so a document carrying both STREAM-INF and EXTINF
                // is treated as a media playlist.
                if (hasSegments) {
                    // It's a media playlist, we can proceed
                    playlist.addAll(Arrays.asList(lines));
                    return;
                } else if (isMasterPlaylist) {
                    // It's a master playlist, find the first variant stream
                    String variantUrl = null;
                    boolean nextLineIsUrl = false;

                    for (String line : lines) {
                        line = line.trim();
                        if (line.startsWith("#EXT-X-STREAM-INF")) {
                            nextLineIsUrl = true;
                        } else if (nextLineIsUrl && !line.isEmpty() && !line.startsWith("#")) {
                            variantUrl = line;
                            // Pick the first one
                            break;
                        }
                    }

                    // Fallback: take the last non-comment line
                    if (variantUrl == null) {
                        for (String line : lines) {
                            line = line.trim();
                            if (!line.isEmpty() && !line.startsWith("#")) {
                                variantUrl = line;
                            }
                        }
                    }

                    if (variantUrl != null) {
                        currentUrl = resolveUrl(currentUrl, variantUrl);
                        // Updated so segment and key URLs resolve against the variant's location,
                        // not the master's.
                        playlistUrl = currentUrl;
                        // Loop continues to download the variant playlist
                    } else {
                        throw new IOException("No variant found in master playlist");
                    }
                } else {
                    // Unknown type, try to find any URL
                    boolean foundUrl = false;
                    for (String line : lines) {
                        line = line.trim();
                        // The first tag carrying a URI attribute is followed as the next playlist,
                        // before any plain .m3u/.m3u8 line is considered.
                        if (line.startsWith("#") && line.contains("URI=\"")) {
                            String uri = parseUriFromTag(line);
                            if (uri != null) {
                                currentUrl = resolveUrl(currentUrl, uri);
                                foundUrl = true;
                                break;
                            }
                        } else if (!line.isEmpty() && !line.startsWith("#")) {
                            // Potentially a playlist URL if it ends with .m3u8
                            if (line.contains(".m3u8") || line.contains(".m3u")) {
                                currentUrl = resolveUrl(currentUrl, line);
                                foundUrl = true;
                                break;
                            }
                        }
                    }

                    if (foundUrl) {
                        // Loop again to try and parse the new URL
                    } else {
                        // Nothing to follow: treat the lines as segments if there are any
                        boolean hasContent = false;
                        for (String line : lines) {
                            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                                hasContent = true;
                                break;
                            }
                        }
                        if (hasContent) {
                            playlist.addAll(Arrays.asList(lines));
                            return;
                        } else {
                            throw new IOException("No valid playlist or segments found");
                        }
                    }
                }
            }
        }
    }

    /**
     * Parse encryption key information from EXT_X_KEY tag
     */
    private void parseEncryptionKey(String keyLine, String playlistUrl) {
        // Parse METHOD
        Pattern methodPattern = Pattern.compile("METHOD=([^,\"]+)");
        Matcher methodMatcher = methodPattern.matcher(keyLine);
        if (methodMatcher.find()) {
            // The value stops at a comma or quote, so METHOD=AES-128,URI=... yields "AES-128".
            encryptionMethod = methodMatcher.group(1).trim();
        }

        // Parse key URL
        Pattern urlPattern = Pattern.compile("URI=\"([^\"]+)\"");
        Matcher urlMatcher = urlPattern.matcher(keyLine);
        if (urlMatcher.find()) {
            encryptionKeyUrl = urlMatcher.group(1);
            // Absolute http and https URIs are kept as given; anything else is resolved against
            // the playlist URL.
            if (!encryptionKeyUrl.startsWith("http")) {
                encryptionKeyUrl = resolveUrl(playlistUrl, encryptionKeyUrl);
            }
        }

        // Parse IV if available
        Pattern ivPattern = Pattern.compile("IV=0[xX]([0-9a-fA-F]+)");
        Matcher ivMatcher = ivPattern.matcher(keyLine);
        if (ivMatcher.find()) {
            String ivHex = ivMatcher.group(1);
            // Make sure IV is 16 bytes (32 hex chars)
            while (ivHex.length() < 32) {
                // Left-pads to 16 bytes: "IV=0x1" becomes 31 zeros then "1", giving bytes 00..00
                // 01.
                ivHex = "0" + ivHex;
            }
            encryptionIV = hexStringToBytes(ivHex);
        } else {
            encryptionIV = null; // Will use segment number instead
        }

        if (encryptionMethod == null) {
            // Defaults only when no METHOD was ever parsed, because the field keeps its value from
            // earlier key lines.
            encryptionMethod = METHOD_AES_128;
        }
    }

    /**
     * Parse URI from a tag attribute
     */
    private String parseUriFromTag(String tagLine) {
        Pattern uriPattern = Pattern.compile("URI=\"([^\"]+)\"");
        Matcher uriMatcher = uriPattern.matcher(tagLine);
        if (uriMatcher.find()) {
            return uriMatcher.group(1);
        }
        return null;
    }

    /**
     * Returns the playlist's EXT-X-MEDIA-SEQUENCE value, or 0 when absent
     */
    private int getMediaSequence() {
        for (String line : playlist) {
            line = line.trim();
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                try {
                    return Integer.parseInt(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Convert hex string to byte array
     */
    private byte[] hexStringToBytes(String hex) {
        // Expects an even length; each digit pair becomes one byte, for example "0a1f" gives
        // {0x0a, 0x1f}.
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Downloads the encryption key
     */
    private byte[] downloadEncryptionKey(String keyUrl) throws Exception {
        keyUrl = keyUrl.trim();

        Request request = new Request.Builder()
                .url(keyUrl)
                .build();

        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Failed to download encryption key: HTTP " + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response body");
            }

            // The raw body is the key. AES-128 needs exactly 16 bytes; any other length fails at
            // cipher.init, and decryptSegment then returns the data still encrypted.
            return body.bytes();
        }
    }

    /**
     * Decrypt segment data with TS validation
     */
    private byte[] decryptSegment(byte[] data, int segmentNumber) throws Exception {
        // With no key loaded, the data passes through unchanged.
        if (encryptionKey == null || encryptionMethod == null) {
            return data;
        }

        try {
            SecretKeySpec key = new SecretKeySpec(encryptionKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] iv;
            if (encryptionIV != null) {
                iv = encryptionIV;
            } else {
                // With no explicit IV, the sequence number is written big-endian into the last
                // bytes: 258 gives iv[14]=0x01, iv[15]=0x02, and zeros elsewhere.
                iv = new byte[16];
                int seg = segmentNumber;
                for (int j = 15; j >= 0; j--) {
                    iv[j] = (byte) (seg & 0xFF);
                    seg >>= 8;
                }
            }

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] decryptedData = cipher.doFinal(data);

            // Validate TS packets start (look for sync byte 0x47 repeated)
            for (int i = 0; i < decryptedData.length - 376; i++) {
                if (decryptedData[i] == 0x47
                        && decryptedData[i + 188] == 0x47
                        && decryptedData[i + 376] == 0x47) {
                    // Found TS sync pattern, return from this point
                    return Arrays.copyOfRange(decryptedData, i, decryptedData.length);
                }
            }

            return decryptedData;
        } catch (Exception e) {
            // Any failure, such as bad padding or a bad key, is logged, and the input is returned
            // still encrypted.
            Log.w(TAG, "Decryption error for segment " + segmentNumber + ": " + e.getMessage());
            return data;
        }
    }

    /**
     * Downloads segments in parallel
     */
    private void downloadSegmentsInParallel() throws Exception {
        // Calculate total segments
        int totalSegments = (int) playlist.stream()
                .filter(l -> !l.startsWith("#") && !l.trim().isEmpty())
                .count();

        // Counts from 0 over every media line, so an index always equals the line's position
        // whatever startIndex is.
        AtomicInteger segmentIndex = new AtomicInteger(0);
        // Also requires a loaded key, so a key URL without a fetched key means segments are passed
        // through undecrypted.
        boolean isEncrypted = encryptionKeyUrl != null && METHOD_AES_128.equals(encryptionMethod)
                && encryptionKey != null;
        AtomicBoolean segmentFailed = new AtomicBoolean(false);

        // Send init segment first if present
        if (initSegmentData != null) {
            // Sent from this thread before any task is submitted, so it always precedes segment
            // data.
            downloadListener.onProgressUpdate(initSegmentData, -1);
        }

        for (String line : playlist) {
            if (isCanceled)
                return;

            line = line.trim();

            // Skip comments and empty lines
            if (line.startsWith("#") || line.isEmpty()) {
                continue;
            }

            final String segmentUrl = resolveUrl(playlistUrl, line);
            final int currentIndex = segmentIndex.getAndIncrement();

            // Skip segments before start index
            if (currentIndex < startIndex) {
                // Indices below startIndex are never submitted; nextSegmentToWrite already starts
                // at startIndex, so nothing waits for them.
                continue;
            }

            executorService.submit(() -> {
                if (isCanceled)
                    return;

                // Check if already downloaded (e.g. first segment)
                if (segmentBuffer.containsKey(currentIndex)) {
                    // Only index 0 can be pre-filled, by download(); this triggers its delivery
                    // without a second request.
                    processSegmentsInOrder(totalSegments);
                    return;
                }

                try {
                    byte[] segmentData = downloadSegmentWithRetry(segmentUrl);

                    // Decrypt if necessary
                    if (isEncrypted) {
                        // Sequence numbers count from the media sequence here, matching the value
                        // used for the prefetched first segment.
                        segmentData = decryptSegment(segmentData, currentIndex + getMediaSequence());
                    }

                    // Store in buffer
                    segmentBuffer.put(currentIndex, segmentData);

                    // Process segments in order
                    processSegmentsInOrder(totalSegments);

                } catch (Exception e) {
                    if (!isCanceled) {
                        Log.e(TAG, "Error downloading segment " + currentIndex + ": " + e.getMessage());
                        segmentFailed.set(true);
                        // A failed index never enters the buffer, so ordered delivery stops before
                        // it while other tasks keep running.
                        downloadListener.onDownloadFailed(e);
                    }
                }
            });
        }

        // Wait for all tasks to complete
        executorService.shutdown();
        // shutdownNow after the timeout interrupts tasks still running.
        if (!executorService.awaitTermination(30, TimeUnit.MINUTES)) {
            Log.w(TAG, "Timeout waiting for segments");
            executorService.shutdownNow();
        }

        if (!isCanceled && !segmentFailed.get()) {
            // Sent when the download was not canceled and no segment failed, including after a
            // timeout.
            downloadListener.onDownloadCompleted();
        }
    }

    /**
     * Processes segments in order for sequential notification
     */
    private void processSegmentsInOrder(int totalSegments) {
        if (isCanceled || Thread.currentThread().isInterrupted())
            return;

        // Only one thread delivers at a time, so listener calls are serialized and in index order.
        // If 2 and 3 finish before 1, they wait, and the thread storing 1 delivers 1, 2 and 3 in
        // one pass.
        synchronized (nextSegmentToWrite) {
            while (true) {
                int nextIndex = nextSegmentToWrite.get();

                byte[] data = segmentBuffer.get(nextIndex);
                if (data == null) {
                    break; // Not yet ready
                }

                try {
                    // Notify immediately without writing to file
                    downloadListener.onProgressUpdate(data, nextIndex);
                    // Removed only after the callback returns, so a segment never leaves the
                    // buffer undelivered.
                    segmentBuffer.remove(nextIndex);
                    nextSegmentToWrite.incrementAndGet();

                    // Check if we're done
                    if (nextIndex >= totalSegments - 1) {
                        break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error processing segment " + nextIndex + ": " + e.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Downloads segment with retry
     */
    private byte[] downloadSegmentWithRetry(String url) throws Exception {
        // Five attempts with 2 s pauses, so at most 8 s of sleeping per segment. Cancellation is
        // checked before each attempt.
        int retries = 5;
        for (int i = 0; i < retries; i++) {
            if (isCanceled)
                throw new InterruptedException("Download canceled");

            try {
                return downloadSegment(url);
            } catch (Exception e) {
                if (i + 1 >= retries) {
                    throw new IOException("Failed after " + retries + " attempts: " + url);
                }
                Log.w(TAG, "Retry " + (i + 1) + "/" + retries + " for: " + url);
                Thread.sleep(2000);
            }
        }
        throw new IOException("Unknown error");
    }

    /**
     * Downloads a single segment
     */
    private byte[] downloadSegment(String url) throws Exception {
        // Thread.interrupted() also clears the thread's interrupt flag.
        if (isCanceled || Thread.interrupted()) {
            throw new InterruptedException("Download interrupted");
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for: " + url);
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response body");
            }

            return body.bytes();
        }
    }

    /**
     * Resolves relative URLs to absolute URLs
     */
    private String resolveUrl(String baseUrl, String relativeUrl) {
        // All whitespace is removed, not just the ends, because URLs cannot contain it.
        relativeUrl = relativeUrl.trim().replaceAll("\\s+", "");

        if (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://")) {
            return relativeUrl;
        }

        if (relativeUrl.startsWith("//")) {
            // Protocol-relative URLs take the base's scheme; any base not starting with "https"
            // gets http.
            String protocol = baseUrl.startsWith("https") ? "https:" : "http:";
            return protocol + relativeUrl;
        }

        String cleanBaseUrl = baseUrl;
        int queryIndex = cleanBaseUrl.indexOf('?');
        // The base query is dropped before joining. The relative URL keeps its own query.
        if (queryIndex > 0) {
            cleanBaseUrl = cleanBaseUrl.substring(0, queryIndex);
        }

        // Root-relative path
        if (relativeUrl.startsWith("/")) {
            int protocolEnd = cleanBaseUrl.indexOf("://");
            if (protocolEnd > 0) {
                int pathStart = cleanBaseUrl.indexOf('/', protocolEnd + 3);
                if (pathStart > 0) {
                    return cleanBaseUrl.substring(0, pathStart) + relativeUrl;
                }
            }
            return cleanBaseUrl + relativeUrl;
        }

        // Relative path
        int lastSlash = cleanBaseUrl.lastIndexOf("/");
        String basePath = cleanBaseUrl.substring(0, lastSlash + 1);
        return basePath + relativeUrl;
    }

    /**
     * Calculates the number of threads based on segment size and encryption
     */
    private int calculateThreads(int segmentCount, long segmentSizeBytes, boolean isEncrypted) {
        // Larger segments get fewer parallel requests, and decryption caps the pool at 4. An 800
        // KB segment gives 4 threads plain and 3 encrypted; a size of 0 gives 10 or 4.
        long sizeKB = segmentSizeBytes / 1024;

        if (isEncrypted) {
            if (sizeKB > 1500)
                return 2;
            if (sizeKB > 500)
                return 3;
            return 4;
        }

        if (sizeKB > 2000)
            return 2;
        else if (sizeKB > 1000)
            return 3;
        else if (sizeKB > 500)
            return 4;
        else if (sizeKB > 200)
            return 6;
        else if (sizeKB > 50)
            return 8;
        else
            return 10;
    }

    /**
     * Cancels the current download
     */
    public void cancelDownload() {
        // Set first so tasks not yet started return at their own check. A cancel during playlist
        // loading only sets the flag, since no pool exists yet.
        isCanceled = true;
        if (executorService != null) {
            // shutdownNow interrupts running tasks and discards queued ones.
            executorService.shutdownNow();
        }
    }

    /**
     * Returns encryption details for debugging
     */
    public String getEncryptionDetails() {
        // Both values are null until a key line has been parsed.
        return "Method: " + encryptionMethod + ", Key URL: " + encryptionKeyUrl;
    }

    /**
     * Checks if a URL is an HLS playlist
     */
    public static boolean isHlsPlaylist(String url, String contentType) {
        // Either argument may be null; when both are null the result is false.
        if (contentType != null) {
            String lowerContentType = contentType.toLowerCase();
            // "mpegurl" alone already covers the other two substrings.
            if (lowerContentType.contains("mpegurl") ||
                    lowerContentType.contains("x-mpegurl") ||
                    lowerContentType.contains("vnd.apple.mpegurl")) {
                return true;
            }
        }

        if (url != null) {
            String lowerUrl = url.toLowerCase();
            // ".m3u" also matches every ".m3u8" URL.
            if (lowerUrl.contains(".m3u8") || lowerUrl.contains(".m3u")) {
                return true;
            }

            if (lowerUrl.contains("/hls/") || lowerUrl.contains("/hls2/") || lowerUrl.contains("/hls3/") ||
                    lowerUrl.endsWith("master.txt") || lowerUrl.endsWith("index.txt") ||
                    lowerUrl.endsWith("playlist.txt") || lowerUrl.endsWith("chunklist.txt")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Estimates the total download size quickly by downloading the first segment
     * size and multiplying by total segments.
     * Uses default constants for headers.
     *
     * @param playlistUrl The URL of the M3U8 playlist
     * @return The estimated size in bytes, or -1 if unable to estimate
     */
    public static long estimateSizeFast(String playlistUrl) {
        return estimateSizeFast(playlistUrl, Constants.PLAYER_USER_AGENT, Constants.PLAYER_HEADER);
    }

    /**
     * Estimates the total download size with custom headers and User-Agent.
     *
     * @param playlistUrl  The URL of the M3U8 playlist
     * @param userAgent    Custom User-Agent string
     * @param headerString Custom headers (can use pipe separator)
     * @return The estimated size in bytes, or -1 if unable to estimate
     */
    public static long estimateSizeFast(String playlistUrl, String userAgent, String headerString) {
        try {
            Log.d(TAG, "estimateSizeFast called for URL: " + playlistUrl);

            // Create a temporary downloader to reuse parsing logic
            PlaylistDownloader2 tempDownloader = new PlaylistDownloader2(playlistUrl, 0, new DownloadListener() {
                @Override
                public void onProgressUpdate(byte[] data, int currentIndex) {
                }

                @Override
                public void onStartDownload(String url, int totalsegment, long estimatedSize) {
                }

                @Override
                public void onDownloadCompleted() {
                }

                @Override
                public void onDownloadFailed(Exception error) {
                }
            }, userAgent, headerString);

            // Load playlist structure
            tempDownloader.loadPlaylist();

            // Count segments
            int totalSegments = (int) tempDownloader.playlist.stream()
                    .filter(l -> !l.startsWith("#") && !l.trim().isEmpty())
                    .count();

            Log.d(TAG, "estimateSizeFast totalSegments: " + totalSegments);

            if (totalSegments == 0)
                return -1;

            // Get first segment URL
            String firstSegmentUrl = null;
            for (String line : tempDownloader.playlist) {
                String trimmedLine = line.trim();
                if (!trimmedLine.startsWith("#") && !trimmedLine.isEmpty()) {
                    firstSegmentUrl = tempDownloader.resolveUrl(tempDownloader.playlistUrl, trimmedLine);
                    break;
                }
            }

            Log.d(TAG, "estimateSizeFast firstSegmentUrl: " + firstSegmentUrl);

            if (firstSegmentUrl == null)
                return -1;

            // Download first segment size
            byte[] firstSegmentData = tempDownloader.downloadSegment(firstSegmentUrl);
            // The long cast prevents int overflow: 5000 segments of 1,000,000 bytes is
            // 5,000,000,000.
            long estimatedSize = (long) totalSegments * firstSegmentData.length;

            Log.d(TAG, "estimateSizeFast estimatedSize: " + estimatedSize);

            return estimatedSize;

        } catch (Exception e) {
            Log.e(TAG, "estimateSizeFast failed: " + e.getMessage(), e);
            // Any failure, like zero segments, yields -1.
            return -1;
        }
    }
}
