package com.zaldanor.receipt.view.common.adapter;

import a.b.g_2;
import a.b.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorreNix.generatedAPI.api.enums.SortField;
import com.TorreNix.generatedAPI.api.model.AppConfig;
import com.TorreNix.generatedAPI.api.model.Currency;
import com.TorreNix.generatedAPI.api.model.InvoiceImage;
import com.TorreNix.generatedAPI.api.model.Project;
import com.TorreNix.generatedAPI.api.model.Region;
import com.TorreNix.generatedAPI.api.model.SimpleInvoice;
import com.TorreNix.generatedAPI.api.model.User;
import com.TorreNix.generatedAPI.api.model.UserConfig;
import com.chad.library.adapter.base.a_2;
import com.chad.library.adapter.base.b.b_2;
import com.chad.library.adapter.base.c_2;
import com.zaldanor.commons.data.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.glide.RoundedTransformation;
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

/**
 * List adapter that mixes invoice, project and subscription rows, each row type mapped to its own
 * layout by the ordinal of ListItem.ItemType.
 */
public class InvoiceAdapter extends a_2<InvoiceAdapter.ListItem, c_2> {

    private Context context;

    private boolean showCheckbox;

    private Paint strokePaint;

    private SortField sortField;

    private Currency baseCurrency;

    public InvoiceAdapter(Context context, boolean showCheckbox) {
        super(new LinkedList<>());
        // Layouts are keyed by enum ordinal, so reordering ItemType changes which layout a row
        // gets; ListItem.yb returns the same ordinal.
        bg(ListItem.ItemType.INVOICE.ordinal(), R.layout.item_receipt);
        bg(ListItem.ItemType.PROJECT.ordinal(), R.layout.item_project);
        bg(ListItem.ItemType.SUBSCRIPTION.ordinal(), R.layout.item_subscription);

        this.showCheckbox = showCheckbox;
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ResourceUtils.getColorById(R.color.shader_color_red));
        strokePaint.setStrokeWidth(2);

