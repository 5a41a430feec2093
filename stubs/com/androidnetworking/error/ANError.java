// Stand-in for Fast Android Networking's ANError (com.amitshekhar.android:android-networking,
// not served by any registry): why a request failed.
package com.androidnetworking.error;

public class ANError extends Exception {

    private int errorCode;
    private String errorBody;
    private String errorDetail;

    public ANError(String message) {
        super(message);
    }

    /** The HTTP status of a server error, 0 when no status was received. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The body of a server error, null otherwise. */
    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    /**
     * "responseFromServerError" (status 400 or more), "connectionError" (no answer: refused,
     * reset or timed out) or "parseError" (the answer is not the type asked for); null for errors
     * that callers make themselves.
     */
    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
