/*
 * Delivers results to a ResultCallback on the main thread. A message with what equal to 1 carries
 * a ResultMessage, and its first and second values go to onResult. When there is no callback, such
 * messages are dropped; other codes go to Handler's default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {
    public final ResultCallback callback;

    public MainThreadHandler(ResultCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (callback != null) {
                    ResultMessage obj = (ResultMessage) msg.obj;
                    callback.onResult(obj.first, obj.second);
                    return;
                }
                return;
            default:
                super.handleMessage(msg);

                return;
        }
    }


}
