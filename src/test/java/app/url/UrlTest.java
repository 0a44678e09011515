/*
 * Checks how Url builds its string form, fills in a default port and decodes path segments, and
 * tests the percentDecode helper on its own.
 */
package app.url;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class UrlTest {
    /**
     * Sets the builder's fields directly, clearing the path list first so only the given segments
     * remain.
     */
    private static Url.UrlBuilder builder(String scheme, String host, int port, String... segments) {
        Url.UrlBuilder builder = new Url.UrlBuilder();
        builder.scheme = scheme;
        builder.host = host;
        builder.port = port;
        builder.pathSegments.clear();
        builder.pathSegments.addAll(List.of(segments));
        return builder;
    }

    @Test
    public void stringFormLeavesOutTheDefaultPortAndBracketsIpv6() {
        // Port -1 means unset: https gets 443 and ftp stays -1, so an explicit 443 equals an unset
        // one.
        Url plain = new Url(builder("https", "example.com", -1, "stories", "list"));
        assertEquals("https://example.com/stories/list", plain.toString());
        assertEquals(443, plain.port);
        assertEquals("http://example.com:8080/", new Url(builder("http", "example.com", 8080, "")).toString());
        assertEquals("https://example.com/", new Url(builder("https", "example.com", 443, "")).toString());
        // The host contains colons, so it is wrapped in brackets before the port.
        assertEquals("http://[::1]:81/a", new Url(builder("http", "::1", 81, "a")).toString());
        assertEquals(-1, new Url(builder("ftp", "example.com", -1, "")).port);
        assertEquals(new Url(builder("https", "example.com", -1, "a")), new Url(builder("https", "example.com", 443, "a")));
    }

    @Test
    public void pathSegmentsAreDecoded() {
        // The two escaped bytes decode as one UTF-8 character, '+' stays literal, and the trailing
        // lone '%' is copied as is.
        Url url = new Url(builder("https", "example.com", -1, "a%20b", "%D9%82+c", "100%"));
        assertEquals(List.of("a b", "\u0642+c", "100%"), url.encodedPathSegments);
    }

    @Test
    public void percentDecodeCopiesBadEscapesAndReadsPlusAsSpaceWhenAsked() {
        assertEquals("%zz%4", Url.percentDecode("%zz%4", 0, 5, false));
        // The range is 1 to 7 with the end exclusive, so "a+b%2F" is decoded and the outer x and y
        // are skipped.
        assertEquals("a b/", Url.percentDecode("xa+b%2Fy", 1, 7, true));
        assertEquals("a+b", Url.percentDecode("a+b", 0, 3, false));
    }
}