        UserConfig userConfig = AppSettings.getUserConfig();
        // Read once at construction; a later change to the default currency shows only in adapters
        // created after it.
        baseCurrency = userConfig == null ? null : userConfig.getDefaultCurrency();
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    @Override
    protected void a(c_2 holder, InvoiceAdapter.ListItem item) {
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

    private void bindInvoice(c_2 holder, InvoiceAdapter.ListItem item) {

        // Date sorting shows the invoice date, any other sort field shows the creation date.
        String sortedDate = DateUtils.formatDateIso(sortField == SortField.Date ? item.simpleInvoice.getDate() : item.simpleInvoice.getCreateDate());

        holder.fE(R.id.cb).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.bj(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);

        holder.a(R.id.tv_title, ValueUtils.getSupplierName(item.simpleInvoice));
        holder.a(R.id.tv_sub_title, item.simpleInvoice.getCategory().getName());
        String ticketHint = sortField == SortField.Date ?
                ResourceUtils.getFormattedString(R.string.receipt_view_date_created, sortedDate)
                : ResourceUtils.getFormattedString(R.string.receipt_view_date_shot, sortedDate);
        holder.a(R.id.tv_date, ticketHint);

        Currency invoiceCurrency = item.simpleInvoice.getCurrency();
        if (invoiceCurrency != null) {
            // Original amount in its own currency, e.g. "(USD 12.50)"; the format follows the
            // device locale, so the decimal mark may be a comma.
            String subMoneyStr = "(" + invoiceCurrency.getName() + " " + String.format(Locale.getDefault(), "%.2f", item.simpleInvoice.getAmount()) + ")";
            // Without a default currency the original amount becomes the main figure and the
            // secondary line is cleared.
            if (baseCurrency == null) {
                holder.a(R.id.tv_money, subMoneyStr);
                holder.a(R.id.tv_sub_money, "");
            }
            else {
                // A null amount counts as zero, so the converted figure shows 0.00.
                BigDecimal subMoney = BigDecimal.valueOf(item.simpleInvoice.getAmount() == null ? 0 : item.simpleInvoice.getAmount().doubleValue());
                if (baseCurrency.getCurrencyId().equals(invoiceCurrency.getCurrencyId())) {
                    holder.a(R.id.tv_sub_money, "");
                } else {
                    // Convert the amount into the user's default currency
                    subMoney = subMoney.multiply(BigDecimal.valueOf(baseCurrency.getRate().doubleValue()))
                            .divide(BigDecimal.valueOf(invoiceCurrency.getRate().doubleValue()), RoundingMode.HALF_UP);
                    holder.a(R.id.tv_sub_money, subMoneyStr);
                }
                // The leading space is part of the shown text.
                holder.a(R.id.tv_money, String.format(Locale.getDefault(), " %.2f", subMoney));
            }
        }


        InvoiceImage imageInfo = item.simpleInvoice.getImage();
        // Without an image URL a placeholder drawable is shown instead of a network load.
        if (imageInfo == null || imageInfo.getUrl() == null) {
            com.bumptech.glide.e_2.F(context)
                    .i(R.drawable.icon_expense_press)
                    .a(com.bumptech.glide.load.d.c.c_2.vN())
                    .c((ImageView) holder.fE(R.id.iv_image));
        } else {
            loadInvoiceImage(holder, item);
        }
        holder.p(R.id.iv_flag, item.simpleInvoice.isFlagged());
    }


    private void loadInvoiceImage(c_2 holder, InvoiceAdapter.ListItem item) {
        SimpleInvoice invoice = item.simpleInvoice;
        InvoiceImage imageInfo = invoice.getImage();

        com.bumptech.glide.e_2.F(context)
                .sQ()
                .ax(new GlideUrlModel(imageInfo.getUrl()))
                .a(com.bumptech.glide.e_2.F(context).sQ()
                        .i(R.drawable.icon_expense_press))
                .a(com.bumptech.glide.e.e_2.a(RoundedTransformation.create(DensityUtils.dpToPx(context, 4.0F), 0)))
                .b(new com.bumptech.glide.e.a.f<Bitmap>() {
                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
                        // Sizes outside 1..10000 cannot be used to scale regions, so the bitmap is
                        // shown as loaded.
                        if (imageInfo.getUrl() == null || imageInfo.getHeight() < 1 || imageInfo.getWidth() < 1 || imageInfo.getWidth() > 10000 || imageInfo.getHeight() > 10000) {
                            ((ImageView) holder.fE(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }

                        List<Region> regions = invoice.getRegions();
                        // No bitmap or no regions means no rectangle to draw.
                        if (resource == null || regions == null || regions.size() <= 0) {
                            ((ImageView) holder.fE(R.id.iv_image)).setImageBitmap(resource);
                            return;
                        }

                        // Set when at least one region named "invoice" (any letter case) is drawn;
                        // otherwise the plain bitmap still has to be shown.
                        boolean flag = false;
                        for (Region region : regions) {
                            if ("invoice".equals(region.getName().toLowerCase())) {
                                flag = true;
                                // Each matching region draws onto the same bitmap and sets the
                                // view again.
                                drawRectangle(holder, invoice.getImage().getWidth().doubleValue(), invoice.getImage().getHeight().doubleValue(), resource, region);
                            }
                        }
                        if (!flag) {
                            ((ImageView) holder.fE(R.id.iv_image)).setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * Trial users see the days left with the subtitle; non-subscribers see the upgrade text once a
     * user config exists; paid non-trial users keep the layout's defaults.
     */
    private void bindSubscription(c_2 holder, InvoiceAdapter.ListItem item) {
        User user = AppSettings.getUser();
        if (VipUtils.hasActiveSubscription(user)) {
            if (VipUtils.isTrialUser(user)) {
                ((TextView) holder.fE(R.id.tv)).setTextSize(24);
                ((TextView) holder.fE(R.id.tv)).setText(
                        ResourceUtils.getFormattedString(R.string.payment_premium_days_left,
                                VipUtils.getVipDaysLeft(user)));
                holder.fE(R.id.tv_subtitle).setVisibility(View.VISIBLE);
            }
        } else {
            if (AppSettings.getUserConfig() != null) {
                ((TextView) holder.fE(R.id.tv)).setTextSize(30);
                ((TextView) holder.fE(R.id.tv)).setText(R.string.payment_premium_upgrade);
                holder.fE(R.id.tv_subtitle).setVisibility(View.GONE);
            }
        }

    }

    private void drawRectangle(c_2 holder, double imageWidth, double
            imageHeight, Bitmap invoiceBitmap, Region region) {
        // The rectangle is drawn into the loaded bitmap itself, then handed to the image view.
        g_2.a((i<Object>) (emitter) -> {
            long startTime = System.currentTimeMillis();
            Canvas canvas = new Canvas(invoiceBitmap);
            int currentImageWidth = invoiceBitmap.getWidth();
            int currentImageHeight = invoiceBitmap.getHeight();
            LogUtils.logDebug("(" + currentImageWidth + ", " + currentImageHeight + ")");
            // Scale the region from the original image size to the loaded bitmap size
            int[] rectArray = RectParser.parseRect(region.getPoints());
            // Region points use the original image's pixel size; e.g. x 500 on a 2000-wide
            // original gives 125 on a 500-wide bitmap.
            int left = (int) (rectArray[0] * currentImageWidth / imageWidth);
            int top = (int) (rectArray[1] * currentImageHeight / imageHeight);
            int width = (int) (rectArray[2] * currentImageWidth / imageWidth);
            int height = (int) (rectArray[3] * currentImageHeight / imageHeight);

            int right = left + width;
            int bottom = top + height;

            LogUtils.logDebug(left + " " + top + " " + right + " " + bottom);

            // A rectangle reaching past the right or bottom edge is skipped, but the bitmap is
            // still emitted.
            if (right <= currentImageWidth && bottom <= currentImageHeight) {
                LogUtils.logDebug("drawing...");
                canvas.drawRect(left, top, right, bottom, strokePaint);
            }
            LogUtils.logDebug("Add invoice rectangle time cost " + (System.currentTimeMillis() - startTime) + " ms ");
            emitter.dh(invoiceBitmap);
        })
                .a(ImageViewConsumer.forView((ImageView) holder.fE(R.id.iv_image)));
    }

    private void bindProject(c_2 holder, InvoiceAdapter.ListItem item) {
        holder.fE(R.id.cb).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.bj(R.id.cb, item.isSelected() ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);

        holder.a(R.id.tv_title, item.project.getName());
        String invoiceCount = ResourceUtils.getFormattedString(R.string.receipt_project_invoice_count, item.project.getInvoiceCount());
        holder.a(R.id.tv_sub_title, invoiceCount);
        holder.a(R.id.tv_money, String.format(Locale.getDefault(), "%.2f", item.project.getTotalAmount()));
        holder.p(R.id.iv_flag, item.project.isFlagged());
    }

    /**
     * One list row; only the field matching type is set, the other stays null.
     */
    public static class ListItem implements b_2 {

        public final ItemType type;

        public final Project project;

        public final SimpleInvoice simpleInvoice;

        private boolean selected;


        ListItem(ItemType type, Project project, SimpleInvoice simpleInvoice) {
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

        public enum ItemType {
            PROJECT,
            INVOICE,
            SUBSCRIPTION
        }

        /**
         * Row type key for layout choice; must match the ordinals registered in the adapter
         * constructor.
         */
        @Override
        public int yb() {
            return this.type.ordinal();
        }

        /**
         * Wraps every invoice as an INVOICE row with the given selection state, then may insert
         * one subscription row.
         */
        public static List<InvoiceAdapter.ListItem> buildItems(List<SimpleInvoice> simpleInvoices,
                                                               boolean selected, boolean showSubscription) {
            List<InvoiceAdapter.ListItem> items = new ArrayList<>();
            g_2.p(simpleInvoices)
                    .b((a.b.d.e_2<SimpleInvoice, InvoiceAdapter.ListItem>) invoice -> {
                        ListItem listItem = new ListItem(ItemType.INVOICE, null, invoice);
                        listItem.setSelected(selected);
                        return listItem;
                    })
                    .b(ListAddConsumer.forList(items));

            User user = AppSettings.getUser();
            AppConfig appConfig = AppSettings.getAppConfig();
            // Added only when the app does not hide subscriptions, the caller asks for it, the
            // user has no active subscription and an app config exists.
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
