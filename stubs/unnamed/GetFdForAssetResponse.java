// Stands in for Play services' GetFdForAssetResponse: the asset's bytes as a file descriptor stream.
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class GetFdForAssetResponse {
    private final byte[] bytes;

    public GetFdForAssetResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream getInputStream() throws IOException {
        File file = WearHub.tempFile(bytes);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        file.delete();
        return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
    }
}
