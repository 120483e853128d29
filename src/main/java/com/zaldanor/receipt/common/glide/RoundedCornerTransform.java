/*
 * Redraws an image with rounded corners, optionally pulled in from the edges. transform paints the
 * source through a BitmapShader onto a same-size ARGB_8888 bitmap from the pool, and drawCorners
 * picks which shapes to fill based on cornerType; only pixels inside those shapes receive the
 * image. equals, hashCode and updateDiskCacheKey all derive from radius, inset and cornerType,
 * which Glide uses to tell transformations apart in its caches, so a new field that changes the
 * output must be added to all three.
 */
package com.zaldanor.receipt.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

/**
 * Glide側画像加工用カスタムアットtransform, 四角の画像に円弧を掛ける処理。
 */
public class RoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Corner radius in pixels; diameter holds radius * 2 for the helpers that draw a full rounded
     * corner square.
     */
    private int radius = 0;
    private int diameter = 0;
    /**
     * Distance in pixels by which the shape is pulled in from every edge; pixels outside it get no
     * image.
     */
    private int inset = 0;
    /**
     * Chooses the branch in drawCorners; create always stores 1.
     */
    private int cornerType;

    /**
     * The only way to build an instance; it uses cornerType 1, the branch that rounds all four
     * corners with one drawRoundRect.
     */
    public static RoundedCornerTransform create(int radius, int inset) {
        return new RoundedCornerTransform(radius, inset, 1);
    }

    private RoundedCornerTransform(int radius, int inset, int cornerType) {
        this.radius = radius;
        this.diameter = this.radius * 2;
        this.inset = inset;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // The output takes the source's width and height, not outWidth and outHeight, so any
        // resizing must come from an earlier transformation.
        Bitmap finalBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // setHasAlpha lets the area outside the drawn shapes be transparent rather than opaque.
        finalBitmap.setHasAlpha(true);
        Canvas can = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // CLAMP tiling with no matrix maps each source pixel to the same coordinate, so the shapes
        // cut the image in place instead of stretching it.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        drawCorners(can, paint, width, height);
        return finalBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For radius 8, inset 2 and cornerType 1 the id is the class name followed by .8.2.1;
        // changing this format changes every stored disk cache key.
        String id = RoundedCornerTransform.class.getName() + "." + radius + "." + inset + "." + cornerType;
        messageDigest.update(id.getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform other = (RoundedCornerTransform) o;
        return radius == other.radius && inset == other.inset && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal transforms hash equally; radius 8, inset
        // 2 and cornerType 1 add 31 * (8 + 31 * 33) = 31961 to the hash of the class name.
        return RoundedCornerTransform.class.getName().hashCode() + 31 * (radius + 31 * (inset + 31 * cornerType));
    }

    /**
     * width and height arrive as the bitmap size and leave as the far edges of the inset area:
     * with a 200 x 100 bitmap, inset 4 and radius 10, case 1 fills RectF(4, 4, 196, 96) with
     * corners of radius 10. The helpers therefore read width and height as right and bottom
     * coordinates.
     */
    private void drawCorners(Canvas can, Paint paint, float width, float height) {
        width = width - this.inset;
        height = height - this.inset;
        switch (cornerType) {
            case 1:
                can.drawRoundRect(new RectF(this.inset, this.inset, width, height), this.radius, this.radius, paint);
                return;
            case 2:
                drawTopLeft(can, paint, width, height);
                return;
            case 3:
                drawTopRight(can, paint, width, height);
                return;
            case 4:
                drawBottomLeft(can, paint, width, height);
                return;
            case 5:
                drawBottomRight(can, paint, width, height);
                return;
            case 6:
                drawTopSides(can, paint, width, height);
                return;
            case 7:
                drawBottomSides(can, paint, width, height);
                return;
            case 8:
                drawLeftSides(can, paint, width, height);
                return;
            case 9:
                drawRightSides(can, paint, width, height);
                return;
            case 10:
                drawBottomAndRight(can, paint, width, height);
                return;
            case 11:
                drawLeftAndBottom(can, paint, width, height);
                return;
            case 12:
                drawTopAndRight(can, paint, width, height);
                return;
            case 13:
                drawTopAndLeft(can, paint, width, height);
                return;
            case 14:
                drawDiagonalTopLeftBottomRight(can, paint, width, height);
                return;
            case 15:
                drawDiagonalTopRightBottomLeft(can, paint, width, height);
                return;
            // Any cornerType outside 1 to 15 draws the same fully rounded rectangle as case 1.
            default:
                can.drawRoundRect(new RectF(this.inset, this.inset, width, height), this.radius, this.radius, paint);
                return;
        }
    }

    /**
     * The rounded square supplies the curved corner and the rectangles square off the rest; with
     * inset 0, radius 10 and a 200 x 100 bitmap this gives round rect (0, 0, 20, 20), strip (0,
     * 10, 10, 100) and block (10, 0, 200, 100).
     */
    private void drawTopLeft(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, (float) (this.inset + diameter), (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, (float)(this.inset + radius), (float)(this.inset + radius), height), paint);
        can.drawRect(new RectF((float)(this.inset + radius), this.inset, width, height), paint);
    }

    /**
     * The rounded square sits at the right end of the top edge, and the rectangles cover the left
     * part and the strip beneath the curve.
     */
    private void drawTopRight(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(width - diameter, this.inset, width, (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width - radius, height), paint);
        can.drawRect(new RectF(width - radius, (float)(this.inset + radius), width, height), paint);
    }

    private void drawBottomLeft(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, height - diameter, (float)(this.inset + diameter), height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, (float)(this.inset + diameter), height - radius), paint);
        can.drawRect(new RectF((float)(this.inset + radius), this.inset, width, height), paint);
    }

    private void drawBottomRight(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(width - diameter, height - diameter, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width - radius, height), paint);
        can.drawRect(new RectF(width - radius, this.inset, width, height - radius), paint);
    }

    /**
     * A rounded band one diameter tall rounds both upper corners, and the rectangle from inset +
     * radius downward squares off its lower corners.
     */
    private void drawTopSides(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, width, (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, (float) (this.inset + radius), width, height), paint);
    }

    private void drawBottomSides(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, height - diameter, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width, height - radius), paint);
    }

    private void drawLeftSides(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, (float) (this.inset + diameter), height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF((float) (this.inset + radius), this.inset, width, height), paint);
    }

    private void drawRightSides(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(width - diameter, this.inset, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width - radius, height), paint);
    }

    /**
     * Rounded bands along the bottom and the right overlap, and a rectangle stopping radius short
     * of both fills the top left, so three corners are rounded and the top left stays square.
     */
    private void drawBottomAndRight(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, height - diameter, width, height), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(width - diameter, this.inset, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width - radius, height - radius), paint);
    }

    private void drawLeftAndBottom(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, (float) (this.inset + diameter), height), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(this.inset, height - diameter, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF((float) (this.inset + radius), this.inset, width, height - radius), paint);
    }

    private void drawTopAndRight(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, width, (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(width - diameter, this.inset, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, (float) (this.inset + radius), width - radius, height), paint);
    }

    private void drawTopAndLeft(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, width, (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(this.inset, this.inset, (float) (this.inset + diameter), height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF((float) (this.inset + radius), (float)(this.inset + radius), width, height), paint);
    }

    /**
     * The first rectangle ends at width - diameter and the second starts at inset + diameter, so
     * together they leave the top-right and bottom-left corners square while the rounded squares
     * curve the other two.
     */
    private void drawDiagonalTopLeftBottomRight(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(this.inset, this.inset, (float) (this.inset + diameter), (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(width - diameter, height - diameter, width, height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, (float) (this.inset + radius), width - diameter, height), paint);
        can.drawRect(new RectF((float) (this.inset + diameter), this.inset, width, height - radius), paint);
    }

    private void drawDiagonalTopRightBottomLeft(Canvas can, Paint paint, float width, float height) {
        can.drawRoundRect(new RectF(width - diameter, this.inset, width, (float) (this.inset + diameter)), (float) radius, (float) radius, paint);
        can.drawRoundRect(new RectF(this.inset, height - diameter, (float) (this.inset + diameter), height), (float) radius, (float) radius, paint);
        can.drawRect(new RectF(this.inset, this.inset, width - radius, height - radius), paint);
        can.drawRect(new RectF((float) (this.inset + radius), (float) (this.inset + radius), width, height), paint);
    }
}
