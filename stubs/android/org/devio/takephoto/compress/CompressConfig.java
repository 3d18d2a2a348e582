// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.compress.CompressConfig), which Maven Central doesn't serve.
package org.devio.takephoto.compress;

/** Limits for compressed pictures: at most maxPixel on the longer side and maxSize bytes. */
public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
