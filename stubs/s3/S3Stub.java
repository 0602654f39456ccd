// Stand-in for Amazon S3 and Amazon Cognito, which can't be reached here: a small HTTPS server on
// 127.0.0.1 that the AWS Android SDK is pointed at by settings alone (start.sh writes them).
//   S3: path-style GET or HEAD /<bucket>/<key>, served from buckets/<bucket>/<key>, with the bytes'
//       length and MD5 ETag; "Range: bytes=N-" gets 206; a missing key gets 404 NoSuchKey.
//   Cognito: the unauthenticated flow, GetId and GetCredentialsForIdentity.
// Run: java S3Stub.java <port> <buckets folder> <PKCS12 key store> <store password>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class S3Stub {
    static Path root;

    public static void main(String[] args) throws Exception {
        root = Path.of(args[1]).toAbsolutePath().normalize();
        char[] password = args[3].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[2])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", S3Stub::handle);
        server.start();
        System.out.println("S3 and Cognito stand-in on https://127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            // Any other request is read as a GET, so a PUT or DELETE returns the object, unlike
            // S3.
            if ("POST".equals(ex.getRequestMethod()) && target != null) {
                cognito(ex, target, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                s3(ex);
            }
        } finally {
            ex.close();
        }
    }

    static void cognito(HttpExchange ex, String target, String body) throws IOException {
        String json;
        // The request body is ignored: any pool gets a new id, where Cognito rejects an unknown
        // pool.
        if (target.endsWith(".GetId")) {
            json = "{\"IdentityId\":\"ap-southeast-1:" + UUID.randomUUID() + "\"}";
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            Matcher m = Pattern.compile("\"IdentityId\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
            String id = m.find() ? m.group(1) : "ap-southeast-1:" + UUID.randomUUID();
            long expires = System.currentTimeMillis() / 1000 + 3600;
            json = "{\"IdentityId\":\"" + id + "\",\"Credentials\":{\"AccessKeyId\":\"STUBACCESSKEY\","
                    + "\"SecretKey\":\"stub-secret\",\"SessionToken\":\"stub-session\",\"Expiration\":" + expires + "}}";
        } else {
            send(ex, 400, "application/x-amz-json-1.1", "{\"__type\":\"InvalidAction\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/x-amz-json-1.1", json.getBytes(StandardCharsets.UTF_8));
    }

    static void s3(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        // No signature is checked, and a missing bucket gives NoSuchKey; S3 rejects bad signatures
        // and answers NoSuchBucket.
        Path file = root.resolve(key).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>";
            send(ex, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String etag;
        try {
            etag = "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes)) + "\"";
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("ETag", etag);
        int status = 200, from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        // Unlike S3, the range's end is ignored, a suffix range such as bytes=-N gets the whole
        // object with 200, and a start past the end gives an empty 206 instead of 416.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), bytes.length);
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
        send(ex, status, "application/octet-stream", part);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
