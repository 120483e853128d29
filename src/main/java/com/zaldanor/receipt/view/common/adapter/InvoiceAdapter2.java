package com.zaldanor.receipt.view.common.adapter;

import a.b.g_2;
import a.b.i;
import a.b.d.d_2;
import a.b.d.e_2;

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

import com.TorreNix.generatedAPI.api.enums.SortField;
import com.TorreNix.generatedAPI.api.model.Currency;
import com.TorreNix.generatedAPI.api.model.Invoice;
import com.TorreNix.generatedAPI.api.model.ItemEntry;
import com.TorreNix.generatedAPI.api.model.Region;
import com.TorreNix.generatedAPI.api.model.TotalAmount;
import com.TorreNix.generatedAPI.api.model.UserConfig;
import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.c_2;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.widget.sticky.StickyAdapter;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.glide.RoundedTransformation;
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
 * Adapter for invoice rows with sticky section headers. Header ids are start-of-year millis, so
 * rows group by the year of whichever date sortField selects.
 */
public class InvoiceAdapter2 extends b_2<SelectableInvoice, c_2>
        implements StickyAdapter {
    private Context context;
    private boolean selectionMode;
    private Paint borderPaint;
    private RemoveListener removeListener;
    /**
     * Year totals keyed by start-of-year millis, the same key getHeaderId produces, so a header
     * lookup finds the summary for its year.
     */
    private LongSparseArray<TotalAmount> summaryByDate = new LongSparseArray<>();
    private Currency baseCurrency;
    private SortField sortField;

    @Override
    public RecyclerView.w onCreateHeaderViewHolder(ViewGroup parent, long headerId) {
        return createSectionViewHolder(parent, headerId);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.w viewholder, int position, long headerId) {
        bindSectionTitle((c_2) viewholder, position, headerId);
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

    public void refreshBaseCurrency() {
        UserConfig config = AppSettings.getUserConfig();
        baseCurrency = config == null ? null : config.getDefaultCurrency();
    }

    /**
     * Merges the new invoices with the current rows. When desc is true the new invoices go first,
     * otherwise they go after. For example, 3 current and 2 new give 5 rows.
     */
    public void updateInvoices(List<Invoice> invoices, boolean desc) {
        List<SelectableInvoice> invoice2s = new LinkedList<>();
        g_2.p(invoices).b((e_2<Invoice, SelectableInvoice>) SelectableInvoice::new).b((d_2<SelectableInvoice>) invoice2s::add);
        List<SelectableInvoice> list = rK();
        int size = list.size() + invoice2s.size();
        ArrayList<SelectableInvoice> data = new ArrayList<>(size);
        data.addAll(desc ? invoice2s : list);
        data.addAll(!desc ? invoice2s : list);
        w(data);
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    /**
     * Positions before xL() get -1. Every other position maps to index location - xL() in rK().
     */
    @Override
    public long getHeaderId(int location) {
        if (location < xL()) {
            return -1;
        }
        SelectableInvoice item = (SelectableInvoice) rK().get(location - xL());
        Invoice invoice = item.simpleInvoice;
        // This must pick the same date field as bindSectionTitle and the row binder, or headers
        // and row dates would disagree.
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        return DateUtils.getStartOfYearMillis(date);
    }

    public c_2 createSectionViewHolder(ViewGroup parent, long headerId) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_title, parent, false);
        c_2 viewHolder = new c_2(view);
        return viewHolder;
    }

    /**
     * An index outside rK() returns without binding, so the holder keeps whatever it showed
     * before.
     */
    public void bindSectionTitle(c_2 holder, int location, long headerId) {
        int total = rK().size();
        int i = location - xL();
        if (i < 0 || i >= total) {
            return;
        }
        SelectableInvoice item = (SelectableInvoice) rK().get(i);
        Invoice invoice = item.simpleInvoice;
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        String dateText = DateUtils.formatDate(date, "yyyy-MM");
        holder.a(R.id.tv_date, dateText);

        String moneyText = "";
        // The currency mark is preferred over the name. The trailing space separates the prefix
        // from the amount, and with no base currency the prefix stays empty.
        if (baseCurrency != null) {
            if (!TextUtils.isEmpty(baseCurrency.getMark())) {
                moneyText = baseCurrency.getMark() + " ";
            } else if (!TextUtils.isEmpty(baseCurrency.getName())) {
                moneyText = baseCurrency.getName() + " ";
            }
        }
        long startOfYearMillis = DateUtils.getStartOfYearMillis(date);
        TotalAmount summary = summaryByDate.get(startOfYearMillis);
        // A year with no summary shows 0 for both amount and tax.
        double totalAmount = summary != null ? summary.getAmount().doubleValue() : 0;
        double totalTaxAmount = summary != null ? summary.getTaxAmount().doubleValue() : 0;
        holder.a(R.id.tv_expand, ResourceUtils.getFormattedString(
                R.string.receipt_view_section_title_expand, moneyText, totalAmount));
        holder.a(R.id.tv_tax, ResourceUtils.getFormattedString(
                R.string.receipt_view_section_title_tax, moneyText, totalTaxAmount));
    }

    @Override
    protected void a(c_2 helper, SelectableInvoice item) {
        Invoice invoice = item.simpleInvoice;
        Date date = sortField == SortField.Date ? invoice.getDate() : invoice.getCreatedAt();
        String dateText = DateUtils.formatDateIso(date);
        helper.fE(R.id.cb).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        helper.bj(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);
        helper.a(R.id.tv_title, ValueUtils.getSupplierName(invoice));
        helper.a(R.id.tv_sub_title, invoice.getUserCategory().getName());
        helper.a(R.id.tv_date, ResourceUtils.getFormattedString(
                sortField == SortField.Date ? R.string.receipt_view_date_created : R.string.receipt_view_date_shot,
                dateText));

        // If the invoice has no currency, neither money view is set here.
        Currency currency = invoice.getCurrency();
        if (currency != null) {
            String moneyText = "(" + currency.getName() + " " + String.format(Locale.getDefault(), "%.2f", invoice.getTotal()) + ")";
            if (baseCurrency == null) {
                helper.a(R.id.tv_money, moneyText);
                helper.a(R.id.tv_sub_money, "");
            } else {
                // A null total is treated as 0 for the conversion.
                double invoiceTotal = invoice.getTotal() == null ? 0 : invoice.getTotal().doubleValue();
                BigDecimal total = BigDecimal.valueOf(invoiceTotal);
                // Same currency id: the total is shown unconverted and the secondary line is
                // blanked.
                if (baseCurrency.getCurrencyId().equals(currency.getCurrencyId())) {
                    helper.a(R.id.tv_sub_money, "");
                } else {
                    // Converts as total * baseRate / invoiceRate, rounded HALF_UP at the product's
                    // scale. For example, 100.0 * 1.0 / 0.9 gives 111.11. The original amount
                    // moves into the parenthesised secondary line.
                    total = total.multiply(BigDecimal.valueOf(baseCurrency.getRate()))
                            .divide(BigDecimal.valueOf(currency.getRate()), RoundingMode.HALF_UP);
                    helper.a(R.id.tv_sub_money, moneyText);
                }
                helper.a(R.id.tv_money, String.format(Locale.getDefault(), " %.2f", total));
            }
        }
        // Without an image or thumbnail URL, a fixed placeholder icon is loaded instead.
        ItemEntry image = invoice.getImage();
        if (image != null && image.getThumbnailUrl() != null) {
            loadThumbnail(helper, item);
        } else {
            com.bumptech.glide.e_2.F(context)
                    .i(R.drawable.icon_expense_press)
                    .a(com.bumptech.glide.load.d.c.c_2.vN())
                    .c(((ImageView) helper.fE(R.id.iv_image)));
        }
        helper.p(R.id.iv_flag, invoice.getIsExported());
    }

    /**
     * Loads the rounded thumbnail, with the placeholder icon shown until it arrives, then outlines
     * any "invoice" regions.
     */
    private void loadThumbnail(c_2 helper, SelectableInvoice item) {
        Invoice invoice = item.simpleInvoice;
        ItemEntry image = invoice.getImage();
        com.bumptech.glide.e_2.F(context)
                .sQ()
                .ax(new GlideUrlModel(image.getThumbnailUrl()))
                .a(com.bumptech.glide.e_2.F(context).sQ()
                        .i(R.drawable.icon_expense_press)
                )
                .a(com.bumptech.glide.e.e_2.a(
                        RoundedTransformation.create(DensityUtils.dpToPx(context, 4f), 0))
                )
                .b(new com.bumptech.glide.e.a.f<Bitmap>() {
                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> glideAnimation) {
                        // The stored image size is the divisor when scaling region points. Sizes
                        // outside 1..10000 skip the outline and show the bitmap as loaded.
                        if (image.getThumbnailUrl() == null
                                || image.getHeight() < 1
                                || image.getWidth() < 1
                                || image.getWidth() > 10000
                                || image.getHeight() > 10000) {
                            ((ImageView) helper.fE(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }
                        List<Region> regions = invoice.getRegions();
                        if (resource != null && regions != null && regions.size() > 0) {
                            boolean skipped = false;
                            // Only regions named "invoice" (any case) are drawn. Each match draws
                            // onto the same bitmap and sets it again.
                            for (Region region : regions) {
                                if ("invoice".equals(region.getName().toLowerCase())) {
                                    skipped = true;
                                    drawInvoiceRect(helper,
                                            invoice.getImage().getWidth(), invoice.getImage().getHeight(),
                                            resource, region);
                                }
                            }
                            // If no region matched, the bitmap is set directly so the row still
                            // shows an image.
                            if (!skipped) {
                                ((ImageView) helper.fE(R.id.iv_image)).setImageBitmap(resource);
                            }
                        } else {
                            ((ImageView) helper.fE(R.id.iv_image)).setImageBitmap(resource);
                        }
                    }
                });
    }

    // Scales the region bounds from the original image size to the bitmap and outlines them
    private void drawInvoiceRect(c_2 helper, double originWidth, double originHeight, Bitmap resource, Region region) {
        // Draws on the loaded bitmap itself and then sets it on the image view.
        g_2
                .a((i<Bitmap>) emitter -> {
                    long start = System.currentTimeMillis();
                    Canvas canvas = new Canvas(resource);
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    LogUtils.logDebug("(" + w + ", " + h + ")");
                    // Index 2 and 3 are used as width and height: right and bottom add them to the
                    // scaled left and top.
                    int[] bounding = RectParser.parseBounds(region.getPoints());
                    // Example: a 1000x2000 original, a 250x500 bitmap and bounds [100,200,400,800]
                    // give l=25, t=50, r=125, b=250.
                    int l = (int) ((bounding[0] * w) / originWidth);
                    int t = (int) ((bounding[1] * h) / originHeight);
                    int r = (int) ((bounding[2] * w) / originWidth) + l;
                    int b = (int) ((bounding[3] * h) / originHeight) + t;
                    LogUtils.logDebug(l + " " + t + " " + r + " " + b);
                    // A rectangle whose right or bottom falls past the bitmap is not drawn, but
                    // the bitmap is still emitted.
                    if (r <= w && b <= h) {
                        LogUtils.logDebug("drawing...");
                        canvas.drawRect(l, t, r, b, borderPaint);
                    }
                    LogUtils.logDebug("Add invoice rectangle time cost " + (System.currentTimeMillis() - start) + " ms ");
                    emitter.dh(resource);
                })
                .a((d_2<Bitmap>) ((ImageView) helper.fE(R.id.iv_image))::setImageBitmap);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Entries are added without clearing. A later summary in the same year replaces the earlier
     * one.
     */
    public void setSummaries(List<TotalAmount> summaries) {
        g_2.p(summaries)
                .b(summary -> {
                    long startOfYearMillis = DateUtils.getStartOfYearMillis(summary.getDate());
                    summaryByDate.put(startOfYearMillis, summary);
                });
    }

    @Override
    public void remove(int position) {
        SelectableInvoice item = (SelectableInvoice) rK().get(position);
        Invoice invoice = item.simpleInvoice;
        long startOfYearMillis = DateUtils.getStartOfYearMillis(invoice.getDate());
        TotalAmount amount = summaryByDate.get(startOfYearMillis);
        summaryByDate.put(startOfYearMillis, amount);
        if (removeListener != null) {
            removeListener.onInvoiceRemoved();
        }
        super.remove(position);
    }

    public interface RemoveListener {
        void onInvoiceRemoved();
    }
}
