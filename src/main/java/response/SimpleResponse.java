package response;

import app.model.ApiResponse;

/** The {code, message, data} envelope of a server answer whose data is not read. */
public class SimpleResponse extends ApiResponse<Object> {
}
