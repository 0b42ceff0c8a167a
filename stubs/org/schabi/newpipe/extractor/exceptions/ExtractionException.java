/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.exceptions;

/** Thrown when a page cannot be fetched or parsed. */
public class ExtractionException extends Exception {

    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
