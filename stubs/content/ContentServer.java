package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the stories content server the app reads, which can't be had here. It serves the
 * files under a folder over HTTP on 127.0.0.1 by request path: /list is the stories list,
 * /stories/<story>/list a story's parts and /stories/<story>/<part> a part's text. A path with no
 * file answers 404 with an HTML page, as a web server would.
 */
public class ContentServer implements HttpHandler {
    public final File root;
    public final HttpServer server;

    public ContentServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address the app's requests are to be sent to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        int status = 200;
        byte[] body;
        if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = "<!DOCTYPE html><html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
