/*
 * Binds invoice rows and the month headers of a sticky list. Each row and header uses the
 * invoice's date or its creation time, whichever sortField selects. Rows show amounts converted
 * into the user's default currency, and thumbnails get a rounded corner and a red outline on any
 * region named "invoice". Month totals supplied through setSummaries feed the header text, and
 * remove() subtracts a deleted invoice from its month's total before the row goes.
 */
package com.zaldanor.receipt.view.common.adapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.ItemEntry;
import com.TorreNix.generatedAPI.model.Region;
import com.TorreNix.generatedAPI.model.TotalAmount;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.view.sticky.StickyAdapter;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.glide.RoundedCornerTransform;
import com.zaldanor.receipt.common.parser.RectParser;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.model.invoice.SelectableInvoice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for invoice rows with sticky section headers. Header ids are start-of-month millis, so
 * rows group by the month of whichever date sortField selects.
 */
public class InvoiceAdapter2 extends BaseQuickAdapter<SelectableInvoice, BaseViewHolder>
        implements StickyAdapter {
    /**
     * Used to inflate section layouts and as the Glide request context.
     */
    private Context context;
    /**
     * Only read in convert() to show or hide the row checkbox, so a change shows after the rows
     * are rebound.
     */
    private boolean selectionMode;
    /**
     * Red stroke of width 2 set up in the constructor and used by drawInvoiceRect to outline
     * regions.
     */
    private Paint borderPaint;
    /**
     * Called from remove() before the row is removed.
     */
    private RemoveListener removeListener;
    /**
     * Month totals keyed by start-of-month millis, the same key getHeaderId produces, so a header
     * lookup finds the summary for its month.
     */
    private LongSparseArray<TotalAmount> summaryByDate = new LongSparseArray<>();
    /**
     * The user's default currency at construction or at the last refreshBaseCurrency() call. When
     * null, rows show only the invoice's own amount, and headers show no currency prefix.
     */
    private Currency baseCurrency;
    /**
     * Chooses the date behind every header id, header title and row date, so setSortField must
     * come before a rebind for the groups to change.
     */
    private SortField sortField;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, long headerId) {
        return createSectionViewHolder(parent, headerId);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position, long headerId) {
        bindSectionTitle((BaseViewHolder) viewholder, position, headerId);
    }

    public InvoiceAdapter2(Context context, SortField sortField) {
        super(R.layout.item_receipt, new ArrayList<>());
        this.context = context;
        this.sortField = sortField;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ResourceUtils.getColorById(R.color.shader_color_red));
        borderPaint.setStrokeWidth(2);
        UserConfig config = AppSettings.getUserConfig();
        baseCurrency = config == null ? null : config.getDefaultCurrency();
    }

    /**
     * Re-reads the user config so later binds convert into a changed default currency; bound rows
     * keep their text until rebound.
     */
    public void refreshBaseCurrency() {
        UserConfig config = AppSettings.getUserConfig();
        baseCurrency = config == null ? null : config.getDefaultCurrency();
    }

    /**
     * Wraps each new Invoice in a SelectableInvoice and joins the result with the current data.
     * With desc the new items go first, otherwise last. For example, data [A, B] and new [C] with
     * desc gives [C, A, B], without it [A, B, C].
     */
    public void updateInvoices(List<Invoice> invoices, boolean desc) {
        List<SelectableInvoice> invoice2s = new LinkedList<>();
        // The Observable has no scheduler, so this runs on the calling thread and invoice2s is
        // filled before the next line reads it.
        Observable.fromIterable(invoices).map((Function<Invoice, SelectableInvoice>) SelectableInvoice::new).subscribe((Consumer<SelectableInvoice>) invoice2s::add);
        List<SelectableInvoice> list = getData();
        int size = list.size() + invoice2s.size();
        ArrayList<SelectableInvoice> data = new ArrayList<>(size);
        data.addAll(desc ? invoice2s : list);
        data.addAll(!desc ? invoice2s : list);
        // Replaces the data with the joined list and refreshes the whole adapter.
        setNewData(data);
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    /**
     * Positions before getHeaderLayoutCount() get -1. Every other position maps to index location - getHeaderLayoutCount() in getData().
     */
    @Override
    public long getHeaderId(int location) {
        // The adapter's own header layouts come before the data, so they get -1 instead of a
        // month.
        if (location < getHeaderLayoutCount()) {
            return -1;
        }
        // With one header layout, location 3 reads getData().get(2).
        SelectableInvoice item = (SelectableInvoice) getData().get(location - getHeaderLayoutCount());
        Invoice invoice = item.simpleInvoice;
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        // All invoices in one calendar month share this id, which is also the key into
        // summaryByDate.
        return DateUtils.getStartOfMonthMillis(date);
    }

    public BaseViewHolder createSectionViewHolder(ViewGroup parent, long headerId) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_title, parent, false);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        return viewHolder;
    }

    /**
     * An index outside getData() returns without binding, so the holder keeps whatever it showed
     * before.
     */
    public void bindSectionTitle(BaseViewHolder holder, int location, long headerId) {
        // The index check below keeps the getData() lookup in range for positions that fall on
        // header layouts or past the end.
        int total = getData().size();
        int i = location - getHeaderLayoutCount();
        if (i < 0 || i >= total) {
            return;
        }
        SelectableInvoice item = (SelectableInvoice) getData().get(i);
        Invoice invoice = item.simpleInvoice;
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        // Header title is year and month only, such as 2-digit month after a 4-digit year.
        String dateText = DateUtils.formatDate(date, "yyyy-MM");
        holder.setText(R.id.tv_date, dateText);

        // The prefix is the currency mark if it has one, else its name, else empty, each followed
        // by a space.
        String moneyText = "";
        if (baseCurrency != null) {
            if (!TextUtils.isEmpty(baseCurrency.getMark())) {
                moneyText = baseCurrency.getMark() + " ";
            } else if (!TextUtils.isEmpty(baseCurrency.getName())) {
                moneyText = baseCurrency.getName() + " ";
            }
        }
        long startOfMonthMillis = DateUtils.getStartOfMonthMillis(date);
        // Same key getHeaderId built for this row, so the header shows the summary stored for its
        // month.
        TotalAmount summary = summaryByDate.get(startOfMonthMillis);
        // A month with no summary shows 0 for both amount and tax.
        double totalAmount = summary != null ? summary.getAmount().doubleValue() : 0;
        double totalTaxAmount = summary != null ? summary.getTaxAmount().doubleValue() : 0;
        holder.setText(R.id.tv_expand, ResourceUtils.getFormattedString(
                R.string.receipt_view_section_title_expand, moneyText, totalAmount));
        holder.setText(R.id.tv_tax, ResourceUtils.getFormattedString(
                R.string.receipt_view_section_title_tax, moneyText, totalTaxAmount));
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectableInvoice item) {
        // Binds a row: checkbox, supplier, category, date label, converted amount, thumbnail and
        // exported flag.
        Invoice invoice = item.simpleInvoice;
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        String dateText = DateUtils.formatDateIso(date);
        helper.getView(R.id.cb).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checkbox image follows the item's selected state even when the checkbox is hidden.
        helper.setImageResource(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);
        helper.setText(R.id.tv_title, ValueUtils.getSupplierName(invoice));
        helper.setText(R.id.tv_sub_title, invoice.getUserCategory().getName());
        // The label resource depends on sortField, while dateText always comes from the same field
        // the headers use.
        helper.setText(R.id.tv_date, ResourceUtils.getFormattedString(
                sortField == SortField.Date ? R.string.receipt_view_date_created : R.string.receipt_view_date_shot,
                dateText));

        Currency currency = invoice.getCurrency();
        if (currency != null) {
            // The invoice's own amount in its currency, such as "(USD 12.50)". It becomes the main
            // amount with no base currency, or the secondary line when converting.
            String moneyText = "(" + currency.getName() + " " + String.format(Locale.getDefault(), "%.2f", invoice.getTotal()) + ")";
            if (baseCurrency == null) {
                helper.setText(R.id.tv_money, moneyText);
                helper.setText(R.id.tv_sub_money, "");
            } else {
                // A null total counts as 0 in the converted amount.
                double invoiceTotal = invoice.getTotal() == null ? 0 : invoice.getTotal().doubleValue();
                BigDecimal total = BigDecimal.valueOf(invoiceTotal);
                // Same currency: no conversion and no secondary line.
                if (baseCurrency.getCurrencyId().equals(currency.getCurrencyId())) {
                    helper.setText(R.id.tv_sub_money, "");
                } else {
                    // Converts as total * baseRate / invoiceRate, HALF_UP at the scale of the
                    // product. For example, 100.0 with base rate 1.0 and invoice rate 7.0 gives
                    // 100.00 / 7.0 = 14.29.
                    total = total.multiply(BigDecimal.valueOf(baseCurrency.getRate()))
                            .divide(BigDecimal.valueOf(currency.getRate()), RoundingMode.HALF_UP);
                    helper.setText(R.id.tv_sub_money, moneyText);
                }
                helper.setText(R.id.tv_money, String.format(Locale.getDefault(), " %.2f", total));
            }
        }
        ItemEntry image = invoice.getImage();
        // Only an image with a thumbnail URL is fetched; otherwise the placeholder icon fades in.
        if (image != null && image.getThumbnailUrl() != null) {
            loadThumbnail(helper, item);
        } else {
            Glide.with(context)
                    .load(R.drawable.icon_expense_press)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(((ImageView) helper.getView(R.id.iv_image)));
        }
        // Flag is shown only for invoices already exported.
        helper.setVisible(R.id.iv_flag, invoice.getIsExported());
    }

    /**
     * Loads the thumbnail as a bitmap with 4dp rounded corners, using the placeholder icon as a
     * low-cost thumbnail request while it loads.
     */
    private void loadThumbnail(BaseViewHolder helper, SelectableInvoice item) {
        Invoice invoice = item.simpleInvoice;
        ItemEntry image = invoice.getImage();
        Glide.with(context)
                .asBitmap()
                .load(new GlideUrlModel(image.getThumbnailUrl()))
                .thumbnail(Glide.with(context).asBitmap()
                        .load(R.drawable.icon_expense_press)
                )
                .apply(RequestOptions.bitmapTransform(
                        RoundedCornerTransform.create(DensityUtils.dpToPx(context, 4f), 0))
                )
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_image)) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // If the original size is unknown or outside 1..10000 on either side,
                        // region coordinates cannot be scaled, so the bitmap is shown as is.
                        if (image.getThumbnailUrl() == null
                                || image.getHeight() < 1
                                || image.getWidth() < 1
                                || image.getWidth() > 10000
                                || image.getHeight() > 10000) {
                            ((ImageView) helper.getView(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }
                        List<Region> regions = invoice.getRegions();
                        if (resource != null && regions != null && regions.size() > 0) {
                            // Each region named "invoice", in any letter case, is drawn onto the
                            // same bitmap. The plain bitmap is set only when no such region
                            // exists, because drawInvoiceRect sets the image itself.
                            boolean skipped = false;
                            for (Region region : regions) {
                                if ("invoice".equals(region.getName().toLowerCase())) {
                                    skipped = true;
                                    drawInvoiceRect(helper,
                                            invoice.getImage().getWidth(), invoice.getImage().getHeight(),
                                            resource, region);
                                }
                            }
                            if (!skipped) {
                                ((ImageView) helper.getView(R.id.iv_image)).setImageBitmap(resource);
                            }
                        } else {
                            ((ImageView) helper.getView(R.id.iv_image)).setImageBitmap(resource);
                        }
                    }
                });
    }

    // Scales the region bounds from the original image size to the bitmap and outlines them
    private void drawInvoiceRect(BaseViewHolder helper, double originWidth, double originHeight, Bitmap resource, Region region) {
        // Draws straight onto the loaded bitmap rather than a copy, and with no scheduler the work
        // runs on the calling thread before forEach sets the image.
        Observable
                .create((ObservableOnSubscribe<Bitmap>) emitter -> {
                    long start = System.currentTimeMillis();
                    Canvas canvas = new Canvas(resource);
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    LogUtils.logDebug("(" + w + ", " + h + ")");
                    // Elements 0 and 1 are used as left and top, and elements 2 and 3 as width and
                    // height, since right and bottom add them to left and top below.
                    int[] bounding = RectParser.parseRect(region.getPoints());
                    // Scales from the original image to the bitmap. For an original of 2000x1000,
                    // a bitmap of 200x100 and bounds [400, 200, 600, 300], this gives l=40, t=20,
                    // r=60+40=100 and b=30+20=50.
                    int l = (int) ((bounding[0] * w) / originWidth);
                    int t = (int) ((bounding[1] * h) / originHeight);
                    int r = (int) ((bounding[2] * w) / originWidth) + l;
                    int b = (int) ((bounding[3] * h) / originHeight) + t;
                    LogUtils.logDebug(l + " " + t + " " + r + " " + b);
                    // A box that runs past the bitmap's right or bottom edge is not drawn, but the
                    // bitmap is still emitted and shown.
                    if (r <= w && b <= h) {
                        LogUtils.logDebug("drawing...");
                        canvas.drawRect(l, t, r, b, borderPaint);
                    }
                    LogUtils.logDebug("Add invoice rectangle time cost " + (System.currentTimeMillis() - start) + " ms ");
                    emitter.onNext(resource);
                })
                .forEach((Consumer<Bitmap>) ((ImageView) helper.getView(R.id.iv_image))::setImageBitmap);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Deselects every item and rebinds all rows so the checkbox images update.
     */
    public void clearSelections() {
        for (SelectableInvoice item : getData()) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Entries are added without clearing. A later summary in the same month replaces the earlier
     * one.
     */
    public void setSummaries(List<TotalAmount> summaries) {
        Observable.fromIterable(summaries)
                .subscribe(summary -> {
                    long startOfMonthMillis = DateUtils.getStartOfMonthMillis(summary.getDate());
                    summaryByDate.put(startOfMonthMillis, summary);
                });
    }

    /**
     * Keeps the month header total in step with the list: subtracts the invoice's total and tax
     * from its month summary, notifies the listener, then removes the row.
     */
    @Override
    public void remove(int position) {
        SelectableInvoice item = (SelectableInvoice) getData().get(position);
        Invoice invoice = item.simpleInvoice;
        // position is a data index, so adding the header layout count turns it into the adapter
        // location that getHeaderId expects.
        long startOfMonthMillis = getHeaderId(position + getHeaderLayoutCount());
        TotalAmount amount = summaryByDate.get(startOfMonthMillis);
        if (amount != null) {
            amount.setAmount(amount.getAmount() - invoice.getTotal());
            amount.setTaxAmount(amount.getTaxAmount() - invoice.getTax());
        }
        summaryByDate.put(startOfMonthMillis, amount);
        if (removeListener != null) {
            removeListener.onInvoiceRemoved();
        }
        super.remove(position);
    }

    public interface RemoveListener {
        void onInvoiceRemoved();
    }
}
