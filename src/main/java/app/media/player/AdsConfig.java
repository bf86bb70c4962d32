/*
 * Holds one shared ad setting, created when the class loads, and reports ads as enabled
 * unconditionally.
 */
package app.media.player;

public class AdsConfig {

    private static final AdsConfig INSTANCE = new AdsConfig();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return true;
    }
}
