package modulebase.ui;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test support: FileProvider keeps its roots in a static cache, but Robolectric gives every test new folders;
 * a test that makes a content URI first forgets the roots of earlier tests.
 */
public final class FileProviderReset {
    private FileProviderReset() {
    }

    public static void reset() {
        try {
            // sCache is FileProvider's private static map from authority to its path roots;
            // emptying it makes the next URI rebuild the roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field is renamed, fail loudly rather than keep stale roots.
            throw new IllegalStateException(e);
        }
    }
}
