/*
 * Generic holder pairing a typed payload with a message and numeric code.
 */
package app.model;

import app.annotations.Label;

public class ApiResponse<T> {
    @Label("")
    public T data;
    @Label("")
    public String message;
    @Label("")
    public long code;
}
