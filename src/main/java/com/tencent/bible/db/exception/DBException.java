/*
 * Unchecked exception carrying an optional message and cause, so code can throw it without a
 * throws clause.
 */
package com.tencent.bible.db.exception;

public class DBException extends RuntimeException {

    public DBException() {
        super();
    }
    
    public DBException(String msg) {
        super(msg);
    }
    
    /**
     * With only a cause, the message becomes the cause's toString(), or null when the cause is
     * null.
     */
    public DBException(Throwable ex) {
        super(ex);
    }
    
    public DBException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
