// Stand-in for the VECore engine's exceptions (com.vecore.exception): a call the engine can't take
// in its current state, such as building a player with nothing in it.
package com.vecore.exception;

public class InvalidStateException extends RuntimeException {

    public InvalidStateException(String message) {
        super(message);
    }
}
