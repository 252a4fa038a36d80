package cn.nt.lib.analytics;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Receives the ids from the MSA SDK and hands the AAID and the OAID ("" when there is none) to its listener. */
public final class OaidHelper implements IIdentifierListener {
    public boolean certReady = false;
    public boolean debugMode = false;
    private final OaidListener listener;

    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    /** The text of a certificate in the app's assets, or "" when it can't be read. */
    public static String readAssetCert(Context context, String assetFileName) {
        try (InputStream in = context.getAssets().open(assetFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        String aaid = supplier == null ? null : supplier.getAAID();
        String oaid = supplier == null || !supplier.isSupported() ? null : supplier.getOAID();
        listener.onAaidResult(aaid == null ? "" : aaid);
        listener.onOaidResult(oaid == null ? "" : oaid);
    }

    public interface OaidListener {
        void onAaidResult(String aaid);

        void onOaidResult(String oaid);
    }
}
