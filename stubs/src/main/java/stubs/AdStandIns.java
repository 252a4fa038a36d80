package stubs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in helper shared by the ad network stand-ins in stubs/ (GDT, Pangle, GroMore, Kuaishou, Baidu, TopOn, OPPO,
 * Mercury, Advance). Ad services are not rebuilt: a load fills unless a test's own call set its unit to fail, at the
 * price (eCPM, in fen as most networks report it) that a test set, else 0; a video closes before its reward only when
 * a test set its unit so. Callbacks arrive asynchronously on the main looper.
 */
public final class AdStandIns {
    private static final Set<String> NO_FILL = new HashSet<>();
    private static final Set<String> CLOSE_EARLY = new HashSet<>();
    private static final Map<String, Integer> PRICES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The image a native ad hands back: a 16x9 px solid PNG in a data URL (Glide loads it, no network). */
    public static final String IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAA"
            + "FElEQVR42mMwyDtBEmIY1TAoNAAAKYzJYUON+LIAAAAASUVORK5CYII=";
    public static final int IMAGE_WIDTH = 16;
    public static final int IMAGE_HEIGHT = 9;

    private AdStandIns() {
    }

    /** Test setting: loads of this ad unit report no fill. */
    public static synchronized void setNoFill(String unitId) {
        NO_FILL.add(unitId);
    }

    /** Test setting: loads of this ad unit fill at this eCPM (fen). */
    public static synchronized void setPrice(String unitId, int ecpmFen) {
        PRICES.put(unitId, ecpmFen);
    }

    /** Test setting: videos of this ad unit close before their reward. */
    public static synchronized void setClosesEarly(String unitId) {
        CLOSE_EARLY.add(unitId);
    }

    /** Forgets every test setting. */
    public static synchronized void reset() {
        NO_FILL.clear();
        CLOSE_EARLY.clear();
        PRICES.clear();
    }

    public static synchronized boolean fills(String unitId) {
        return !NO_FILL.contains(unitId);
    }

    /** eCPM in fen; 0 for a unit no test priced. */
    public static synchronized int price(String unitId) {
        Integer price = PRICES.get(unitId);
        return price == null ? 0 : price;
    }

    public static synchronized boolean closesEarly(String unitId) {
        return CLOSE_EARLY.contains(unitId);
    }

    /** Runs the callback later on the main looper, as the networks' SDKs report. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    public static void postDelayed(Runnable callback, long delayMillis) {
        MAIN.postDelayed(callback, delayMillis);
    }

    /** The plain placeholder an ad shows: one solid shape with the word "Ad". */
    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x30, 0x6E, 0xC8));
        return view;
    }
}
