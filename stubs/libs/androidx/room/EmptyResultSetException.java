/*
 * Stand-in for androidx.room.EmptyResultSetException of room-rxjava2, which the registry does not
 * serve. Written from its one caller (database/DownloadDao2): thrown inside a Single's Callable when
 * a single-row query finds no row, so it is unchecked and carries the message it is given.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
