/*
 * Feeds a multi-type list of invoice, project and subscription rows, registering each layout under
 * an ItemType ordinal and sending convert to one bind method per type. ListItem.buildItems turns
 * invoices into rows and may insert one subscription prompt. Invoice rows show supplier, category,
 * a date chosen by the sort field, and an amount converted into the user's default currency, then
 * load the receipt image through Glide. When the image arrives and the invoice has regions named
 * invoice, drawRectangle scales each region to the bitmap and outlines it in red before the bitmap
 * is shown.
 */
package com.zaldanor.receipt.view.common.adapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.model.ItemEntry;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.Region;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.glide.RoundedCornerTransform;
import com.zaldanor.receipt.common.parser.RectParser;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.common.util.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InvoiceAdapter extends BaseMultiItemQuickAdapter<InvoiceAdapter.ListItem, BaseViewHolder> {

    /**
     * Used as the Glide request context for every image load in invoice rows.
     */
    private Context context;

    /**
     * Fixed at construction; decides whether the selection checkbox appears on invoice and project
     * rows.
     */
    private boolean showCheckbox;

    /**
     * Red outline style, 2px wide, set up once in the constructor and reused by drawRectangle for
     * every region.
     */
    private Paint strokePaint;

    /**
     * Chooses which date invoice rows show; while it is null or anything other than Date, rows use
     * the creation time.
     */
    private SortField sortField;

    /**
     * Read once at construction, so later config changes are not seen by this adapter. When it is
     * null, no conversion happens and the row shows the invoice's own amount.
     */
    private Currency baseCurrency;

    public InvoiceAdapter(Context context, boolean showCheckbox) {
        super(new LinkedList<>());
        // Layouts are keyed by enum ordinal, so reordering ItemType changes which layout a row
        // gets; ListItem.getItemType returns the same ordinal.
        addItemType(ListItem.ItemType.INVOICE.ordinal(), R.layout.item_receipt);
        addItemType(ListItem.ItemType.PROJECT.ordinal(), R.layout.item_project);
        addItemType(ListItem.ItemType.SUBSCRIPTION.ordinal(), R.layout.item_subscription);

        this.showCheckbox = showCheckbox;
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ResourceUtils.getColorById(R.color.shader_color_red));
        strokePaint.setStrokeWidth(2);

        UserConfig userConfig = AppSettings.getUserConfig();
        baseCurrency = userConfig == null ? null : userConfig.getDefaultCurrency();
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    /**
     * Called for each bound row. Subscription rows carry neither a project nor an invoice, so each
     * bind method reads only what its own row type provides.
     */
    @Override
    protected void convert(BaseViewHolder holder, InvoiceAdapter.ListItem item) {
        switch (item.type) {
            case INVOICE:
                bindInvoice(holder, item);
                break;
            case PROJECT:
                bindProject(holder, item);
                break;
            case SUBSCRIPTION:
                bindSubscription(holder, item);
                break;
        }
    }

    private void bindInvoice(BaseViewHolder holder, InvoiceAdapter.ListItem item) {

        // The shown date follows the sort: the invoice date when sorting by Date, otherwise its
        // creation time, each paired with its own label string below.
        String sortedDate = DateUtils.formatDateIso(sortField == SortField.Date ? item.simpleInvoice.getDate() : item.simpleInvoice.getCreatedAt());

        // Checkbox visibility and icon are both set on every bind, so a recycled row never keeps
        // another item's selection.
        holder.getView(R.id.cb).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.setImageResource(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);

        holder.setText(R.id.tv_title, ValueUtils.getSupplierName(item.simpleInvoice));
        holder.setText(R.id.tv_sub_title, item.simpleInvoice.getUserCategory().getName());
        String ticketHint = sortField == SortField.Date ?
                ResourceUtils.getFormattedString(R.string.receipt_view_date_created, sortedDate)
                : ResourceUtils.getFormattedString(R.string.receipt_view_date_shot, sortedDate);
        holder.setText(R.id.tv_date, ticketHint);

        Currency invoiceCurrency = item.simpleInvoice.getCurrency();
        // Without a currency both money fields are emptied. Without a base currency the original
        // amount goes in parentheses in the main field. With the same currency the plain amount is
        // shown alone. With a different currency the converted amount is shown, with the original
        // in parentheses beside it.
        if (invoiceCurrency != null) {
            String subMoneyStr = "(" + invoiceCurrency.getName() + " " + String.format(Locale.getDefault(), "%.2f", item.simpleInvoice.getTotal()) + ")";
            if (baseCurrency == null) {
                holder.setText(R.id.tv_money, subMoneyStr);
                holder.setText(R.id.tv_sub_money, "");
            }
            else {
                // A null total counts as zero for the shown amount.
                BigDecimal subMoney = BigDecimal.valueOf(item.simpleInvoice.getTotal() == null ? 0 : item.simpleInvoice.getTotal().doubleValue());
                // Conversion multiplies by the base rate and divides by the invoice's rate, and
                // divide keeps the dividend's scale. With total 10.0, base rate 1.0 and invoice
                // rate 0.9, the product 10.00 has scale 2, so 10.00/0.9 rounds half-up to 11.11.
                if (baseCurrency.getCurrencyId().equals(invoiceCurrency.getCurrencyId())) {
                    holder.setText(R.id.tv_sub_money, "");
                } else {
                    // Convert the amount into the user's default currency
                    subMoney = subMoney.multiply(BigDecimal.valueOf(baseCurrency.getRate().doubleValue()))
                            .divide(BigDecimal.valueOf(invoiceCurrency.getRate().doubleValue()), RoundingMode.HALF_UP);
                    holder.setText(R.id.tv_sub_money, subMoneyStr);
                }
                holder.setText(R.id.tv_money, String.format(Locale.getDefault(), " %.2f", subMoney));
            }
        } else {
            holder.setText(R.id.tv_money, "");
            holder.setText(R.id.tv_sub_money, "");
        }


        ItemEntry imageInfo = item.simpleInvoice.getImage();
        // Without an image URL the placeholder icon is loaded through Glide with a cross-fade,
        // which also replaces any earlier request on this recycled image view.
        if (imageInfo == null || imageInfo.getUrl() == null) {
            Glide.with(context)
                    .load(R.drawable.icon_expense_press)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.getView(R.id.iv_image));
        } else {
            loadInvoiceImage(holder, item);
        }
        // The exported flag is set on every path, so recycled rows never keep a stale flag.
        holder.setVisible(R.id.iv_flag, item.simpleInvoice.getIsExported());
    }


    /**
     * Loads the full image as a bitmap, shows the placeholder as a thumbnail and applies the
     * rounded-corner transform with 4dp converted to pixels. It then hands the bitmap to
     * drawRectangle when the invoice has regions to outline.
     */
    private void loadInvoiceImage(BaseViewHolder holder, InvoiceAdapter.ListItem item) {
        Invoice invoice = item.simpleInvoice;
        ItemEntry imageInfo = invoice.getImage();

        Glide.with(context)
                .asBitmap()
                .load(new GlideUrlModel(imageInfo.getUrl()))
                .thumbnail(Glide.with(context).asBitmap()
                        .load(R.drawable.icon_expense_press))
                .apply(RequestOptions.bitmapTransform(RoundedCornerTransform.create(DensityUtils.dpToPx(context, 4.0F), 0)))
                .into(new BitmapImageViewTarget((ImageView) holder.getView(R.id.iv_image)) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Regions are in the original image's coordinates, so outlines are drawn
                        // only when its stored size is usable, with each side from 1 to 10000.
                        // Otherwise the bitmap is shown as loaded.
                        if (imageInfo.getUrl() == null || imageInfo.getHeight() < 1 || imageInfo.getWidth() < 1 || imageInfo.getWidth() > 10000 || imageInfo.getHeight() > 10000) {
                            ((ImageView) holder.getView(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }

                        List<Region> regions = invoice.getRegions();
                        if (resource == null || regions == null || regions.size() <= 0) {
                            ((ImageView) holder.getView(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }

                        // Every region named invoice, in any letter case, is drawn onto the same
                        // bitmap, so several matches add several outlines. The flag makes sure the
                        // bitmap is still shown when none match.
                        boolean flag = false;
                        for (Region region : regions) {
                            if ("invoice".equals(region.getName().toLowerCase())) {
                                flag = true;
                                drawRectangle(holder, invoice.getImage().getWidth().doubleValue(), invoice.getImage().getHeight().doubleValue(), resource, region);
                            }
                        }
                        if (!flag) {
                            ((ImageView) holder.getView(R.id.iv_image)).setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * Trial users see the days left in 24sp text with the subtitle shown. Users without a
     * subscription see the upgrade prompt in 30sp with the subtitle hidden, but only once a user
     * config exists. Every other case leaves the views as they were, including values from an
     * earlier binding of a recycled row.
     */
    private void bindSubscription(BaseViewHolder holder, InvoiceAdapter.ListItem item) {
        User user = AppSettings.getUser();
        if (VipUtils.hasActiveSubscription(user)) {
            if (VipUtils.isTrialUser(user)) {
                ((TextView) holder.getView(R.id.tv)).setTextSize(24);
                ((TextView) holder.getView(R.id.tv)).setText(
                        ResourceUtils.getFormattedString(R.string.payment_premium_days_left,
                                VipUtils.getVipDaysLeft(user)));
                holder.getView(R.id.tv_subtitle).setVisibility(View.VISIBLE);
            }
        } else {
            if (AppSettings.getUserConfig() != null) {
                ((TextView) holder.getView(R.id.tv)).setTextSize(30);
                ((TextView) holder.getView(R.id.tv)).setText(R.string.payment_premium_upgrade);
                holder.getView(R.id.tv_subtitle).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs synchronously on the caller's thread, since no scheduler is set. It draws onto the
     * loaded bitmap itself and then shows it in the row's image view through ImageViewConsumer.
     */
    private void drawRectangle(BaseViewHolder holder, double imageWidth, double
            imageHeight, Bitmap invoiceBitmap, Region region) {
        Observable.create((ObservableOnSubscribe<Bitmap>) (emitter) -> {
            long startTime = System.currentTimeMillis();
            Canvas canvas = new Canvas(invoiceBitmap);
            int currentImageWidth = invoiceBitmap.getWidth();
            int currentImageHeight = invoiceBitmap.getHeight();
            LogUtils.logDebug("(" + currentImageWidth + ", " + currentImageHeight + ")");
            // Scale the region from the original image size to the loaded bitmap size
            int[] rectArray = RectParser.parseRect(region.getPoints());
            // The parsed values are used as left, top, width and height. For example, with an
            // original of 2000x1000, a bitmap of 500x250 and values 400,200,800,100, the result is
            // left 100, top 50, width 200 and height 25, so right is 300 and bottom is 75.
            int left = (int) (rectArray[0] * currentImageWidth / imageWidth);
            int top = (int) (rectArray[1] * currentImageHeight / imageHeight);
            int width = (int) (rectArray[2] * currentImageWidth / imageWidth);
            int height = (int) (rectArray[3] * currentImageHeight / imageHeight);

            int right = left + width;
            int bottom = top + height;

            LogUtils.logDebug(left + " " + top + " " + right + " " + bottom);

            // A rectangle reaching past the bitmap's right or bottom edge is skipped, but the
            // bitmap is still emitted and shown.
            if (right <= currentImageWidth && bottom <= currentImageHeight) {
                LogUtils.logDebug("drawing...");
                canvas.drawRect(left, top, right, bottom, strokePaint);
            }
            LogUtils.logDebug("Add invoice rectangle time cost " + (System.currentTimeMillis() - startTime) + " ms ");
            emitter.onNext(invoiceBitmap);
        })
                .forEach(ImageViewConsumer.forView((ImageView) holder.getView(R.id.iv_image)));
    }

    /**
     * Shows name, invoice count and total to two decimals, with the same checkbox and
     * exported-flag handling as invoice rows.
     */
    private void bindProject(BaseViewHolder holder, InvoiceAdapter.ListItem item) {
        holder.getView(R.id.cb).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.setImageResource(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);

        holder.setText(R.id.tv_title, item.project.getName());
        String invoiceCount = ResourceUtils.getFormattedString(R.string.receipt_project_invoice_count, item.project.getInvoiceCount());
        holder.setText(R.id.tv_sub_title, invoiceCount);
        holder.setText(R.id.tv_money, String.format(Locale.getDefault(), "%.2f", item.project.getTotalAmount()));
        holder.setVisible(R.id.iv_flag, item.project.getIsExported());
    }

    /**
     * One adapter row, where type fixes the layout and the bind method. buildItems sets
     * simpleInvoice for invoice rows and leaves both references null for subscription rows, while
     * bindProject reads project. Selection is mutable and read on each bind.
     */
    public static class ListItem implements MultiItemEntity {

        public final ItemType type;

        public final Project project;

        public final Invoice simpleInvoice;

        private boolean selected;


        ListItem(ItemType type, Project project, Invoice simpleInvoice) {
            this.type = type;
            this.project = project;
            this.simpleInvoice = simpleInvoice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Order matters, because the ordinals are the layout keys registered in the constructor.
         */
        public enum ItemType {
            PROJECT,
            INVOICE,
            SUBSCRIPTION
        }

        @Override
        public int getItemType() {
            return this.type.ordinal();
        }

        /**
         * Wraps each invoice in an INVOICE row carrying the given selection, then may insert a
         * subscription prompt. It never creates project rows, and fromIterable rejects a null
         * list.
         */
        public static List<InvoiceAdapter.ListItem> buildItems(List<Invoice> simpleInvoices,
                                                               boolean selected, boolean showSubscription) {
            List<InvoiceAdapter.ListItem> items = new ArrayList<>();
            // With no scheduler, subscribe completes synchronously, so items is full before the
            // subscription row's index is chosen below.
            Observable.fromIterable(simpleInvoices)
                    .map((Function<Invoice, InvoiceAdapter.ListItem>) invoice -> {
                        ListItem listItem = new ListItem(ItemType.INVOICE, null, invoice);
                        listItem.setSelected(selected);
                        return listItem;
                    })
                    .subscribe(ListAddConsumer.forList(items));

            User user = AppSettings.getUser();
            AppConfig appConfig = AppSettings.getAppConfig();
            // The prompt is added only if it is not hidden app-wide, the caller asks for it, the
            // user has no active subscription and an app config is loaded.
            if (!ReceiptApp.hideSubscription && showSubscription) {
                if (!VipUtils.hasActiveSubscription(user) && appConfig != null) {
                    // The subscription item goes second, or first when the list is empty
                    items.add(items.size() < 1 ? 0 : 1, new ListItem(ItemType.SUBSCRIPTION, null, null));
                }
            }
            return items;
        }
    }

}
