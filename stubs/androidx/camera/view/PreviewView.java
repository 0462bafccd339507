// Stand-in for CameraX's PreviewView (camera-view is served only for newer APIs): a plain frame where the camera preview would show.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout with none of CameraX PreviewView's methods, such as getSurfaceProvider, so
 * no camera preview ever shows in it.
 */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
