package com.quanovio.app.im.exception;

/**
 * The server answered and refused: its info text is the message, its status the code.
 */
public class RemoteServerException extends Exception {
    private final int code;

    public RemoteServerException(String info, int code) {
        super(info);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
