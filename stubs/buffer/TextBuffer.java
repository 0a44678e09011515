package buffer;

import okio.Buffer;

/**
 * Stand-in for the URL library's byte buffer, handing on to okio's: UTF-8 bytes in, text out.
 */
public class TextBuffer {
    public final Buffer buffer = new Buffer();

    public void writeString(String string, int beginIndex, int endIndex) {
        buffer.writeUtf8(string, beginIndex, endIndex);
    }

    public void writeByte(int b) {
        buffer.writeByte(b);
    }

    public void writeCodePoint(int codePoint) {
        buffer.writeUtf8CodePoint(codePoint);
    }

    public String readString() {
        return buffer.readUtf8();
    }
}
