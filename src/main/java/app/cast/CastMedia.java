package app.cast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * The local HTTP server a TV fetches cast media from: it serves one file, with the given MIME
 * type, on the given port for any path, from the moment it is made until stop().
 */
public class CastMedia extends NanoHTTPD {
    private final File file;
    private final String mimeType;

    public CastMedia(String path, String mimeType, int port) throws IOException {
        super(port);
        this.file = new File(path);
        this.mimeType = mimeType;
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            return newFixedLengthResponse(Response.Status.OK, mimeType, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
    }
}
