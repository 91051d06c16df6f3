// Stand-in for the publisher's apps-list server (stubs/): serves this folder's apps.json at
// /publisherApps, and the icons it names, over HTTP on 127.0.0.1 with OkHttp's MockWebServer.
package publisher;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves apps.json with each {base} replaced by the server's root URL, so icon links point back
 * here. Other single-segment names are sent as PNG files, and nested or missing paths give 404.
 */
public class PublisherServer {
    public static final File DIR = new File("stubs/server/publisher");

    public static MockWebServer start() throws IOException {
        final MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String name = request.getPath().substring(1);
                boolean list = name.equals("publisherApps");
                File file = new File(DIR, list ? "apps.json" : name);
                if (name.contains("/") || !file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    if (!list) {
                        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
                    }
                    String json = new String(bytes, StandardCharsets.UTF_8).replace("{base}", server.url("/").toString());
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }
}
