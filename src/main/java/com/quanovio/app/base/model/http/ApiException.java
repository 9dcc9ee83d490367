package com.quanovio.app.base.model.http;

/**
 * A reply that arrived but could not be read as the type the service declares.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
