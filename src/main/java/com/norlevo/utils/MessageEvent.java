/*
 * Carries a text message with a type code and an error code; the one-argument constructor sets
 * both codes to zero.
 */
package com.norlevo.utils;

public class MessageEvent {
    public String message;
    public int typeCode;
    public int errorcode;

    public MessageEvent(String message) {
        this.message = message;
        this.typeCode = 0;
        this.errorcode = 0;
    }

    public MessageEvent(String message, int typeCode, int errorcode) {
        this.message = message;
        this.typeCode = typeCode;
        this.errorcode = errorcode;
    }
}
