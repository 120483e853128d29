/*
 * Draws an image clipped to a circle by filling a circle with a BitmapShader, with an optional
 * stroked border and an optional solid fill color. Every image setter converts its input to a
 * bitmap and calls setup. setup rebuilds the shader, both radii and the shader matrix from the
 * current view size, and onSizeChanged runs it again whenever the size changes. Setters can run
 * inside the superclass constructor, before init; setup then only records a pending request, which
 * init carries out. The scale type is fixed to center crop.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zaldanor.receipt.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * The only scale type accepted; setScaleType rejects all others and getScaleType always
     * reports this one.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * Pixel format for the bitmaps created when a drawable has to be rasterized.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF drawableRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix        = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint            = new Paint();

    /**
     * Opaque black by default; the three-argument constructor replaces it with the border_color
     * attribute.
     */
    private int borderColor = 0xFF000000;

    private int   borderWidth = 0;
    /**
     * The bitmap's size is cached by setup for updateShaderMatrix to use.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Radius of the border stroke's centerline; circleRadius is the radius of the image circle
     * itself.
     */
    private float borderRadius;

    private float circleRadius;

    private ColorFilter colorFilter;

    /**
     * Turned on by setFillingCircleColor and never turned off.
     */
    private boolean hasFillingColor;
    /**
     * Has no field initializer, so it is false while the superclass constructor runs. Any setup
     * called then returns before it can touch the RectF and Paint fields, which are still null at
     * that point.
     */
    private boolean initialized;
    private boolean borderOverlay;
    private boolean pendingSetup;

    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        super(context);

        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defStyle value is passed as the default style attribute. The one-argument
        // constructor skips this step, leaving a zero border width and a black border.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
        a.recycle();

        init();
    }

    private void init() {
        // Calls super because this class's own setScaleType only validates the value and never
        // applies it.
        super.setScaleType(SCALE_TYPE);
        initialized = true;

        // Carries out a setup that was requested during superclass construction, for example by an
        // image from an XML src attribute.
        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Passing false is accepted but is not forwarded to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a fill color, the radius is recomputed on every draw using integer halves of the
        // view, ignoring the border inset. For example, a 101x80 view gives min(50, 40) = 40.
        // Without a fill color and without a drawable, nothing is drawn, not even the border.
        if (hasFillingColor) {
            circleRadius = Math.min(getWidth() / 2, getHeight() / 2);
        } else {
            if (getDrawable() == null) {
                return;
            }
        }
        // After setup has set a shader on fillPaint, the shader supplies the pixels, and the fill
        // color shows only while no bitmap has been set up.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, fillPaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the shader matrix depend on the view size, so they are rebuilt here.
        setup();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // Unchanged values return early to avoid a needless redraw.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(ContextCompat.getColor(getContext(), borderColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * The border width changes the image inset and both radii, so a full setup is needed instead
     * of just a redraw.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        setup();
    }

    /**
     * Decides whether the image is inset by the border or drawn underneath it.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable yields a null bitmap. setup then returns early, leaving any earlier
        // shader on fillPaint.
        bitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads the drawable back after super has resolved the resource id.
        bitmap = drawableToBitmap(getDrawable());
        setup();
    }

    /**
     * Allows a filled circle to be drawn even when there is no drawable; setup is not needed
     * because only the paint color changes.
     */
    public void setFillingCircleColor(int color) {
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        hasFillingColor = true;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compares by reference, so an equal but different filter object still triggers a redraw.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        fillPaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    /**
     * A BitmapDrawable's own bitmap is reused directly. Any other drawable is drawn into a new
     * bitmap at its intrinsic size; for example, a 48x48 vector produces a 48x48 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // If allocating the bitmap throws OutOfMemoryError, the method returns null.
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                        // A ColorDrawable, like any drawable without an intrinsic size, gets a
                        // 2x2 bitmap, which is enough to hold a single color.
                        created = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                    } else {
                        created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }
                    Canvas canvas = new Canvas(created);
                    // Setting the bounds to the canvas size makes the drawable fill the whole
                    // bitmap.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;
                } catch (OutOfMemoryError e) {
                }
            }
        }
        return bitmap;
    }

    private void setup() {
        // During superclass construction the request is only recorded; init runs it once the
        // fields exist.
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels wherever the scaled bitmap falls short of the drawing
        // area.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0.0f, 0.0f, getWidth(), getHeight());
        // The stroke is centered on its path, so subtracting the width keeps it inside the view.
        // For a 100x80 view with a 4px border: min(38, 48) = 38, so the stroke spans radii 36 to
        // 40.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
        drawableRect.set(viewRect);

        if (!borderOverlay) {
            // Without overlay, the image area shrinks by the border width on each side. The same
            // 100x80 view becomes 92x72, giving an image radius of 36. With overlay, the image
            // radius is 40 and lies under the border.
            drawableRect.inset(borderWidth, borderWidth);
        }

        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying instead of dividing. For a 200x100 bitmap in
        // a 72x72 area, 200*72 > 72*100, so it scales by height (0.72), giving a width of 144 and
        // dx = (72 - 144) / 2 = -36.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels and then shifted by the inset rect's origin, so
        // the image lines up with the border inset.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);

        shader.setLocalMatrix(shaderMatrix);
    }
}
