/*
 * Screen for buying extra seats in one of four pack sizes (1, 3, 5 or 10), built on the shared
 * purchase base class. The selectedSeat LiveData holds the current choice. Tapping a pack item
 * sets it, its observer redraws the check marks, and Continue turns the choice into a product id
 * and calls purchase. When billing product details arrive, onSkuDetailsReceived indexes them by
 * product id before handing on to the base class. The skuDetailsLiveData observer then fills each
 * pack item with its total price, per-user price and discount, read from that index.
 */
package com.zaldanor.receipt.view.vip;

import io.reactivex.Observable;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.android.billingclient.api.SkuDetails;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.databinding.FragmentAddSeatBinding;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSeatFragment extends BasePurchaseFragment<FragmentAddSeatBinding> {

    /**
     * Pack the user has picked; initViews sets it to Seat_5 before the observer is attached, so
     * the third item starts checked.
     */
    private MutableLiveData<PaymentProductType> selectedSeat = new MutableLiveData<>();
    /**
     * Billing product details keyed by SkuDetails.getSku(); calculateDiscount and formatPrice
     * reach entries through getSkuId. A later batch overwrites entries with the same id.
     */
    private Map<String, SkuDetails> skuDetailsById = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_seat;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.selectedSeat.setValue(PaymentProductType.Seat_5);
        ((FragmentAddSeatBinding) this.getBinding()).ivClose.setOnClickListener((v) -> {
            this.requireActivity().finish();
        });
        ((FragmentAddSeatBinding) this.getBinding()).tvContinue.setOnClickListener((v) -> {
            PaymentProductType selectType = (PaymentProductType) this.selectedSeat.getValue();
            // A null choice makes Continue do nothing rather than pass null to getSkuId.
            if (selectType != null) {
                String productId = this.getSkuId(selectType);
                this.purchase(productId);
            }

        });
        // All four items are unchecked first, so at most one ends up checked after each change,
        // and a null or unlisted type leaves none checked.
        this.selectedSeat.observe(this, (seat) -> {
            ((FragmentAddSeatBinding) this.getBinding()).adiFirst.setChecked(false);
            ((FragmentAddSeatBinding) this.getBinding()).adiSecond.setChecked(false);
            ((FragmentAddSeatBinding) this.getBinding()).adiThird.setChecked(false);
            ((FragmentAddSeatBinding) this.getBinding()).adiFourth.setChecked(false);
            if (seat != null) {
                switch (seat) {
                    case Seat_1:
                        ((FragmentAddSeatBinding) this.getBinding()).adiFirst.setChecked(true);
                        break;
                    case Seat_3:
                        ((FragmentAddSeatBinding) this.getBinding()).adiSecond.setChecked(true);
                        break;
                    case Seat_5:
                        ((FragmentAddSeatBinding) this.getBinding()).adiThird.setChecked(true);
                        break;
                    case Seat_10:
                        ((FragmentAddSeatBinding) this.getBinding()).adiFourth.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

        });
        // Runs after onSkuDetailsReceived has filled skuDetailsById, which the discount and per-user
        // price lookups depend on.
        this.skuDetailsLiveData.observe(this, (skuDetails) -> {
            // Skips the fill while detached, because getString inside the helpers needs a context,
            // and when no details have been posted.
            if (this.getContext() != null && skuDetails != null) {
                // The single-seat item gets no discount or per-user price, since it is the
                // baseline the other packs are measured against.
                String defaultPrice = this.getPriceText(PaymentProductType.Seat_1);
                ((FragmentAddSeatBinding) this.getBinding()).adiFirst.setSeatInfo(null, "1", defaultPrice, null);
                String secondPrice = this.getPriceText(PaymentProductType.Seat_3);
                ((FragmentAddSeatBinding) this.getBinding()).adiSecond.setSeatInfo(this.calculateDiscount(PaymentProductType.Seat_3, 3), "3", this.formatPrice(PaymentProductType.Seat_3), secondPrice);
                String thirdPrice = this.getPriceText(PaymentProductType.Seat_5);
                ((FragmentAddSeatBinding) this.getBinding()).adiThird.setSeatInfo(this.calculateDiscount(PaymentProductType.Seat_5, 5), "5", this.formatPrice(PaymentProductType.Seat_5), thirdPrice);
                String fourthPrice = this.getPriceText(PaymentProductType.Seat_10);
                ((FragmentAddSeatBinding) this.getBinding()).adiFourth.setSeatInfo(this.calculateDiscount(PaymentProductType.Seat_10, 10), "10", this.formatPrice(PaymentProductType.Seat_10), fourthPrice);
            }

        });
        ((FragmentAddSeatBinding) this.getBinding()).adiFirst.setOnClickListener((v) -> {
            this.selectedSeat.setValue(PaymentProductType.Seat_1);
        });
        ((FragmentAddSeatBinding) this.getBinding()).adiSecond.setOnClickListener((v) -> {
            this.selectedSeat.setValue(PaymentProductType.Seat_3);
        });
        ((FragmentAddSeatBinding) this.getBinding()).adiThird.setOnClickListener((v) -> {
            this.selectedSeat.setValue(PaymentProductType.Seat_5);
        });
        ((FragmentAddSeatBinding) this.getBinding()).adiFourth.setOnClickListener((v) -> {
            this.selectedSeat.setValue(PaymentProductType.Seat_10);
        });
    }

    @Override
    protected void onSkuDetailsReceived(List<SkuDetails> skuDetails) {
        // Observable.forEach subscribes at once and, on an iterable source, runs synchronously, so
        // the map is complete before super is called.
        Observable.fromIterable(skuDetails).forEach((skuDetail) -> {
            skuDetailsById.put(skuDetail.getSku(), skuDetail);
        });
        super.onSkuDetailsReceived(skuDetails);
    }

    // discount compared with buying the same number of single seats
    private String calculateDiscount(PaymentProductType type, int seatCount) {
        // Computes (1 − packPrice / (singlePrice × seatCount)) × 100, with the product taken in
        // long before the float division, and the int cast truncates toward zero. Example: single
        // seat 2,000,000 micros, 10 seats 15,000,000 micros: 15,000,000 / 20,000,000 = 0.75, 1 −
        // 0.75 = 0.25, giving "25% " followed by the text_off string.
        return (int) ((1.0F - (float) this.skuDetailsById.get(this.getSkuId(type)).getPriceAmountMicros() / (float) (this.skuDetailsById.get(this.getSkuId(PaymentProductType.Seat_1)).getPriceAmountMicros() * seatCount)) * 100.0F) + "% " + this.getString(R.string.text_off);
    }

    // price per user
    private String formatPrice(PaymentProductType type) {
        SkuDetails detail = this.skuDetailsById.get(this.getSkuId(type));
        long priceMicros = detail.getPriceAmountMicros();
        // Divides the pack total by its seat count. Integer division drops leftover micro-units,
        // and Seat_1 and unlisted types keep the full price.
        switch (type) {
            case Seat_1:
                break;
            case Seat_3:
                priceMicros /= 3L;
                break;
            case Seat_5:
                priceMicros /= 5L;
                break;
            case Seat_10:
                priceMicros /= 10L;
                break;
            default:
        }

        // Micros divided by 1E06 give currency units, printed with two decimals. Example: Seat_5
        // at 12,490,000 micros becomes 2,498,000 per user, formatted as 2.50, so the text is the
        // currency code, "$", "2.50", "/" and the text_user string.
        return detail.getPriceCurrencyCode() + "$" + (new DecimalFormat("0.00")).format(priceMicros / 1E06) + "/" + this.getString(R.string.text_user);
    }

    /**
     * Base-class hook that shows the progress bar; hideProgress uses GONE, so the hidden bar takes
     * no layout space.
     */
    @Override
    protected void showProgress() {
        ((FragmentAddSeatBinding) this.getBinding()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        ((FragmentAddSeatBinding) this.getBinding()).progressBar.setVisibility(View.GONE);
    }
}
