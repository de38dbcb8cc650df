// Stand-in for the store's billing service: unpaid unless a test sets it paid.
package standin;

import android.app.Activity;

public class Billing {
    private static boolean paid;

    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
