package calrero.live.room.exception;

/**
 * Thrown when a live message cannot be built from what was given.
 */
public class LPLiveMsgException extends RuntimeException {
    public LPLiveMsgException(String message) {
        super(message);
    }
}
