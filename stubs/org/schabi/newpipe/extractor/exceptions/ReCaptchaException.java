/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.exceptions;

/** Thrown by a Downloader when the site asks for a captcha. */
public class ReCaptchaException extends ExtractionException {

    public ReCaptchaException(String message) {
        super(message);
    }
}
