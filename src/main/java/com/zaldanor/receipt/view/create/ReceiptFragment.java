/*
 * Edits a single receipt invoice. It loads an Invoice from saved state, from its arguments or as a
 * fresh model, shows its fields in bound views, writes user edits back into that same object, and
 * saves it through the view model. The host activity must implement CreateCallback, which is told
 * about replaced invoices, save outcomes and newly chosen projects. Shots, picked images and
 * sample choices come back through onActivityResult and are sent for recognition. The first
 * recognized invoice replaces the current one, and the replaced one can be kept in previousInvoice
 * so that saving deletes it. The dirty flag tracks unsaved edits, and the initialized flag keeps
 * setup-time view filling from counting as an edit.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.enums.InvoiceFieldType;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.InvoiceFieldFormat;
import com.TorreNix.generatedAPI.model.ItemEntry;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.Region;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaldanor.commons.compress.ImageCompressor;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.PermissionActivity;
import com.zaldanor.receipt.common.callback.CompressCallback;
import com.zaldanor.receipt.common.fragment.BaseFragment;
import com.zaldanor.receipt.common.glide.GlideHelper;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.parser.RectParser;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.AnalyticsEvents.ReceiptEvent;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.common.widget.ReceiptOption;
import com.zaldanor.receipt.databinding.FragmentReceiptBinding;
import com.zaldanor.receipt.model.ModelFactory;
import com.zaldanor.receipt.view.category.SelectCategoryActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.CurrencyActivity;
import com.zaldanor.receipt.view.common.dialog.EditDialog;
import com.zaldanor.receipt.view.common.dialog.ReceiptDatePickerDialog;
import com.zaldanor.receipt.view.create.callback.CreateCallback;
import com.zaldanor.receipt.view.gallery.GalleryActivity;
import com.zaldanor.receipt.view.main.ProjectPickerFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.ReceiptFragmentViewModel;

import org.joda.time.DateTime;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ReceiptFragment extends BaseFragment {

    /**
     * Created per fragment in onCreateView. It issues the save, delete and recognize requests,
     * whose results are observed with this fragment as the lifecycle owner.
     */
    private ReceiptFragmentViewModel viewModel;

    /**
     * Optional callback for saveInvoiceAndNotify. It receives true after a successful save and
     * false after a failed one, and is not called at all when validation fails.
     */
    public interface ReceiptFragmentInteraction {
        void onSaveResult(boolean succeed);
    }

    private FragmentReceiptBinding binding;
    /**
     * The invoice being edited. Listeners and pickers write into it directly, and
     * validateAndCollect copies total, tax, remarks and extra-field text into it again from the
     * views just before saving.
     */
    protected Invoice invoice;
    /**
     * Set by replaceInvoice when a new shot replaces the invoice. persistInvoice asks the server
     * to delete it if it has an id, and a successful delete sets it back to null.
     */
    protected Invoice previousInvoice;
    /**
     * Holds one view per displayed extra field, in display order. Each view carries its
     * InvoiceFieldFormat as its tag, and validateAndCollect reads the field back from that tag.
     */
    private List<ReceiptOption> optionViews = new LinkedList<>();
    /**
     * Set to true when a shot, a picked image or a sample starts recognition, so that
     * replaceInvoice keeps the replaced invoice. The picture button resets it before starting a
     * new capture.
     */
    private boolean fromNewShot = false;

    /**
     * Stores the invoice under the same key that onSaveInstanceState uses. With null, no key is
     * written and loadInvoiceArguments creates an empty invoice through ModelFactory.
     */
    public static ReceiptFragment newInstance(Invoice invoice) {
        Bundle extras = new Bundle();
        ReceiptFragment fragment = new ReceiptFragment();
        if (invoice != null) {
            extras.putSerializable("__extra_invoice", invoice);
        }
        fragment.setArguments(extras);
        return fragment;
    }

    private boolean saved = false;
    /**
     * Marks unsaved edits. Listeners and result handlers set it, and only a successful save clears
     * it.
     */
    private boolean dirty = false;
    /**
     * Stays false while setupFragment fills the views, so that text set by code during setup does
     * not mark the invoice dirty.
     */
    private boolean initialized = false;
    private boolean illegalTipsShowed = false;

    /**
     * Shared by the date, category and remarks views. It only marks the invoice dirty and writes
     * no value into it.
     */
    private TextWatcher dirtyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (initialized) {
                dirty = true;
            }
        }
    };

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is taken from ViewModelProviders scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(ReceiptFragmentViewModel.class);
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.fragment_receipt, container, false);
        rootView = binding.getRoot();
        // Runs after binding and rootView are assigned, because setup fills the views and attaches
        // listeners to them.
        setupFragment(savedInstanceState);
        return rootView;
    }

    protected void setupFragment(Bundle savedInstanceState) {
        // Every later cast of the host activity to CreateCallback depends on this check passing at
        // creation.
        if (!(getHostActivity() instanceof CreateCallback)) {
            throw new IllegalArgumentException(
                    "The activity associated must implement ReceiptFragmentInteraction");
        }
        initialized = false;
        LogUtils.logDebug("====== ReceiptFragment doCreateView " + savedInstanceState);
        // Arguments are loaded first so that a saved state, if present, can overwrite both
        // invoices on the next lines.
        loadInvoiceArguments();
        // A recreated fragment resumes with its saved edits rather than the original argument.
        // previousInvoice comes back null if none was kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("__extra_invoice")) {
            invoice = (Invoice) savedInstanceState.getSerializable("__extra_invoice");
            previousInvoice = (Invoice) savedInstanceState.getSerializable("__extra_previous_invoice");
        }
        // The details panel starts from a stored setting and is hidden by default.
        setDetailsVisible(AppSettings.getBoolean("__show_more_details", false));

        refreshInvoiceUI();

        // Listeners are attached only after the first refresh, so the setSubTitle calls made
        // during that refresh reach no watcher. A later refresh, such as the one in
        // replaceInvoice, does reach them.
        bindListeners();
        initialized = true;
    }

    private void loadInvoiceArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("__extra_invoice")) {
            invoice = (Invoice) arguments.getSerializable("__extra_invoice");
        } else {
            invoice = ModelFactory.getInvoice();
        }
    }

    /**
     * Redraws every view from the current invoice; it is used at setup and after replaceInvoice.
     * The thumbnail row and the extra-field views are rebuilt, so nothing shown for a previous
     * invoice remains.
     */
    private void refreshInvoiceUI() {
        LogUtils.logDebug("====== ReceiptFragment updateInvoiceUI " + invoice);
        // An empty store name shows a grey placeholder, and a set name shows in dark text. The
        // store-name dialog in bindListeners applies the same rule.
        if (TextUtils.isEmpty(invoice.getStoreName())) {
            binding.tvType.setText(ResourceUtils.getStringById(R.string.receipt_view_default_store_name));
            binding.tvType.setTextColor(Color.parseColor("#999999"));
        } else {
            binding.tvType.setText(invoice.getStoreName());
            binding.tvType.setTextColor(Color.parseColor("#222222"));
        }
        binding.roDate.setSubTitle(DateUtils.formatDateIso(invoice.getDate()));
        // Requires the invoice to have a non-null user category. An empty category name shows the
        // default label instead.
        binding.roConsumeType.setSubTitle(TextUtils.isEmpty(invoice.getUserCategory().getName())
                ? ResourceUtils.getStringById(R.string.receipt_view_consume_type_default) : invoice.getUserCategory().getName());
        updateCurrency(invoice.getCurrency());
        // The money row calls back here when it wants the soft keyboard shown.
        binding.roMoney.setKeyboardRequestListener(this::showKeyboard);
        Project project = ProjectHolder.getProject();
        // The project label uses the invoice's own project first, then the current project in
        // ProjectHolder, and the default name when both are null.
        String projectName = invoice.getProject() == null ? project == null ?
                ResourceUtils.getStringById(R.string.receipt_project_default_name) : project.getName() :
                invoice.getProject().getName();
        binding.roProject.setSubTitle(projectName);
        binding.tvRemarks.setText(invoice.getRemarks());
        // The row must be cleared here because addClippedPicture only skips regions that are
        // already present, so thumbnails of an earlier invoice would otherwise stay.
        binding.ll.removeAllViews();

        // Thumbnails are 17 dp tall, converted to pixels for the layout params in
        // addClippedPicture.
        thumbnailHeight = DensityUtils.dpToPx(getContext(), 17.0F);
        ItemEntry image = invoice.getImage();
        // An image whose id is 0 is treated like no image: the placeholder is shown and ivFull is
        // hidden.
        if (image == null || image.getId() == 0) {
            binding.ivPic.setImageResource(R.drawable.icon_photograph_default);
            binding.ivFull.setVisibility(View.GONE);
        } else {
            // Glide loads the full image as a Bitmap without caching, and the result arrives in
            // the callback below.
            GlideHelper.with(getContext()).asBitmap().noCache().loadObject(new GlideUrlModel(image.getUrl())).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    LogUtils.logDebug("addClippedMoneyPicture" + ReceiptFragment.this);
                    List<Region> regions = invoice.getRegions();
                    // Without any regions, the loaded bitmap is shown as it is.
                    if (resource != null && regions != null && regions.size() > 0) {
                        boolean hasInvoice = false;
                        for (Region region : regions) {
                            // Region names are matched as a substring for totals and as an exact,
                            // case-insensitive name for the invoice outline. Regions that match
                            // neither are ignored.
                            if (region.getName().contains("total")) {
                                addClippedPicture(resource, region);
                                LogUtils.logDebug("addClippedMoneyPicture" + ReceiptFragment.this + " " + region);
                            } else if (region.getName().equalsIgnoreCase("invoice")) {
                                hasInvoice = true;
                                drawInvoiceRect(resource, region);
                            }
                        }
                        // When an invoice region exists, drawInvoiceRect puts the outlined bitmap
                        // into ivPic itself, so the plain bitmap is not set here.
                        if (!hasInvoice) {
                            binding.ivPic.setImageBitmap(resource);
                        }
                    } else {
                        binding.ivPic.setImageBitmap(resource);
                    }
                }
            });
        }

        showExtraFields(invoice.getInvoiceDetails());
    }

    /**
     * Shows total and tax with two decimals. When the invoice currency differs from the user's
     * default currency, the titles also show both amounts converted into the default currency.
     */
    private void updateCurrency(Currency currency) {
        // A null total or tax counts as 0, so the rows show 0.00 instead of staying empty.
        BigDecimal money = BigDecimal.valueOf(invoice.getTotal() != null ? invoice.getTotal() : 0);
        BigDecimal tax = BigDecimal.valueOf(invoice.getTax() != null ? invoice.getTax() : 0);
        binding.roMoney.setSubTitle(String.format(Locale.getDefault(), "%.2f", money));
        binding.roTax.setSubTitle(String.format(Locale.getDefault(), "%.2f", tax));
        UserConfig userConfig = AppSettings.getUserConfig();
        Currency systemDefaultCurrency = userConfig == null ? null : userConfig.getDefaultCurrency();
        if (systemDefaultCurrency != null && currency != null) {
            String title, taxTitle;
            // Each amount is converted as amount × default rate ÷ invoice currency rate, rounded
            // HALF_UP at the scale of the product. For example, a total of 10 with a default rate
            // of 7 and an invoice rate of 1 gives 70, shown as " 70.00" after the default currency
            // mark. An invoice currency rate of zero makes divide throw ArithmeticException.
            if (!systemDefaultCurrency.getCurrencyId().equals(currency.getCurrencyId())) {
                BigDecimal defaultMoney = money.multiply(BigDecimal.valueOf(systemDefaultCurrency.getRate()))
                        .divide(BigDecimal.valueOf(currency.getRate()), RoundingMode.HALF_UP);
                title = ResourceUtils.getFormattedString(R.string.receipt_view_money_with,
                        systemDefaultCurrency.getMark() + String.format(Locale.getDefault(), " %.2f", defaultMoney));
                BigDecimal defaultTax = tax.multiply(BigDecimal.valueOf(systemDefaultCurrency.getRate()))
                        .divide(BigDecimal.valueOf(currency.getRate()), RoundingMode.HALF_UP);
                taxTitle = getString(R.string.receipt_view_tax) + String.format(Locale.getDefault(),
                        " (%s %.2f)", systemDefaultCurrency.getMark(), defaultTax);
            } else {
                title = getString(R.string.receipt_view_money);
                taxTitle = getString(R.string.receipt_view_tax);
            }
            binding.roMoney.setTitle(title);
            // The money hint shows the name of the invoice currency.
            binding.roMoney.setMoneyHint(currency.getName());
            binding.roTax.setTitle(taxTitle);
        } else {
            binding.roMoney.setTitle(R.string.receipt_view_money);
            binding.roMoney.setMoneyHint("");
            binding.roTax.setTitle(R.string.receipt_view_tax);
        }
    }

    /**
     * Draws a red outline with a 20 px stroke directly onto the given bitmap on an IO thread, then
     * shows that same bitmap in ivPic on the main thread. The observable emits once, and forEach
     * subscribes to it.
     */
    private void drawInvoiceRect(Bitmap bitmap, Region region) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            long startTime = System.currentTimeMillis();
            Canvas canvas = new Canvas(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int colorId = ResourceUtils.getColorById(R.color.shader_color_red);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorId);
            paint.setStrokeWidth(20);
            // The parsed array is read as x, y, width, height.
            int[] clipRect = RectParser.parseRect(region.getPoints());
            int clipX = clipRect[0];
            int clipY = clipRect[1];
            int clipW = clipRect[2];
            int clipH = clipRect[3];
            // The outline is drawn only when the right and bottom edges fit inside the bitmap. For
            // example, x 100 plus width 300 fits a 400 px wide bitmap. If the edges do not fit,
            // the bitmap is still emitted and shown, just without an outline.
            if (clipX + clipW <= width && clipY + clipH <= height) {
                canvas.drawRect(clipX, clipY, clipX + clipW, clipY + clipH, paint);
            }
            LogUtils.logDebug("Add invoice rectangle time cost " + (System.currentTimeMillis() - startTime) + " ms ");
            emitter.onNext(bitmap);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).forEach(binding.ivPic::setImageBitmap);
    }

    /**
     * Adds a cropped thumbnail of the region to the ll row, unless a child tagged with an equal
     * region is already there.
     */
    private void addClippedPicture(Bitmap bitmap, Region region) {
        boolean exist = false;
        int size = binding.ll.getChildCount();
        for (int i = 0; i < size; i++) {
            Object tag = binding.ll.getChildAt(i).getTag();
            if (tag != null && tag.equals(region)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            int[] clipRect = RectParser.parseRect(region.getPoints());
            int clipX = clipRect[0];
            int clipY = clipRect[1];
            int clipW = clipRect[2];
            int clipH = clipRect[3];
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The crop rectangle must lie fully inside the bitmap with a non-negative origin,
            // since Bitmap.createBitmap throws IllegalArgumentException otherwise. A region that
            // fails this check gets no thumbnail.
            if (clipX + clipW <= width && clipY + clipH <= height && clipX >= 0 && clipY >= 0) {
                Matrix matrix = new Matrix();
                // Rotation is stored in quarter turns: 1 becomes 90°, and 2 becomes 180°. The true
                // flag passed to createBitmap turns on filtering for the transform.
                matrix.postRotate(region.getRotation() * 90.0F);
                Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, clipX, clipY, clipW, clipH, matrix, true);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(clippedBitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_END);
                // The thumbnail spans the full width at thumbnailHeight, and FIT_END aligns the
                // scaled image to the end of the view.
                LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbnailHeight);
                imageView.setLayoutParams(lp);
                // This tag is what the duplicate check above compares against.
                imageView.setTag(region);
                binding.ll.addView(imageView);
            }
        }
    }

    private int thumbnailHeight;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the input method to show the soft keyboard for the given view.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A null list leaves the current extra views untouched. Any other list rebuilds them from
     * scratch. Fields not marked for display get no view, so validateAndCollect never collects
     * them.
     */
    private void showExtraFields(List<InvoiceFieldFormat> extraFields) {
        if (extraFields != null) {
            binding.llContainer.removeAllViews();
            optionViews.clear();
            for (final InvoiceFieldFormat field : extraFields) {
                if (field.getIsDisplay()) {
                    addOptionView(field);
                }
            }
        }
    }

    /**
     * Adds one ReceiptOption and a 1 px divider, inset 15 dp on each side. How the value is shown
     * and edited depends on the field type.
     */
    private void addOptionView(InvoiceFieldFormat field) {
        final ReceiptOption optionView = new ReceiptOption(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionView.setLayoutParams(lp);
        binding.llContainer.addView(optionView);
        optionViews.add(optionView);

        final View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = DensityUtils.dpToPx(getContext(), 15.0F);
        params.rightMargin = DensityUtils.dpToPx(getContext(), 15.0F);
        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.color.divider_color);
        binding.llContainer.addView(divider);

        optionView.setTitle(field.getAliasName());
        optionView.setTag(field);
        // Date, Time and Datetime values are epoch milliseconds stored as strings. An unparsable
        // value becomes 0, so an empty value shows the epoch start.
        switch (field.getFieldType()) {
            case String:
                LogUtils.logDebug(field.getValue());
                optionView.setSubTitle(field.getValue());
                break;
            case Text:
                LogUtils.logDebug(field.getValue());
                // Text fields can span several lines and hold at most 500 characters.
                optionView.setSingleLine(false);
                optionView.setMaxLength(500);
                optionView.setSubTitle(field.getValue());
                break;
            case Int:
                optionView.setNumeric(true);
                optionView.setSubTitle(field.getValue());
                break;
            case Long:
                optionView.setNumeric(true);
                optionView.setSubTitle(field.getValue());
                break;
            case Double:
                optionView.setNumeric(true);
                // A Double value is reformatted to two decimals: "2.5" shows as "2.50", and an
                // unparsable value shows as "0.00". Under a locale that uses a comma as the
                // decimal mark, the shown text contains a comma, which validateAndCollect turns
                // back into a dot.
                BigDecimal number = new BigDecimal(ValueUtils.parseDoubleOr(field.getValue(), 0));
                optionView.setSubTitle(String.format(Locale.getDefault(), "%.2f", number));
                break;
            // Date-like fields cannot be typed into; tapping them opens a picker, and the picker
            // writes the value.
            case Date:
                optionView.setEditable(false);
                //convert value to date
                optionView.setSubTitle(DateUtils.formatDateIso(new Date(ValueUtils.parseLongOr(field.getValue(),
                        0))));
                optionView.setOnClickListener(v -> showDatePicker(optionView, field));
                break;
            case Time:
                optionView.setEditable(false);
                //convert value to time
                optionView.setSubTitle(DateUtils.formatDate(new Date(ValueUtils.parseLongOr
                        (field.getValue(), 0)), "HH:mm"));
                optionView.setOnClickListener(v -> showTimePicker(optionView, field));
                break;
            case Datetime:
                optionView.setEditable(false);
                optionView.setSubTitle(DateUtils.formatDate(new Date(ValueUtils.parseLongOr
                        (field.getValue(), 0)), "yyyy/MM/dd hh:mm a"));
                // A Datetime tap opens the date picker first, and that picker then chains into the
                // time picker.
                optionView.setOnClickListener(v -> showDatePicker(optionView, field));
                break;
        }
        // editable fields write their text back into the field
        switch (field.getFieldType()) {
            // Typed fields copy their text into the field on every edit made after setup. Picker
            // fields get no watcher because their pickers already write the value.
            case String:
            case Text:
            case Int:
            case Long:
            case Double:
                optionView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (initialized) {
                            dirty = true;
                            field.setValue(s.toString());
                        }
                    }
                });
                break;
            case Date:
                break;
            case Time:
                break;
            case Datetime:
                break;
        }
    }

    private void showDatePicker(ReceiptOption receiptOption, InvoiceFieldFormat field) {
        // The picker starts at the stored date. The month is lowered by 1 because Joda counts
        // months 1–12 while DatePickerDialog counts 0–11, so March (3) becomes 2.
        long millis = ValueUtils.parseLongOr(field.getValue(), 0);
        Date defaultDate = new Date(millis);
        DateTime dateTime = new DateTime(defaultDate);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                (view, year, month, dayOfMonth) -> {
                    // The chosen day is stored as the millis from DateUtils.createDate. For a
                    // Datetime field, the time picker then reads this stored value back, so the
                    // day chosen here is kept and only the hour and minute are added.
                    Date setDate = DateUtils.createDate(year, month, dayOfMonth);
                    field.setValue(String.valueOf(setDate.getTime()));
                    if (field.getFieldType() == InvoiceFieldType.Date) {
                        receiptOption.setSubTitle(DateUtils.formatDateIso(setDate));
                    } else if (field.getFieldType() == InvoiceFieldType.Datetime) {
                        showTimePicker(receiptOption, field);
                    }
                },
                dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        //noinspection ConstantConditions
        datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                ResourceUtils.getStringById(R.string.receipt_view_today),
                (dialogInterface, which) -> {

                });
        // The neutral "today" button only exists once the dialog is shown, so its click handler is
        // replaced after show().
        datePickerDialog.show();
        // Replacing the button's click listener removes the dialog's default dismiss. Pressing
        // "today" therefore moves the picker to today's date and leaves the dialog open for
        // confirmation.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
            DateTime todayDate = new DateTime();
            datePickerDialog.updateDate(todayDate.getYear(), todayDate.getMonthOfYear() - 1, todayDate.getDayOfMonth());
        });
    }

    private void showTimePicker(ReceiptOption receiptOption, InvoiceFieldFormat field) {
        // The picker starts from the stored value in 24-hour mode.
        long millis = ValueUtils.parseLongOr(field.getValue(), 0);
        Date defaultTime = new Date(millis);
        final DateTime dateTime = new DateTime(defaultTime);
        TimePickerDialog dialog = new TimePickerDialog(getContext(),
                (view, hour, minute) -> {
                    // Joda values are immutable, so the with-calls build a new value. It keeps the
                    // stored date, seconds and millis and replaces only the hour and minute.
                    Date setDate = dateTime
                            .withHourOfDay(hour)
                            .withMinuteOfHour(minute)
                            .toDate();
                    field.setValue(String.valueOf(setDate.getTime()));
                    if (field.getFieldType() == InvoiceFieldType.Time) {
                        receiptOption.setSubTitle(DateUtils.formatDate(setDate, "HH:mm"));
                    } else if (field.getFieldType() == InvoiceFieldType.Datetime) {
                        // Datetime labels use a 12-hour clock with an AM/PM marker, while plain
                        // Time labels use 24-hour HH:mm.
                        receiptOption.setSubTitle(DateUtils.formatDate(setDate, "yyyy/MM/dd hh:mm a"));
                    }
                },
                dateTime.getHourOfDay(),
                dateTime.getMinuteOfHour(),
                true);
        dialog.show();
    }

    /**
     * Attaches all view listeners; setupFragment calls it once, after the first refresh.
     */
    private void bindListeners() {
        binding.tvType.setOnClickListener(v -> {
            // The store-name dialog writes the confirmed text into the invoice and redraws the
            // label with the same placeholder rule as refreshInvoiceUI.
            EditDialog dialog = new EditDialog.Builder()
                    .setTitle(ResourceUtils.getStringById(R.string.text_edit))
                    .setText(invoice.getStoreName())
                    .setListener((mDialog, newText, confirmedText) -> {
                        dirty = true;
                        invoice.setStoreName(confirmedText);
                        if (TextUtils.isEmpty(invoice.getStoreName())) {
                            binding.tvType.setText(ResourceUtils.getStringById(R.string.receipt_view_default_store_name));
                            binding.tvType.setTextColor(Color.parseColor("#999999"));
                        } else {
                            binding.tvType.setText(invoice.getStoreName());
                            binding.tvType.setTextColor(Color.parseColor("#222222"));
                        }
                        mDialog.dismiss();
                    })
                    .build();
            dialog.show(getFragmentManagerCompat(), "EDIT");
        });
        binding.ivPic.setOnClickListener(v -> {
            onPictureClicked();
        });
        binding.roDate.setOnClickListener(v -> showInvoiceDatePicker());
        binding.roDate.addTextChangedListener(dirtyWatcher);

        binding.roConsumeType.setOnClickListener(v1 -> {
            EventTracker.create("recognize_consumption_category").send();
            // Request code 18 is handled in onActivityResult, which stores the chosen category.
            SelectCategoryActivity.start(this, 18, invoice.getUserCategory());
        });
        binding.roConsumeType.addTextChangedListener(dirtyWatcher);
        binding.roProject.setOnClickListener(v1 -> pickProject());
        // The project row is disabled when the invoice's project is archived. This is checked
        // once, at binding time.
        binding.roProject.setEnabled(invoice != null && (invoice.getProject() == null || !invoice.getProject().getArchive()));
        // Replaces each comma in the typed total with a dot: "12,5" becomes "12.5". The watcher
        // removes itself around setSubTitle so the rewrite does not trigger it again, then
        // restores the cursor. The total changes only when the text parses as a double, so
        // unparsable text leaves the previous total in place until validateAndCollect.
        TextWatcher moneyWatcher = new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is the cursor position right after the text just inserted, which
                // is where afterTextChanged puts the cursor back after rewriting.
                selectionEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (initialized) {
                    dirty = true;
                }
                if (s.toString().contains(",")) {
                    binding.roMoney.removeTextChangedListener(this);
                    String formattedString = s.toString().replace(',', '.');
                    binding.roMoney.setSubTitle(formattedString);
                    binding.roMoney.addTextChangedListener(this);
                    binding.roMoney.setSubTitleSelection(selectionEnd);
                }
                if (ValueUtils.isDouble(s.toString())) {
                    invoice.setTotal(ValueUtils.parseDoubleOr(s.toString(), 0));
                }
            }
        };
        binding.roMoney.addTextChangedListener(moneyWatcher);

        // Request code 17 returns the chosen currency to onActivityResult.
        binding.roMoney.setOnClickListener(v -> CurrencyActivity.start(this, 17));

        // Applies the same comma rewrite and parse rule as the money watcher, writing the tax
        // instead of the total.
        TextWatcher taxWatcher = new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (initialized) {
                    dirty = true;
                }
                if (s.toString().contains(",")) {
                    binding.roTax.removeTextChangedListener(this);
                    String formattedString = s.toString().replace(',', '.');
                    binding.roTax.setSubTitle(formattedString);
                    binding.roTax.addTextChangedListener(this);
                    binding.roTax.setSubTitleSelection(selectionEnd);
                }
                if (ValueUtils.isDouble(s.toString())) {
                    invoice.setTax(ValueUtils.parseDoubleOr(s.toString(), 0));
                }
            }
        };
        binding.roTax.addTextChangedListener(taxWatcher);

        // The remarks field has two watchers: the shared dirtyWatcher, and a second one that marks
        // the invoice dirty without checking initialized and copies the text into the remarks.
        binding.tvRemarks.addTextChangedListener(dirtyWatcher);
        binding.tvRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dirty = true;
                invoice.setRemarks(s.toString());
            }
        });

        binding.tvRemarks.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EventTracker.create("invoice_remark").send();
            }
        });

        // Toggles the details panel to the opposite of its current visibility.
        binding.tvDetailSwitch.setOnClickListener(v1 -> {
            EventTracker.create("recognize_show_more_detail").send();
            setDetailsVisible(binding.llContainer.getVisibility() == View.GONE);
            EventTracker.create("recognize_showMoreDetail").send();
        });
    }

    /**
     * Sets the panel's visibility and the switch label. The choice is not written back to
     * AppSettings here, so each new fragment starts from the stored value.
     */
    private void setDetailsVisible(boolean visible) {
        binding.llContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvDetailSwitch.setText(visible ? R.string.receipt_view_hide_details : R.string.receipt_view_show_details);
    }


    /**
     * Opens the project picker with the current project. The result comes back under request code
     * 29.
     */
    public void pickProject() {
        EventTracker.create("recognize_invoice_clip").send();
        ContainerActivity.of(ProjectPickerFragment.class)
                .withSerializable("app_fragment_project_picker_arg_project", invoice.getProject())
                .launchFromFragmentForResult(this, 29);
    }

    private void onPictureClicked() {
        // Without an image URL, the button starts a capture. It asks for storage permission, then
        // camera permission, and launches the single shot only after both are granted. The host
        // must be a PermissionActivity. With an image, the button opens the gallery instead.
        if (invoice.getImage() == null || TextUtils.isEmpty(invoice.getImage().getUrl())) {
            fromNewShot = false;
            PermissionHelper.requestStoragePermission((PermissionActivity) getHostActivity(), () -> {
                PermissionHelper.requestCameraPermission((PermissionActivity) getHostActivity(), () -> {
                    TakePhotoActivity.launchSingleShot(this, true);
                    EventTracker.create("invoice_reshooting").send();
                });
            });
        } else {
            GalleryActivity.start(this, invoice);
            EventTracker.create("invoice_bigpicture").send();
        }
    }

    private void showInvoiceDatePicker() {
        EventTracker.create("recognize_invoice_time").send();
        AnalyticsEvents.trackEvent(getHostActivity(), ReceiptEvent.Date);
        // Joda treats a null date as the current time, so an invoice without a date opens the
        // picker at today.
        DateTime dateTime = new DateTime(invoice.getDate());

        ReceiptDatePickerDialog datePicker = ReceiptDatePickerDialog.newInstance((view, year, month, dayOfMonth) -> {
            Date setDate = DateUtils.createDate(year, month, dayOfMonth);
            invoice.setDate(setDate);
            binding.roDate.setSubTitle(DateUtils.formatDateIso(setDate));
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        // Dates after today cannot be picked, and the listener moves the calendar's selection to
        // today's date.
        datePicker.setMaxDate(Calendar.getInstance());
        datePicker.setListener(calendar -> {
            Calendar now = Calendar.getInstance();
            calendar.onDayOfMonthSelected(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
        });

        datePicker.show(getHostActivity().getFragmentManager(), "DATE_PICKER");
    }

    /**
     * Validates and saves without a callback. A failed validation only shows its toast.
     */
    public void saveInvoice() {
        if (!validateAndCollect()) {
            return;
        }
        persistInvoice(null);
    }

    public void saveInvoiceAndNotify(ReceiptFragmentInteraction callback) {
        if (!validateAndCollect()) {
            return;
        }
        persistInvoice(callback);
    }

    /**
     * Does nothing when there is no invoice. Otherwise the project must be non-null, because its
     * name is read for the label.
     */
    public void setProject(Project project) {
        if (invoice != null) {
            dirty = true;
            invoice.setProject(project);
            binding.roProject.setSubTitle(project.getName());
        }
    }

    /**
     * When the new invoice comes from a fresh shot and no replaced invoice is kept yet, the current
     * one is kept as previousInvoice so that saving can delete it. Otherwise previousInvoice stays
     * as it was.
     */
    public void replaceInvoice(Invoice newInvoice) {
        if (fromNewShot && previousInvoice == null) {
            previousInvoice = invoice;
        }
        LogUtils.logDebug(invoice);
        LogUtils.logDebug(newInvoice);
        invoice = newInvoice;
        saved = false;
        dirty = true;
        illegalTipsShowed = false;
        // After the redraw, the host receives the new invoice and any kept previous one.
        refreshInvoiceUI();
        if (getHostActivity() != null) {
            ((CreateCallback) getHostActivity())
                    .onResult(invoice, previousInvoice);
        }
    }

    /**
     * Checks the required fields in order (date, category, total), then copies the view text into
     * the invoice. It returns false at the first problem, after showing a toast. Values written
     * before that problem stay written.
     */
    public boolean validateAndCollect() {
        Date invoiceDate = invoice.getDate();
        // A date of 0 millis counts as missing, just like null.
        if (invoiceDate == null || invoiceDate.getTime() == 0) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_view_date));
            return false;
        }
        UserCategory consumeType = invoice.getUserCategory();
        if (consumeType == null) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_view_type));
            return false;
        }
        // The total is read from the text, not from invoice.getTotal(). Text the watcher could not
        // parse, such as "abc", is stored as 0 through parseDoubleOr.
        String money = binding.roMoney.getSubTitle();
        if (TextUtils.isEmpty(money)) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_view_money));
            return false;
        }
        if (!TextUtils.isEmpty(money)) {
            money = money.replace(',', '.');
        }
        invoice.setTotal(ValueUtils.parseDoubleOr(money, 0));

        String tax = binding.roTax.getSubTitle();
        // Tax is optional. Empty text is stored as 0.
        if (!TextUtils.isEmpty(tax)) {
            tax = tax.replace(',', '.');
        }
        invoice.setTax(ValueUtils.parseDoubleOr(tax, 0));

        String remarks = binding.tvRemarks.getText().toString();
        invoice.setRemarks(TextUtils.isEmpty(remarks) ? "" : remarks);

        // Date-like fields fall to the default branch and are skipped, because their pickers have
        // already set the value.
        for (ReceiptOption optionView : optionViews) {
            InvoiceFieldFormat field = (InvoiceFieldFormat) optionView.getTag();
            switch (field.getFieldType()) {
                case String:
                    field.setValue(optionView.getSubTitle());
                    break;
                case Text:
                    field.setValue(optionView.getSubTitle());
                    break;
                case Int:
                    field.setValue(optionView.getSubTitle());
                    break;
                case Long:
                    // A Long field must parse as a long. Otherwise a toast names the field and
                    // validation stops.
                    if (ValueUtils.isLong(optionView.getSubTitle())) {
                        field.setValue(optionView.getSubTitle());
                    } else {
                        DialogUtils.showToast(ResourceUtils.getFormattedString(R.string.receipt_view_invalid, field.getName()));
                        return false;
                    }
                    break;
                case Double:
                    // Double text is stored with dots in place of commas and is not reformatted.
                    String value = optionView.getSubTitle();
                    if (!TextUtils.isEmpty(value)) {
                        value = value.replace(',', '.');
                    }
                    field.setValue(value);

                    break;
                default:
            }

        }

        LogUtils.logDebug(invoice);
        return true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public Invoice getPreviousInvoice() {
        return previousInvoice;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public Long getInvoiceId() {
        // Returns the kept previous invoice's id whenever one is kept, even if that id is null.
        // Otherwise it returns the current invoice's id, which is null for an unsaved invoice.
        return previousInvoice != null ? previousInvoice.getInvoiceId() : invoice.getInvoiceId() == null ? null : invoice.getInvoiceId();
    }

    public InvoiceUpdateItem buildUpdateItem() {
        // The update item is built by ModelFactory from the current invoice.
        return ModelFactory.getInvoiceUpdateItem(invoice);
    }

    public void reShoot() {
        AnalyticsEvents.trackEvent(getHostActivity(), ReceiptEvent.ReShot);
        EventTracker.create("recognize_reshooting").send();
        TakePhotoActivity.launchSingleShot(this, false);
    }

    /**
     * Starts the delete request for any kept previous invoice, then the save request. The two run
     * independently, so the delete's outcome does not hold back the save.
     */
    private void persistInvoice(ReceiptFragmentInteraction callback) {
        deletePreviousInvoice();
        // Missing parts get fixed defaults: image id 0L, project id null and remarks "". The
        // category must have an id and a currency must be set, or building the request throws.
        UpdateOrCreateInvoice saveRequest = new UpdateOrCreateInvoice(invoice.getInvoiceId(), invoice.getTotal(),
                invoice.getDate(), invoice.getImage() == null ? 0L : invoice.getImage().getId(),
                null, invoice.getStoreName(),
                invoice.getProject() != null ? invoice.getProject().getProjectId() : null,
                invoice.getUserCategory().getId().intValue(),
                invoice.getInvoiceDetails(),
                invoice.getRemarks() == null ? "" : invoice.getRemarks(),
                invoice.getCurrency().getCurrencyId(),
                invoice.getTax());
        viewModel.saveInvoice(saveRequest).observe(this, resource -> {
            if (resource != null) {
                // Only SUCCESS and FAILED are handled; any other status is ignored.
                switch (resource.status) {
                    case SUCCESS:
                        saved = true;
                        dirty = false;
                        DialogUtils.showToast(R.string.receipt_view_save_succeed);
                        // The host's onLoadingChanged receives the save outcome as its boolean.
                        notifyActivitySaved(true);
                        if (callback != null) {
                            callback.onSaveResult(true);
                        }
                        break;
                    case FAILED:
                        notifyActivitySaved(false);
                        DialogUtils.showToast(resource.message);
                        if (callback != null) {
                            callback.onSaveResult(false);
                        }
                        break;
                }
            }
        });
    }

    private void notifyActivitySaved(boolean saved) {
        if (getHostActivity() != null) {
            ((CreateCallback) getHostActivity()).onLoadingChanged(saved);
        }
    }

    /**
     * Runs only when the kept previous invoice has a server id. Success sets previousInvoice to
     * null so later saves do not delete it again. On failure it is kept, and the message is shown.
     */
    private void deletePreviousInvoice() {
        if (previousInvoice != null && previousInvoice.getInvoiceId() != null) {
            viewModel.deleteInvoice(previousInvoice.getInvoiceId()).observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            previousInvoice = null;
                            LogUtils.logDebug("delete success!");
                            break;
                        case FAILED:
                            DialogUtils.showToast(resource.message);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable progress dialog and sends either a file or a sample ticket type for
     * recognition; the callers pass null for the other one. The dialog is dismissed when any
     * result arrives.
     */
    private void recognizeImage(File file, TicketType ticketType) {
        ProgressDialog dialog = DialogUtils.createProgressDialogRes(getContext(), R.string.text_recognizing, false);
        dialog.show();
        viewModel.recognizeInvoice(file, ticketType).observe(this, resource -> {
            DialogUtils.dismissDialog(dialog);
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        assert resource.data != null;
                        // Only the first invoice in the recognized list is used.
                        Invoice invoice = resource.data.getInvoiceList().get(0);
                        // The current project is copied onto the recognized invoice, so
                        // recognition does not drop a project the user already chose.
                        invoice.setProject(this.invoice.getProject());
                        replaceInvoice(invoice);
                        break;
                    case FAILED:
                        DialogUtils.showToast(resource.message);
                        LogUtils.logError(resource.message);
                        // A recognition-limit error code additionally shows its localized text and
                        // opens the purchase screen.
                        if (ErrorMapper.matchesCode(resource.getUdf1(), ErrorCode.ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP)) {
                            DialogUtils.showToast(ErrorMapper.getLocalizedNameById(resource.getUdf1()));
                            ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 17, 18 and 29 match the launches in this class. Codes 27 and 50 are routed
        // by their result code instead.
        switch (requestCode) {
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    // When the result is RESULT_OK, data is expected to be non-null and to carry
                    // the extra.
                    Currency currency = (Currency) data.getSerializableExtra("__result_key_currency");
                    LogUtils.logDebug(currency);
                    invoice.setCurrency(currency);
                    updateCurrency(currency);
                    dirty = true;
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    UserCategory category = (UserCategory) data.getSerializableExtra("__result_category");
                    invoice.setUserCategory(category);
                    binding.roConsumeType.setSubTitle(category.getName());
                    dirty = true;
                }
                break;
            case 27:
                switch (resultCode) {
                    case 51:
                        onSingleFileResult(data);
                        break;
                    case 52:
                        onMultiImagesResult(data);
                        break;
                    case 54:
                        onSampleResult(data);
                        break;
                }
                break;
            case 29:
                if (resultCode == Activity.RESULT_OK) {
                    Project project = (Project) data.getSerializableExtra("__result_bundle_key_project");
                    // Picking the same project id again changes nothing and does not mark the
                    // invoice dirty.
                    if (invoice.getProject() != null && invoice.getProject().getProjectId().equals(project.getProjectId())) {
                        break;
                    }
                    invoice.setProject(project);
                    dirty = true;
                    if (getHostActivity() instanceof CreateCallback) {
                        ((CreateCallback) getHostActivity()).onProjectSelected(project);
                    }
                    // The project is also stored in ProjectHolder, which refreshInvoiceUI falls
                    // back to for invoices that have no project.
                    ProjectHolder.setProject(project);
                    binding.roProject.setSubTitle(project.getName());
                }
                break;
            case 50:
                switch (resultCode) {
                    case 53:
                        // Result code 53 starts a new shot through reShoot.
                        reShoot();
                        break;
                }
                break;
        }
    }

    /**
     * A single file is sent to recognition as it is.
     */
    private void onSingleFileResult(Intent data) {
        File file = (File) data.getSerializableExtra("__extra_single_file");
        fromNewShot = true;
        recognizeImage(file, null);
    }

    private void onMultiImagesResult(Intent data) {
        ArrayList<Uri> images = data.getParcelableArrayListExtra("__extra_images");
        // An empty list does nothing. Otherwise only the first Uri is used: it is compressed into
        // the app's external files directory, and the compressed file is then sent to recognition.
        // Nothing is compressed when that directory is null.
        if (images.size() > 0) {
            fromNewShot = true;

            File externalFilesDirectory = FileHelper.getExternalFilesDirectory(getContext());
            if (externalFilesDirectory != null) {
                final String outputPath = externalFilesDirectory.getPath();

                Uri uri = images.get(0);

                ImageCompressor.with(getContext())
                        .load(FileHelper.getFileFromUri(getContext(), uri))
                        .setFocusAlpha(false)
                        .ignoreBy(100)
                        .setTargetDir(outputPath)
                        .setCompressListener(new CompressCallback() {
                            @Override
                            public void onSuccess(File file) {
                                recognizeImage(file, null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                DialogUtils.showToast(e.getMessage());
                            }
                        }).launch();
            }
        }
    }

    /**
     * A sample gives no file; only its ticket type is sent to recognition.
     */
    private void onSampleResult(Intent data) {
        TicketType ticketType = (TicketType) data.getSerializableExtra("__extra_sample_invoice");
        fromNewShot = true;
        recognizeImage(null, ticketType);
    }

    @Override
    public void onDestroyView() {
        LogUtils.logDebug("====== ReceiptFragment onDestroyView " + invoice);
        // Detaches the root view from any parent still holding it, before the base teardown runs.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug("====== ReceiptFragment onDestroy " + invoice);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in setupFragment, where they take precedence over the
        // arguments.
        outState.putSerializable("__extra_invoice", invoice);
        outState.putSerializable("__extra_previous_invoice", previousInvoice);
        LogUtils.logDebug("====== ReceiptFragment onSaveInstanceState " + invoice);
    }
}
