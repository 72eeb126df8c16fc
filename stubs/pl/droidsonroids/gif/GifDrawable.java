// Small working replacement for android-gif-drawable's GifDrawable, whose native decoder does not load on the JVM:
// shows the GIF's first frame (decoded by BitmapFactory) and keeps the loop count and running state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private int loopCount;
    private boolean running;

    /** Throws IOException when the resource is not a GIF. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            data = in.readAllBytes();
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        if (data.length < 6 || !new String(data, 0, 4, "US-ASCII").equals("GIF8")) {
            throw new IOException("Not a GIF: " + res.getResourceName(id));
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** 0 repeats without end. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
