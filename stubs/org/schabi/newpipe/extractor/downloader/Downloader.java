/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;

/** Sends the extractor's HTTP requests; the app supplies the implementation. */
public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
