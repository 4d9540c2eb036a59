package testsupport;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Test support for the host: Robolectric 4.18.1's ImageDecoder shadow has the file-descriptor nCreate only up to
 * API 30, so on API 35 ImageDecoder.createSource(File) (which MediaStore.insertImage decodes) gets no decoder. This
 * one reads the file as a stream, through the shadow's own stream decoder.
 */
@Implements(value = ImageDecoder.class, minSdk = 31)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // Hands the descriptor to the parent shadow's stream overload. The 16 * 1024 = 16384-byte
        // array is the buffer that overload takes, and length is not passed on.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
