package app.model;

import app.annotation.Label;

public class ApiResponse<T> {
    @Label("")
    public T data;
    @Label("")
    public String message;
    @Label("")
    public long code;
}
