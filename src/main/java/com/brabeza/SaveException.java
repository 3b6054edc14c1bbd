package com.brabeza;

// A document could not be saved.
public class SaveException extends Exception {

    public SaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
