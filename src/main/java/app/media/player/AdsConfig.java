package app.media.player;

/** Whether the player screen asks for ads. */
public class AdsConfig {

    private static final AdsConfig INSTANCE = new AdsConfig();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return true;
    }
}
