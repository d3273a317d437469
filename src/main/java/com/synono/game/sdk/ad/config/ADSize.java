/*
 * An immutable width and height pair. AdKind turns it into layout params; a null ADSize there
 * means full width and wrapped height.
 */
package com.synono.game.sdk.ad.config;

/**
 * 广告尺寸（像素）
 */
public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
