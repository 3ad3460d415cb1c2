package adnetwork;

import android.util.Log;

/**
 * A stand-in for the ad network behind XSAdSdk: it plays each ad at once, start then end, and logs
 * it (tag "AdNetwork").
 */
public class AdNetwork {
    public interface Listener {
        void onPlay();

        void onClose();
    }

    public static void show(String kind, String source, Listener listener) {
        Log.i("AdNetwork", kind + " for " + source);
        if (listener != null) {
            listener.onPlay();
            listener.onClose();
        }
    }
}
