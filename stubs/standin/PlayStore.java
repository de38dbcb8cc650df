// Stand-in for the store's version lookup: no answer unless a test sets one.
package standin;

public class PlayStore {
    private static String latestVersion;

    public static String latestVersion(String packageName) {
        return latestVersion;
    }

    public static void setLatestVersionForTest(String version) {
        latestVersion = version;
    }
}
