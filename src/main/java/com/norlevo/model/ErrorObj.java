package com.norlevo.model;

/**
 * Error part of a response: a message and a code.
 */
public class ErrorObj {
    public String message;
    public int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
