// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public class AdError {
    /** Loading before the SDK is initialised; the project's load callback retries on this code. */
    public static final int ERROR_CODE_UNINITIALIZED = 1000;
    public static final int ERROR_CODE_INVALID_REQUEST = 1001;
    public static final int ERROR_CODE_AD_EXPIRED = 1002;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
