/*
 * Runs DownloaderImpl, the NewPipe Downloader, against a JDK HttpServer on a free loopback port.
 * The server echoes the method, the X-Test values, Content-Type, the Cookie values and the body,
 * joined by |. One POST checks that multi-valued headers, a JSON body and the final URL arrive and
 * come back, and that Cookie values are merged without duplicates. One GET to /missing checks that
 * a 404 still gives a Response with its body rather than an exception.
 */
package com.zendato.effect.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** NewPipe's requests go out as given (Cookie values merged) and the reply comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderImplTest {
    private final HttpServer echo;

    /** Answers with what it got: method, X-Test, Content-Type, Cookie and the body; 404 on /missing. */
    public DownloaderImplTest() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            // get returns the list of values, printed in brackets, while getFirst returns a single
            // value. A header that was not sent prints as null.
            String reply = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().get("X-Test") + "|"
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + exchange.getRequestHeaders().get("Cookie") + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Reply", "yes");
            // Only the path /missing answers 404. The body is written in both cases, so a non-200
            // reply still has content.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        echo.start();
    }

    @After
    public void tearDown() {
        echo.stop(0);
    }

    @Test
    public void sendsHeadersAndBodyAndReturnsTheReplyWhateverItsStatus() throws Exception {
        String base = "http://127.0.0.1:" + echo.getAddress().getPort();
        Map<String, List<String>> headers = Map.of("X-Test", List.of("one", "two"),
                "Content-Type", List.of("application/json"), "Cookie", List.of("a=1", "b=2; a=1"));
        Response response = DownloaderImpl.getInstance(null)
                .execute(new Request("POST", base + "/post?x=1", headers, "{\"q\":1}".getBytes(StandardCharsets.UTF_8)));

        assertEquals(200, response.responseCode());
        assertEquals(base + "/post?x=1", response.latestUrl());
        assertEquals(List.of("yes"), response.responseHeaders().get("X-Reply"));
        String[] got = response.responseBody().split("\\|");
        assertEquals("POST", got[0]);
        assertEquals("[one, two]", got[1]);
        assertEquals("application/json", got[2]);
        // The list brackets are stripped, the pairs split on "; " and sorted, because their order
        // is not fixed. a=1 was sent twice but must appear once.
        assertEquals(List.of("a=1", "b=2"), List.of(got[3].replaceAll("[\\[\\]]", "").split("; ")).stream().sorted().toList());
        assertEquals("{\"q\":1}", got[4]);

        Response missing = DownloaderImpl.getInstance(null).execute(new Request("GET", base + "/missing", null, null));
        assertEquals(404, missing.responseCode());
        // With no headers or body sent, every echoed field is null and the body part is empty, so
        // the reply ends with |.
        assertEquals("GET|null|null|null|", missing.responseBody());
    }
}
