// Stand-in for the maker's ad/consent server: no answer unless a test sets one.
package standin;

import android.content.Context;

import com.common.module.model.Consent;

public class AdServer {
    public static String adData;
    public static Consent consent;

    public static String requestAdData(Context context) {
        return adData;
    }

    public static Consent requestConsent(Context context) {
        return consent;
    }
}
