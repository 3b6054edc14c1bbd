package com.brabeza.spv.data.shadowData;

// Thrown when the annotations file of a schedule cannot be written.
public class ShadowDataFileException extends Exception {
    public ShadowDataFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
