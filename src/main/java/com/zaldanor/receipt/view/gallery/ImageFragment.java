/*
 * Shows an invoice's receipt image in a zoomable PhotoView and forwards taps to the host activity.
 * newInstance stores the invoice in the arguments; onCreate reads it back, with saved state taking
 * precedence, and rejects hosts that do not implement ImageFragmentInteraction. onCreateView
 * builds the view and starts loadImage. HTTP images are fetched as bitmaps with a thumbnail. When
 * an "invoice" region exists, drawInvoiceRects paints region rectangles on a background thread and
 * PhotoBitmapConsumer puts the result in the view. Other URLs load straight into the view.
 */
package com.zaldanor.receipt.view.gallery;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Region;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.parser.RectParser;
import com.zaldanor.receipt.common.glide.GlideHelper;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;

import java.util.Iterator;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment {
    private Invoice invoice;

    /**
     * The invoice travels in the arguments Bundle, so it survives fragment recreation without a
     * constructor argument.
     */
    public static ImageFragment newInstance(Invoice invoice) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("__arg_invoice", invoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking in onCreate lets notifyTap cast the activity without a type check. Hosts that
        // do not implement the interface fail at creation.
        if (!(this.getActivity() instanceof ImageFragmentInteraction)) {
            throw new IllegalArgumentException("Associated activity must implement ImageFragmentInteraction");
        } else {
            Bundle args = this.getArguments();
            if (args != null && args.containsKey("__arg_invoice")) {
                invoice = (Invoice) args.getSerializable("__arg_invoice");
            }
            // Saved state written by onSaveInstanceState overrides the arguments.
            if (savedInstanceState != null) {
                invoice = (Invoice) savedInstanceState.getSerializable("__arg_invoice");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code; the inflater and container are not used.
        PhotoView imageView = new PhotoView(this.getContext());
        loadImage(imageView);

        // Taps on the photo and outside it both toggle the activity's system bars.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ImageFragment.this.notifyTap();
            }

            @Override
            public void onOutsidePhotoTap() {
                ImageFragment.this.notifyTap();
            }
        });

        // Pinch zoom is capped at 5x, with 3x as the medium zoom level.
        imageView.setMaximumScale(5.0F);
        imageView.setMediumScale(3.0F);
        return imageView;
    }

    private void notifyTap() {
        // getActivity is null once the fragment is detached, and the tap is then dropped.
        if (this.getActivity() != null) {
            ((ImageFragmentInteraction) this.getActivity()).onImageTapped();
        }

    }

    private void loadImage(final PhotoView imageView) {
        // Needs a non-null invoice and image. An empty URL, or a fragment without a context, loads
        // nothing and leaves the view blank.
        if (!TextUtils.isEmpty(invoice.getImage().getUrl()) && this.getContext() != null) {
            // The "http" prefix covers both http and https. Any other URL takes the plain Glide
            // branch, which draws no regions.
            if (invoice.getImage().getUrl().startsWith("http")) {
                GlideHelper
                        .with(getContext())
                        .asBitmap()
                        .applyDefaultOptions()
                        .loadObject(new GlideUrlModel(invoice.getImage().getUrl()))
                        .thumbnail(com.bumptech.glide.Glide.with(getContext()).asBitmap().load(new GlideUrlModel(invoice.getImage().getThumbnailUrl())))
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                List<Region> regions = ImageFragment.this.invoice.getRegions();
                                LogUtils.logDebug(bitmap);
                                // With a null bitmap or an empty or null region list, the bitmap
                                // is shown as delivered.
                                if (bitmap != null && regions != null && regions.size() > 0) {
                                    boolean isShowInvoiceRect = false;
                                    // Rectangles are drawn only if at least one region is named
                                    // "invoice", ignoring case. A list with only invoice_extra
                                    // regions shows the plain bitmap.
                                    Iterator<Region> regionIt = regions.iterator();
                                    while (regionIt.hasNext()) {
                                        if ("invoice".equalsIgnoreCase(regionIt.next().getName())) {
                                            isShowInvoiceRect = true;
                                            break;
                                        }
                                    }
                                    if (isShowInvoiceRect) {
                                        ImageFragment.this.drawInvoiceRects(bitmap, regions, imageView);
                                    } else {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
            } else {
                // Loads with a thumbnail at half resolution and shows no region overlay.
                com.bumptech.glide.Glide.with(this.getContext())
                        .load(invoice.getImage().getUrl())
                        .thumbnail(0.5f)
                        .into(imageView);
            }
        }
    }

    /**
     * Draws on a background scheduler and delivers the marked bitmap on the main thread via
     * PhotoBitmapConsumer. It paints into a mutable copy of the loaded bitmap.
     */
    private void drawInvoiceRects(Bitmap bitmap, List<Region> regions, PhotoView imageView) {
        // The error callback only logs exceptions thrown in this block, for example from parseRect
        // or a region with a null name. The view then keeps whatever it already showed.
        Observable.create((ObservableOnSubscribe<Object>) (emitter) -> {
            long startTime = System.currentTimeMillis();
            // Canvas needs a mutable bitmap. Drawing into an ARGB_8888 copy leaves the bitmap
            // Glide delivered untouched.
            Bitmap markedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(markedBitmap);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int colorRed = ResourceUtils.getColorById(R.color.shader_color_red);
            int colorBlue = ResourceUtils.getColorById(R.color.shader_color_blue);
            Paint redStrokePaint = new Paint();
            redStrokePaint.setStyle(Paint.Style.STROKE);
            redStrokePaint.setColor(colorRed);
            redStrokePaint.setStrokeWidth(8);
            Paint redFillPaint = new Paint();
            redFillPaint.setColor(colorRed);
            // setAlpha after setColor replaces the colour's own alpha. Red fills use 25/255, about
            // 10% opacity, and blue fills use 51/255, about 20%.
            redFillPaint.setAlpha(25);
            Paint blueStrokePaint = new Paint();
            blueStrokePaint.setStyle(Paint.Style.STROKE);
            blueStrokePaint.setColor(colorBlue);
            blueStrokePaint.setStrokeWidth(8);
            Paint blueFillPaint = new Paint();
            blueFillPaint.setColor(colorBlue);
            blueFillPaint.setAlpha(51);

            for (Region region : regions) {
                if ("invoice".equalsIgnoreCase(region.getName())) {
                    // Per the indexing below, parseRect returns {x, y, width, height} in the
                    // bitmap's pixel coordinates.
                    int[] rectInfo = RectParser.parseRect(region.getPoints());
                    int rectX = rectInfo[0];
                    int rectY = rectInfo[1];
                    int rectWidth = rectInfo[2];
                    int rectHeight = rectInfo[3];
                    // Only the right and bottom edges are checked. A rectangle that overflows is
                    // skipped rather than clipped: on a 1000x800 bitmap, x=900 with width=150
                    // reaches 1050 and draws nothing.
                    if (rectX + rectWidth <= bitmapWidth && rectY + rectHeight <= bitmapHeight) {
                        // The fill is drawn after the 8-pixel stroke, so it tints over the inner
                        // half of the outline as well.
                        canvas.drawRect(rectX, rectY, rectX + rectWidth, rectY + rectHeight, redStrokePaint);
                        canvas.drawRect(rectX, rectY, rectX + rectWidth, rectY + rectHeight, redFillPaint);
                    }
                } else if (region.getName().startsWith("invoice_extra")) {
                    int[] rectInfo = RectParser.parseRect(region.getPoints());
                    int rectX = rectInfo[0];
                    int rectY = rectInfo[1];
                    int rectWidth = rectInfo[2];
                    int rectHeight = rectInfo[3];
                    if (rectX + rectWidth <= bitmapWidth && rectY + rectHeight <= bitmapHeight) {
                        canvas.drawRect(rectX, rectY, rectX + rectWidth, rectY + rectHeight, blueStrokePaint);
                        canvas.drawRect(rectX, rectY, rectX + rectWidth, rectY + rectHeight, blueFillPaint);
                    }
                }
            }
            long timeCost = System.currentTimeMillis() - startTime;
            LogUtils.logDebug("Add invoice rectangle time cost " + timeCost + " ms ");
            // A single item is emitted, and PhotoBitmapConsumer receives it on the main thread.
            emitter.onNext(markedBitmap);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PhotoBitmapConsumer.of(imageView), throwable -> LogUtils.logDebug("Add invoice rectangle failed " + throwable));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the argument key so that onCreate restores it.
        outState.putSerializable("__arg_invoice", invoice);
        super.onSaveInstanceState(outState);
    }
}
