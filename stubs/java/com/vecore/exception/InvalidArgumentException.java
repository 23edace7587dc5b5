// Stand-in for the VECore engine's exceptions (com.vecore.exception): an argument the engine can't
// use, such as a media path that can't be read.
package com.vecore.exception;

public class InvalidArgumentException extends RuntimeException {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
