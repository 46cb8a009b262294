// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: an error's code and message.
package com.adtiming.mediationsdk.utils.error;

public class AdTimingError {
    private final int code;
    private final String message;

    public AdTimingError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdTimingError{code=" + code + ", message=" + message + "}";
    }
}
