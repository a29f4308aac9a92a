/*
 * Sends HTTP requests over HttpURLConnection: both methods build the URL the same way, attach
 * cookies through open and read the reply through read, which also disconnects. Any exception
 * along the way, including the one getInputStream throws for an error status, ends in the empty
 * string.
 */
package com.bytedance.frameworks.gpm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The monitor's HTTP calls: a GET with the parameters in the query (the body also written to file
 * when one is named), and a multipart upload of a file under fileKey. Each returns the response
 * body, or "" on failure.
 */
class HttpClient {
    private static final String BOUNDARY = "----gpm-upload";

    static String httpGet(String url, String file, String postParams, String cookies) {
        try {
            String full = postParams == null || postParams.isEmpty() ? url
                    : url + (url.contains("?") ? "&" : "?") + postParams;
            HttpURLConnection c = open(full, cookies);
            byte[] body = read(c);
            // The file is written only after the whole body has been read, so a failed read
            // neither creates nor overwrites it.
            if (file != null && !file.isEmpty()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(body);
                }
            }
            return new String(body, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static String httpUploadFile(String url, String fileKey, String filePath, String postParams, String cookies) {
        try {
            String full = postParams == null || postParams.isEmpty() ? url
                    : url + (url.contains("?") ? "&" : "?") + postParams;
            HttpURLConnection c = open(full, cookies);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            // A single part is sent: an opening boundary line, the part headers, the raw file
            // bytes, then the closing boundary with its trailing dashes.
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            File f = new File(filePath);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                        + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                // The whole file is read into memory before it is written to the request.
                out.write(Files.readAllBytes(f.toPath()));
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The reply is read only after the output stream is closed, so the full request body
            // has been sent first.
            return new String(read(c), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static HttpURLConnection open(String url, String cookies) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookies != null && !cookies.isEmpty()) {
            c.setRequestProperty("Cookie", cookies);
        }
        return c;
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
