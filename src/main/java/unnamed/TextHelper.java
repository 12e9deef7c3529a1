package unnamed;

import com.blankj.utilcode.util.StringUtils;

/**
 * utilcode's StringUtils.isEmpty under the name the detail screens call.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }
}
