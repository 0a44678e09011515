/*
 * Builds a URL string from a mutable UrlBuilder and keeps it in an immutable Url together with the
 * scheme, an effective port and the percent-decoded path segments. The constructor renders the
 * builder once through UrlBuilder.toString, so the builder's scheme and host must be set first; if
 * either is null, a NullPointerException is thrown there. Equality and hashing use only the
 * rendered string. The static helpers decode %XX escapes into UTF-8 through an okio Buffer.
 */
package app.url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

public final class Url {

    public final String urlString;

    public final String scheme;
    public final int port;
    public final List<String> encodedPathSegments;

    public Url(UrlBuilder builder) {
        this.urlString = builder.toString();
        this.scheme = builder.scheme;
        // A builder port of -1 means no explicit port, so the scheme default is used; an unknown
        // scheme leaves -1.
        this.port = builder.port != -1 ? builder.port : defaultPort(scheme);
        // Each segment is stored percent-decoded with '+' kept as is; the first segment is the
        // empty string the builder adds when it is constructed.
        this.encodedPathSegments = percentDecodeAll(builder.pathSegments, false);
    }

    /** Decodes %XX escapes (and '+' as space when plusIsSpace is set) in encoded[pos, limit). */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        // Fast path: scan for the first character that needs decoding, and if there is none,
        // return the range as a substring with no buffer. Otherwise copy the clean prefix and
        // decode from that point on, e.g. "a%20b" gives "a b".
        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || (c == '+' && plusIsSpace)) {
                Buffer out = new Buffer();
                out.writeUtf8(encoded, pos, i);
                percentDecode(encoded, i, limit, plusIsSpace, out);
                return out.readUtf8();
            }
        }
        return encoded.substring(pos, limit);
    }

    private static void percentDecode(
            String encoded, int pos, int limit, boolean plusIsSpace, Buffer out) {
        for (int i = pos; i < limit; ) {
            int codePoint = encoded.codePointAt(i);
            // An escape is decoded only when both hex digits lie inside the range; a trailing "%"
            // or "%4", or a non-hex pair such as "%zz", falls through and is written as a literal
            // '%'.
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = hexDigitValue(encoded.charAt(i + 1));
                int d2 = hexDigitValue(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // Writes a raw byte, so multi-byte sequences such as %C3%A9 join back into one
                    // character when the buffer is read as UTF-8; "%41" gives (4<<4)+1 = 65, which
                    // is 'A'.
                    out.writeByte((d1 << 4) + d2);
                    // Skips the two hex digits here and the '%' below, three chars in all.
                    i += 2;
                    i += Character.charCount(codePoint);
                    continue;
                }
            } else if (codePoint == '+' && plusIsSpace) {
                out.writeByte(' ');
                ++i;
                continue;
            }
            // Any other code point, including a surrogate pair, is re-encoded as UTF-8, and the
            // index moves on by one or two chars.
            out.writeUtf8CodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
    }

    public final List<String> percentDecodeAll(List<String> str, boolean plusIsSpace) {
        // Null entries stay null, and the returned list cannot be modified.
        List<String> result = new ArrayList<>(str.size());
        for (String s : str) {
            result.add(s != null ? percentDecode(s, 0, s.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns 0 to 15 for one hex digit in either case, e.g. 'b' or 'B' gives 11, and -1 for
     * anything else.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /**
     * The match is case-sensitive: only "http" and "https" have defaults, so "HTTP" or any other
     * scheme gives -1.
     */
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return urlString;
    }

    @Override
    public int hashCode() {
        return urlString.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Url && ((Url) o).urlString.equals(urlString);
    }

    public static final class UrlBuilder {

        public String scheme;
        public String host;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();

        public UrlBuilder() {
            pathSegments.add("");
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            // A host containing a colon is treated as an IPv6 literal and bracketed, so "::1"
            // renders as "[::1]".
            if (host.indexOf(':') != -1) {
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port;
            if (effectivePort == -1) {
                effectivePort = defaultPort(scheme);
            }
            // The port appears only when it differs from the scheme default. For https, 8443 adds
            // ":8443", while 443 or -1 adds nothing; for an unknown scheme, -1 is left out as
            // well.
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            // Each segment gets a leading '/' and is appended as given, so ["a", "b"] renders
            // "/a/b".
            for (int i = 0, size = pathSegments.size(); i < size; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }

            return result.toString();
        }
    }
}
