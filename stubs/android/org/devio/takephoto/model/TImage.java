// Stand-in for TakePhoto 4.0.x (org.devio.takephoto.model.TImage), which Maven Central doesn't serve.
package org.devio.takephoto.model;

/** One picture: the file it came from and, once compressed, the compressed file. */
public class TImage {
    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
