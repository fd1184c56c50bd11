// Stand-in for the phone's camera and its QR/bar-code decoder, which the scan screen
// (ui.common.ScanActivity) drives. There is no camera here: the scanner "is shown" the code named
// by the system property scanner.code and reports it, once per start, on the main thread. With no
// such setting it shows nothing and reports nothing, like a camera pointed at no code.
package scanner;

import android.os.Handler;
import android.os.Looper;

public class CodeScanner {

    public static final String CODE_PROPERTY = "scanner.code";

    public interface Callback {
        void onDecoded(String code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void start(final Callback callback) {
        stop();
        final String code = System.getProperty(CODE_PROPERTY);
        if (code == null || code.isEmpty()) {
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onDecoded(code);
            }
        };
        handler.post(pending);
    }

    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
