// Small working replacement for android-gif-drawable's GifImageView: an ImageView that shows a GIF resource as a
// GifDrawable and any other image as usual.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException e) {
            super.setImageResource(resId);
        }
    }
}
