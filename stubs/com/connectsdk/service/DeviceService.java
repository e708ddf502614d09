// Stand-in for the Connect SDK (com.connectsdk, a TV control library): one TV named by the setting,
// the system property "connectsdk.devices": TVs as "Name@host" or "Name@host#Service,Service",
// separated by ";" (service "DLNA" when none is given; "SmartView" lets Samsung's SmartView search
// find it as well). Without the property no TV exists. The TV's player fetches the URL it is told
// to play and keeps play state, position, duration and volume; it contacts no other address.
// Every callback runs on the main thread.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One class plays the whole TV, being itself the MediaPlayer, MediaControl and VolumeControl,
 * whereas in the Connect SDK DeviceService is a base class that protocol services such as
 * DLNAService extend.
 */
public class DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public static final String SETTING = "connectsdk.devices";
    public static final String SMART_VIEW = "SmartView";
    private static final Map<String, DeviceService> tvs = new HashMap<>();

    private final String name;
    private final String host;
    private final List<String> services;
    private final Handler main = new Handler(Looper.getMainLooper());

    private String mediaUrl;
    private boolean image;
    private boolean loop;
    private PlayStateStatus state = PlayStateStatus.Idle;
    private long position;
    private long playingSince;
    private long duration;
    private float volume = 0.5f;
    private long receivedBytes;
    private int generation;

    /** The TVs the setting names now, the same object for the same entry. */
    public static synchronized List<DeviceService> configured() {
        List<DeviceService> list = new ArrayList<>();
        for (String entry : System.getProperty(SETTING, "").split(";")) {
            entry = entry.trim();
            if (entry.isEmpty()) continue;
            DeviceService tv = tvs.get(entry);
            if (tv == null) {
                tv = new DeviceService(entry);
                tvs.put(entry, tv);
            }
            list.add(tv);
        }
        return list;
    }

    private DeviceService(String entry) {
        int hash = entry.indexOf('#');
        String device = hash < 0 ? entry : entry.substring(0, hash);
        services = hash < 0 ? Collections.singletonList("DLNA")
                : Arrays.asList(entry.substring(hash + 1).trim().split("\\s*,\\s*"));
        int at = device.lastIndexOf('@');
        name = (at < 0 ? device : device.substring(0, at)).trim();
        host = at < 0 ? "" : device.substring(at + 1).trim();
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public boolean hasService(String service) {
        return services.contains(service);
    }

    /** The Connect SDK services, joined as the SDK joins them. */
    public String getServiceNames() {
        List<String> names = new ArrayList<>(services);
        names.remove(SMART_VIEW);
        return names.isEmpty() ? null : String.join(", ", names);
    }

    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    public synchronized long getReceivedBytes() {
        return receivedBytes;
    }

    public synchronized PlayStateStatus getState() {
        advance();
        return state;
    }

    public synchronized long getPositionMillis() {
        advance();
        return position;
    }

    public synchronized float getVolumeLevel() {
        return volume;
    }

    /** Fetches the media at url; done hears of it once the TV has it all, or could not get it. */
    public synchronized void load(String url, boolean isImage, boolean shouldLoop, ResponseListener<Object> done) {
        // The TV stays Buffering while a separate thread reads the body (5 s connect and 10 s read
        // timeouts); generation marks this load, so if another load or a stop comes first, this
        // listener gets error code 0.
        int launch = ++generation;
        mediaUrl = url;
        image = isImage;
        loop = shouldLoop;
        state = PlayStateStatus.Buffering;
        position = 0;
        duration = 0;
        receivedBytes = 0;
        new Thread(() -> {
            long[] media = new long[2];
            String failure = null;
            try {
                fetch(url, media);
            } catch (IOException | RuntimeException e) {
                failure = e.toString();
            }
            String error = failure;
            main.post(() -> loaded(launch, media, error, done));
        }, "tv-player").start();
    }

    private synchronized void loaded(int launch, long[] media, String failure, ResponseListener<Object> done) {
        if (launch != generation) {
            fail(done, 0, "Replaced by other media");
        } else if (failure != null) {
            mediaUrl = null;
            state = PlayStateStatus.Idle;
            fail(done, 500, failure);
        } else {
            receivedBytes = media[0];
            duration = image ? 0 : media[1];
            state = PlayStateStatus.Playing;
            playingSince = SystemClock.uptimeMillis();
            reply(done, null);
        }
    }

    private static void fetch(String url, long[] media) throws IOException {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new IOException("Unsupported URL " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream body = connection.getInputStream()) {
            long[] count = new long[1];
            InputStream counting = new InputStream() {
                @Override
                public int read() throws IOException {
                    int b = body.read();
                    if (b >= 0) count[0]++;
                    return b;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    int n = body.read(buffer, offset, length);
                    if (n > 0) count[0] += n;
                    return n;
                }
            };
            media[1] = readMovieDuration(new DataInputStream(counting));
            media[0] = count[0];
        } finally {
            connection.disconnect();
        }
    }

    // Reads the stream to its end; an MP4 stream tells its length in moov/mvhd (in ms, 0 if absent).
    private static long readMovieDuration(DataInputStream in) throws IOException {
        long result = 0;
        byte[] header = new byte[8];
        try {
            while (true) {
                in.readFully(header);
                long size = ((header[0] & 0xffL) << 24) | ((header[1] & 0xff) << 16) | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
                String type = new String(header, 4, 4, StandardCharsets.ISO_8859_1);
                long body = size == 1 ? in.readLong() - 16 : size - 8;
                if (size == 0 || body < 0) break;
                if (type.equals("moov")) continue;
                if (type.equals("mvhd") && body >= 20) {
                    int version = in.readUnsignedByte();
                    in.readFully(new byte[version == 1 ? 19 : 11]);
                    long timescale = in.readInt() & 0xffffffffL;
                    long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    body -= version == 1 ? 32 : 20;
                    if (timescale > 0) result = length * 1000 / timescale;
                }
                skip(in, body);
            }
            skip(in, Long.MAX_VALUE);
        } catch (EOFException end) {
            return result;
        }
        return result;
    }

    private static void skip(InputStream in, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (n < 0) throw new EOFException();
            count -= n;
        }
    }

    /**
     * Position comes from the uptime clock since playing began, not from a TV, and under
     * Robolectric that clock moves only as a test idles the looper. For example, with duration
     * 10000 ms, position 9000 ms and 3000 ms passed, looping gives 2000 and otherwise 10000 with
     * Finished.
     */
    private void advance() {
        if (state != PlayStateStatus.Playing || image) return;
        long now = SystemClock.uptimeMillis();
        position += now - playingSince;
        playingSince = now;
        if (duration > 0 && position >= duration) {
            if (loop) {
                position %= duration;
            } else {
                position = duration;
                state = PlayStateStatus.Finished;
            }
        }
    }

    private <T> void reply(ResponseListener<T> listener, T value) {
        if (listener != null) main.post(() -> listener.onSuccess(value));
    }

    private void fail(ResponseListener<?> listener, int code, String message) {
        if (listener != null) main.post(() -> listener.onError(new ServiceCommandError(code, message)));
    }

    private void launch(MediaInfo mediaInfo, boolean isImage, boolean shouldLoop, LaunchListener listener) {
        load(mediaInfo.getUrl(), isImage, shouldLoop, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (listener != null) listener.onSuccess(new MediaLaunchObject(new LaunchSession(name), DeviceService.this));
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch(mediaInfo, true, false, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        launch(mediaInfo, false, shouldLoop, listener);
    }

    @Override
    public synchronized void play(ResponseListener<Object> listener) {
        advance();
        if (mediaUrl == null || state == PlayStateStatus.Buffering) {
            fail(listener, 400, "No media to play");
            return;
        }
        if (state == PlayStateStatus.Finished) position = 0;
        state = PlayStateStatus.Playing;
        playingSince = SystemClock.uptimeMillis();
        reply(listener, null);
    }

    @Override
    public synchronized void pause(ResponseListener<Object> listener) {
        advance();
        if (state != PlayStateStatus.Playing && state != PlayStateStatus.Paused) {
            fail(listener, 400, "Nothing is playing");
            return;
        }
        state = PlayStateStatus.Paused;
        reply(listener, null);
    }

    @Override
    public synchronized void stop(ResponseListener<Object> listener) {
        generation++;
        state = PlayStateStatus.Idle;
        position = 0;
        reply(listener, null);
    }

    @Override
    public synchronized void seek(long target, ResponseListener<Object> listener) {
        advance();
        if (mediaUrl == null || state == PlayStateStatus.Buffering || state == PlayStateStatus.Idle) {
            fail(listener, 400, "No media to seek in");
        } else if (target < 0 || (duration > 0 && target > duration)) {
            fail(listener, 400, "Position out of range");
        } else {
            position = target;
            playingSince = SystemClock.uptimeMillis();
            if (state == PlayStateStatus.Finished) state = PlayStateStatus.Paused;
            reply(listener, null);
        }
    }

    /**
     * Duration is the MP4 mvhd length read during the fetch, in ms; images and streams without
     * mvhd report 0.
     */
    @Override
    public synchronized void getDuration(DurationListener listener) {
        reply(listener, duration);
    }

    @Override
    public synchronized void getPosition(PositionListener listener) {
        advance();
        reply(listener, position);
    }

    @Override
    public synchronized void getPlayState(PlayStateListener listener) {
        advance();
        reply(listener, state);
    }

    @Override
    public synchronized void setVolume(float level, ResponseListener<Object> listener) {
        volume = Math.max(0f, Math.min(1f, level));
        reply(listener, null);
    }

    @Override
    public synchronized void getVolume(VolumeListener listener) {
        reply(listener, volume);
    }
}
