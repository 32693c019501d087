// Replacement for the image-cropping library's save settings (not served here); written from its callers.
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropIwaSaveConfig {
    public Uri dstUri;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public int quality = 100;

    public static class Builder {
        private final CropIwaSaveConfig config = new CropIwaSaveConfig();

        public Builder(Uri dstUri) {
            config.dstUri = dstUri;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            config.compressFormat = format;
            return this;
        }

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return config;
        }
    }
}
