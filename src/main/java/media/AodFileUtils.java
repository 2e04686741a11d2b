package media;

/**
 * Tells downloaded audio files that are stored encrypted, by the same rule as VodFileChecker for
 * video: an AOD download whose name carries the "_enc" mark.
 */
public abstract class AodFileUtils {

    public static boolean isAodEncryptedFile(String link) {
        return link.contains("/aod/downloads/aod") && link.contains("_enc");
    }
}
