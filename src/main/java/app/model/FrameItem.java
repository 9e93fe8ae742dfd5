/*
 * Item model with two constructors: the first sets only a type and an asset path, while the second
 * always makes a type 2 item that also carries a file path, name and category.
 */
package app.model;

/**
 * A frame, sticker or overlay thumbnail. Type 2 is a file on the device (filePath); the adapters
 * load every other type from the assets (assetPath).
 */
public class FrameItem {

    /**
     * Always 2 with the four-argument constructor; otherwise whatever the caller passes.
     */
    public int type;

    public String assetPath;

    public String filePath;

    public String name;

    public String category;

    public FrameItem(int type, String assetPath) {
        this.type = type;
        this.assetPath = assetPath;
    }

    public FrameItem(String filePath, String assetPath, String name, String category) {
        this.type = 2;
        this.filePath = filePath;
        this.assetPath = assetPath;
        this.name = name;
        this.category = category;
    }
}
