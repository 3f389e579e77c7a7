// Stand-in for the Instagram server, which can't be reached here: serves /p/<code>/?__a=1 as a
// post's JSON and /files/<code>/<name> as its media, from a folder of posts (a folder a post, named
// by its code, holding images named by width, such as 640.jpg and 1080.jpg, or a video.mp4).
// Start: java -cp target/classes instagramserver.InstagramServer <posts folder> [port]
package instagramserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class InstagramServer {
    private final File posts;
    private final HttpServer server;

    public InstagramServer(File posts, int port) throws IOException {
        this.posts = posts;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/p/", this::servePost);
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void servePost(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File post = parts.length == 3 ? new File(posts, parts[2]) : null;
        if (post == null || !post.isDirectory() || !"__a=1".equals(exchange.getRequestURI().getQuery())) {
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Media links point back at this server and are built from the request's Host header.
        // Instagram's JSON links media on its own CDN hosts instead.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + post.getName() + "/";
        TreeMap<Integer, File> images = new TreeMap<>();
        for (File file : post.listFiles()) {
            String name = file.getName();
            if (name.matches("\\d+\\.jpg")) {
                images.put(Integer.parseInt(name.substring(0, name.indexOf('.'))), file);
            }
        }
        List<String> resources = new ArrayList<>();
        for (Integer width : images.keySet()) {
            BufferedImage image = ImageIO.read(images.get(width));
            resources.add(String.format("{\"src\":\"%s%s\",\"config_width\":%d,\"config_height\":%d}",
                    base, images.get(width).getName(), width, image == null ? 0 : image.getHeight()));
        }
        boolean video = new File(post, "video.mp4").isFile();
        // With no numbered .jpg, display_url names the video file itself, whereas Instagram gives
        // a still image there. Otherwise it is the widest image, the last key of the TreeMap.
        String display = images.isEmpty() ? base + "video.mp4" : base + images.lastEntry().getValue().getName();
        String json = String.format("{\"graphql\":{\"shortcode_media\":{\"shortcode\":\"%s\",\"is_video\":%b,%s"
                        + "\"display_url\":\"%s\",\"display_resources\":[%s]}}}", post.getName(), video,
                video ? "\"video_url\":\"" + base + "video.mp4\"," : "", display, String.join(",", resources));
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(posts, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        InstagramServer server = new InstagramServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving the posts of " + args[0] + " at http://localhost:" + server.port() + "/p/<code>/");
    }
}
