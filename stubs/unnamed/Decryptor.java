package unnamed;

/**
 * Stand-in for the app's string decryptor. The app hides its own key this way; by the project's
 * rule nothing hidden is decoded here: decrypt returns its input unchanged.
 */
public class Decryptor {
    public Decryptor(String seed, String salt) {
    }

    public static String defaultSeed() {
        return "";
    }

    public String decrypt(String text) {
        return text;
    }
}
