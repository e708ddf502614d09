/*
 * Runs a list of image header parsers in order over one image source and returns the first real
 * answer, where -1 means no orientation and UNKNOWN means no type. applyIntOperation and
 * applyTypeOperation do the first-match search. The getOrientation and getType overloads wrap each
 * kind of source in an operation that puts the source back at its start after every parser, so the
 * next parser reads the same bytes. A file descriptor is rewound and reopened for each parser, a
 * stream is marked once and reset after each parser, and a byte buffer is rewound.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderParserUtils {

    public interface IntOperation {
        int apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface TypeOperation {
        ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins. For example,
     * results [-1, 6, 3] give 6, and the third parser is never called. An empty list returns -1.
     * An IOException from a parser propagates and ends the search.
     */
    public static int applyIntOperation(List list, IntOperation intOperation) throws IOException {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            int result = intOperation.apply((ImageHeaderParser) list.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Works the same way as applyIntOperation, with UNKNOWN as the no-answer value, so an empty
     * list or a list where every parser answers UNKNOWN returns UNKNOWN.
     */
    public static ImageType applyTypeOperation(List list, TypeOperation typeOperation) throws IOException {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ImageType type = typeOperation.apply((ImageHeaderParser) list.get(i));
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    public static int getOrientation(List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return applyIntOperation(list, new IntOperation() {
            @Override
            public int apply(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream stream = null;
                try {
                    // A fresh buffered stream is opened over the descriptor for each parser, after
                    // rewindAndGet has moved it back to the start.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(stream, arrayPool);
                } finally {
                    // Close failures are swallowed, so they never replace the parser's result or
                    // the exception it threw.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Rewind so the next parser reads the descriptor from the start.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream returns -1 without calling any parser.
        if (inputStream == null) {
            return -1;
        }
        // Every parser is followed by reset, which needs mark support. A stream without it is
        // wrapped in a buffered stream that provides it.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Allow up to 5 MB to be read before each parser resets the stream.
        inputStream.mark(5242880);
        // The mark is set once, before the first parser runs, so every reset returns to this same
        // starting point.
        final InputStream markedStream = inputStream;
        return applyIntOperation(list, new IntOperation() {
            @Override
            public int apply(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, arrayPool);
                } finally {
                    // The reset is in finally, so the stream also returns to the mark when a
                    // parser throws.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The same buffer instance is passed to every parser in turn, rewound after each one.
     */
    public static ImageType getType(List list, final ByteBuffer byteBuffer) throws IOException {
        // A null buffer returns UNKNOWN without calling any parser.
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        return applyTypeOperation(list, new TypeOperation() {
            @Override
            public ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    // rewind sets the position back to zero and leaves the limit as it was.
                    byteBuffer.rewind();
                }
            }
        });
    }

    /**
     * Mirrors the descriptor form of getOrientation, except that each parser's getType receives
     * only the stream.
     */
    public static ImageType getType(List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return applyTypeOperation(list, new TypeOperation() {
            @Override
            public ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(stream);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Rewind so the next parser reads the descriptor from the start.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageType getType(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        // A null stream returns UNKNOWN without calling any parser.
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        // Same wrapping as getOrientation, because each parser is followed by a reset.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Allow up to 5 MB to be read before each parser resets the stream.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return applyTypeOperation(list, new TypeOperation() {
            @Override
            public ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }
}
