/*
 * Immutable holder of an image URL, used as the model that CachedImageLoader fetches and keys.
 */
package com.zaldanor.receipt.common.glide;

/**
 * ネットワーク画像のURLを保持するモデル。
 */
public class GlideUrlModel {
    private final String imageUrl;
    public GlideUrlModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    /**
     * クエリ部分を除いたURLを返す（キャッシュキー用）。
     */
    public String getUrlWithoutQuery() {
        // Cuts at the last '?': img/a.png?v=2 gives img/a.png, and a URL with no '?' comes back
        // unchanged.
        return imageUrl.contains("?") ? imageUrl.substring(0, imageUrl.lastIndexOf('?')) : imageUrl;
    }
    @Override
    public String toString() {
        return "CachedImage{" +
                "imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
