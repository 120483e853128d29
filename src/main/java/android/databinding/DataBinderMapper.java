/*
 * Resolves the app's layout resources to their binding classes. A view's tag string, such as
 * "layout/item_receipt_0", goes through getLayoutId to become an R.layout ID. getDataBinder then
 * switches on that ID and returns the result of the matching binding class's static bind(view,
 * component) call. Unmatched input fails quietly: an unknown tag gives 0 and an unknown ID gives
 * null. To be bindable by tag, a layout must therefore appear in both switches and in the imports.
 * Separately, convertBrIdToString turns a small integer into a name from the fixed key array in
 * InnerBrLookup, which is the only static data the class holds.
 */
package android.databinding;

import android.view.View;

import com.zaldanor.receipt.databinding.ActivityCategoryMappingBinding;
import com.zaldanor.receipt.databinding.ActivityContainerBinding;
import com.zaldanor.receipt.databinding.ActivityCreateBinding;
import com.zaldanor.receipt.databinding.ActivityCurrencyBinding;
import com.zaldanor.receipt.databinding.ActivityEditCategoryBinding;
import com.zaldanor.receipt.databinding.ActivityExportBinding;
import com.zaldanor.receipt.databinding.ActivityGalleryBinding;
import com.zaldanor.receipt.databinding.ActivityLoginBinding;
import com.zaldanor.receipt.databinding.ActivityMainBinding;
import com.zaldanor.receipt.databinding.ActivityReceiptViewBinding;
import com.zaldanor.receipt.databinding.ActivitySelectCategoryBinding;
import com.zaldanor.receipt.databinding.ActivityTaskPhotoBinding;
import com.zaldanor.receipt.databinding.DialogCreateCategoryBinding;
import com.zaldanor.receipt.databinding.DialogCurrencyPickerBinding;
import com.zaldanor.receipt.databinding.DialogDeleteAccountBinding;
import com.zaldanor.receipt.databinding.DialogExportToBinding;
import com.zaldanor.receipt.databinding.DialogInviteContactBinding;
import com.zaldanor.receipt.databinding.DialogRatingBinding;
import com.zaldanor.receipt.databinding.DialogShareAppBinding;
import com.zaldanor.receipt.databinding.DialogShareToContactBinding;
import com.zaldanor.receipt.databinding.DialogSubmitRequestBinding;
import com.zaldanor.receipt.databinding.FragmentAboutUsBinding;
import com.zaldanor.receipt.databinding.FragmentAccountBinding;
import com.zaldanor.receipt.databinding.FragmentAccountPickBinding;
import com.zaldanor.receipt.databinding.FragmentAccountingBinding;
import com.zaldanor.receipt.databinding.FragmentAddSeatBinding;
import com.zaldanor.receipt.databinding.FragmentCameraBinding;
import com.zaldanor.receipt.databinding.FragmentChangeEmailBinding;
import com.zaldanor.receipt.databinding.FragmentChangePasswordBinding;
import com.zaldanor.receipt.databinding.FragmentCommonWebBinding;
import com.zaldanor.receipt.databinding.FragmentContactAddBinding;
import com.zaldanor.receipt.databinding.FragmentContactBinding;
import com.zaldanor.receipt.databinding.FragmentCorporateBinding;
import com.zaldanor.receipt.databinding.FragmentDataManagementBinding;
import com.zaldanor.receipt.databinding.FragmentEmailInputBinding;
import com.zaldanor.receipt.databinding.FragmentExportByMailBinding;
import com.zaldanor.receipt.databinding.FragmentExportEditBinding;
import com.zaldanor.receipt.databinding.FragmentExportPreviewBinding;
import com.zaldanor.receipt.databinding.FragmentFeedbackBinding;
import com.zaldanor.receipt.databinding.FragmentGroupMemberBinding;
import com.zaldanor.receipt.databinding.FragmentInvoiceListBinding;
import com.zaldanor.receipt.databinding.FragmentInvoicesBinding;
import com.zaldanor.receipt.databinding.FragmentMainBinding;
import com.zaldanor.receipt.databinding.FragmentPasswordInputBinding;
import com.zaldanor.receipt.databinding.FragmentPasswordResetBinding;
import com.zaldanor.receipt.databinding.FragmentPersonInfoBinding;
import com.zaldanor.receipt.databinding.FragmentPrivacyPolicy2Binding;
import com.zaldanor.receipt.databinding.FragmentPrivacyPolicyBinding;
import com.zaldanor.receipt.databinding.FragmentProjectBinding;
import com.zaldanor.receipt.databinding.FragmentProjectCreateBinding;
import com.zaldanor.receipt.databinding.FragmentProjectListBinding;
import com.zaldanor.receipt.databinding.FragmentProjectPickerBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseBBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseCBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseEnterpriseBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseTransBinding;
import com.zaldanor.receipt.databinding.FragmentPurchaseUpgradeBinding;
import com.zaldanor.receipt.databinding.FragmentQbConfigBinding;
import com.zaldanor.receipt.databinding.FragmentQbDashboardBinding;
import com.zaldanor.receipt.databinding.FragmentQbWebViewBinding;
import com.zaldanor.receipt.databinding.FragmentReceiptBinding;
import com.zaldanor.receipt.databinding.FragmentSettingsBinding;
import com.zaldanor.receipt.databinding.FragmentSortFieldBinding;
import com.zaldanor.receipt.databinding.FragmentTermServiceBinding;
import com.zaldanor.receipt.databinding.FragmentVerifyCodeBinding;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseA1Binding;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseD1Binding;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseD2Binding;
import com.zaldanor.receipt.databinding.ItemProjectBinding;
import com.zaldanor.receipt.databinding.ItemReceiptBinding;
import com.zaldanor.receipt.databinding.ItemSectionTitleBinding;
import com.zaldanor.receipt.databinding.LayoutCameraBottomBinding;
import com.zaldanor.receipt.databinding.LayoutOfflineBinding;
import com.zaldanor.receipt.databinding.LayoutShowcaseDetailProjectBinding;
import com.zaldanor.receipt.databinding.LayoutShowcaseMainExportBinding;
import com.zaldanor.receipt.databinding.LayoutShowcaseMainProjectBinding;
import com.zaldanor.receipt.databinding.LayoutShowcaseMainShotBinding;
import com.zaldanor.receipt.databinding.LayoutShowcasePhotoSampleBinding;
import com.zaldanor.receipt.databinding.LayoutShowcasePhotoSwitchBinding;
import com.zaldanor.receipt.databinding.WidgetAccountMenuItemBinding;
import com.zaldanor.receipt.databinding.WidgetBottomAdBinding;
import com.zaldanor.receipt.databinding.WidgetBottomToolbarBinding;
import com.zaldanor.receipt.databinding.WidgetNormalToolbarBinding;
import com.zaldanor.receipt.databinding.WidgetPremiumItemBinding;
import com.zaldanor.receipt.databinding.WidgetReceiptOptionBinding;

/**
 * Enables binding lookup based on layout ID.
 * <p>
 * This class finds the correct generated Binding class for the given layout ID and then returns an
 * instance of it.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;
  /**
   * No fields are set and the class holds no instance state, so any instance gives the same
   * answers. Each method's result depends only on its arguments and on the static key array.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by exact integer match on layoutId and returns whatever that class's
   * static bind produces for the given root view and component. Case labels must be compile-time
   * constants, so every R.layout field used here has to be one, and two layouts sharing a value
   * would stop the switch from compiling. For example, a layoutId equal to R.layout.item_receipt
   * calls ItemReceiptBinding.bind(view, bindingComponent). Any ID with no case returns null, so
   * callers must check for null before using the result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Cases run alphabetically by layout name, but order has no effect on the result. The labels
    // are distinct and every case returns, so no case falls through into the next.
    switch(layoutId) {
      case com.zaldanor.receipt.R.layout.activity_category_mapping:
        // The bind call takes the view first and the component second, which is the reverse of
        // this method's own parameter order.
        return ActivityCategoryMappingBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_container:
        return ActivityContainerBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_create:
        return ActivityCreateBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_currency:
        return ActivityCurrencyBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_edit_category:
        return ActivityEditCategoryBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_export:
        return ActivityExportBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_gallery:
        return ActivityGalleryBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_main:
        return ActivityMainBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_receipt_view:
        return ActivityReceiptViewBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_select_category:
        return ActivitySelectCategoryBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.activity_task_photo:
        return ActivityTaskPhotoBinding.bind(view, bindingComponent);
      // Dialog layouts are matched exactly like activity layouts. The switch keys only on the
      // integer ID, so whether the view came from a dialog or an activity plays no part in which
      // binding is chosen.
      case com.zaldanor.receipt.R.layout.dialog_create_category:
        return DialogCreateCategoryBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_currency_picker:
        return DialogCurrencyPickerBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_delete_account:
        return DialogDeleteAccountBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_export_to:
        return DialogExportToBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_invite_contact:
        return DialogInviteContactBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_rating:
        return DialogRatingBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_share_app:
        return DialogShareAppBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_share_to_contact:
        return DialogShareToContactBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.dialog_submit_request:
        return DialogSubmitRequestBinding.bind(view, bindingComponent);
      // A fragment layout reaches its binding only if its R.layout ID has a case here, whatever
      // class inflated it. A layout without a case gets null even if its binding class is imported
      // above.
      case com.zaldanor.receipt.R.layout.fragment_about_us:
        return FragmentAboutUsBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_account:
        return FragmentAccountBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_account_pick:
        return FragmentAccountPickBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_accounting:
        return FragmentAccountingBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_add_seat:
        return FragmentAddSeatBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_camera:
        return FragmentCameraBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_change_email:
        return FragmentChangeEmailBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_change_password:
        return FragmentChangePasswordBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_common_web:
        return FragmentCommonWebBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_contact:
        return FragmentContactBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_contact_add:
        return FragmentContactAddBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_corporate:
        return FragmentCorporateBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_data_management:
        return FragmentDataManagementBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_email_input:
        return FragmentEmailInputBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_export_by_mail:
        return FragmentExportByMailBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_export_edit:
        return FragmentExportEditBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_export_preview:
        return FragmentExportPreviewBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_feedback:
        return FragmentFeedbackBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_group_member:
        return FragmentGroupMemberBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_invoice_list:
        return FragmentInvoiceListBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_invoices:
        return FragmentInvoicesBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_main:
        return FragmentMainBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_password_input:
        return FragmentPasswordInputBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_password_reset:
        return FragmentPasswordResetBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_person_info:
        return FragmentPersonInfoBinding.bind(view, bindingComponent);
      // fragment_privacy_policy and fragment_privacy_policy2 are separate resources with separate
      // IDs, so each reaches its own binding class. The case order here differs from the import
      // order, which has no effect on lookup.
      case com.zaldanor.receipt.R.layout.fragment_privacy_policy:
        return FragmentPrivacyPolicyBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_privacy_policy2:
        return FragmentPrivacyPolicy2Binding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_project:
        return FragmentProjectBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_project_create:
        return FragmentProjectCreateBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_project_list:
        return FragmentProjectListBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_project_picker:
        return FragmentProjectPickerBinding.bind(view, bindingComponent);
      // The purchase variants map one to one. R.layout.fragment_purchase_b yields
      // FragmentPurchaseBBinding, not FragmentPurchaseBinding; the case label alone picks the
      // class, with no fallback to a shared base layout.
      case com.zaldanor.receipt.R.layout.fragment_purchase:
        return FragmentPurchaseBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_purchase_b:
        return FragmentPurchaseBBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_purchase_c:
        return FragmentPurchaseCBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_purchase_enterprise:
        return FragmentPurchaseEnterpriseBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_purchase_trans:
        return FragmentPurchaseTransBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_purchase_upgrade:
        return FragmentPurchaseUpgradeBinding.bind(view, bindingComponent);
      // Deleting a layout resource removes its R.layout field, so this class stops compiling until
      // that layout's import, its case here and its tag case in getLayoutId are all removed
      // together.
      case com.zaldanor.receipt.R.layout.fragment_qb_config:
        return FragmentQbConfigBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_qb_dashboard:
        return FragmentQbDashboardBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_qb_web_view:
        return FragmentQbWebViewBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_receipt:
        return FragmentReceiptBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_settings:
        return FragmentSettingsBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_sort_field:
        return FragmentSortFieldBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_term_service:
        return FragmentTermServiceBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_verify_code:
        return FragmentVerifyCodeBinding.bind(view, bindingComponent);
      // Each VIP purchase layout has its own case. Adding another variant needs a new import, a
      // case here and a tag case in getLayoutId. Without the tag case, a lookup by tag for it
      // returns 0, and getDataBinder then returns null.
      case com.zaldanor.receipt.R.layout.fragment_vip_purchase_a1:
        return FragmentVipPurchaseA1Binding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_vip_purchase_d1:
        return FragmentVipPurchaseD1Binding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.fragment_vip_purchase_d2:
        return FragmentVipPurchaseD2Binding.bind(view, bindingComponent);
      // This class keeps no cache keyed by view or ID. Repeated calls with the same view and
      // layout go to bind again each time, and the caller gets back whatever bind returns on that
      // call.
      case com.zaldanor.receipt.R.layout.item_project:
        return ItemProjectBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.item_receipt:
        return ItemReceiptBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.item_section_title:
        return ItemSectionTitleBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_camera_bottom:
        return LayoutCameraBottomBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_offline:
        return LayoutOfflineBinding.bind(view, bindingComponent);
      // Each showcase layout needs its own case. The switch does no prefix or family matching on
      // names, so a new showcase layout is not covered by its neighbours.
      case com.zaldanor.receipt.R.layout.layout_showcase_detail_project:
        return LayoutShowcaseDetailProjectBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_showcase_main_export:
        return LayoutShowcaseMainExportBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_showcase_main_project:
        return LayoutShowcaseMainProjectBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_showcase_main_shot:
        return LayoutShowcaseMainShotBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_showcase_photo_sample:
        return LayoutShowcasePhotoSampleBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.layout_showcase_photo_switch:
        return LayoutShowcasePhotoSwitchBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.widget_account_menu_item:
        return WidgetAccountMenuItemBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.widget_bottom_ad:
        return WidgetBottomAdBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.widget_bottom_toolbar:
        return WidgetBottomToolbarBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.widget_normal_toolbar:
        return WidgetNormalToolbarBinding.bind(view, bindingComponent);
      case com.zaldanor.receipt.R.layout.widget_premium_item:
        return WidgetPremiumItemBinding.bind(view, bindingComponent);
      // This is the last case. A layoutId not matched by this point drops to the null return
      // below.
      case com.zaldanor.receipt.R.layout.widget_receipt_option:
        return WidgetReceiptOptionBinding.bind(view, bindingComponent);
    }
    // Reached for any ID with no case, including the 0 that getLayoutId returns for an unknown or
    // null tag. Android resource IDs are never 0, so chaining getLayoutId into this method yields
    // null whenever the tag did not match.
    return null;
  }

  /**
   * Overload for binding from an array of root views. It ignores all its arguments and returns
   * null for every input, including a null or empty array, so a caller taking this path gets no
   * binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Maps a view tag to its layout ID by exact, case-sensitive string match. Every recognised tag
   * has the form "layout/<name>_0". For example, "layout/fragment_main_0" returns
   * R.layout.fragment_main. "layout/fragment_main_1", "fragment_main_0" or a tag with different
   * letter case returns 0. The result is meant as input to getDataBinder, whose switch covers the
   * same set of layouts.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so null must be turned into 0
    // before the switch is reached.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hash and then equals, so the unsorted case order here does not
    // change any result. Only the "_0" suffix is recognised; a tag ending in any other number
    // falls to the 0 return.
    switch(tag) {
      case "layout/fragment_invoice_list_0":
        return com.zaldanor.receipt.R.layout.fragment_invoice_list;
      case "layout/layout_showcase_photo_switch_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_photo_switch;
      // Matching is whole-string, not by prefix. "layout/fragment_purchase_b_0" maps only to
      // fragment_purchase_b, while "layout/fragment_purchase_0" further down maps to
      // fragment_purchase.
      case "layout/fragment_purchase_b_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase_b;
      case "layout/fragment_purchase_c_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase_c;
      case "layout/widget_bottom_toolbar_0":
        return com.zaldanor.receipt.R.layout.widget_bottom_toolbar;
      case "layout/fragment_project_list_0":
        return com.zaldanor.receipt.R.layout.fragment_project_list;
      case "layout/fragment_account_pick_0":
        return com.zaldanor.receipt.R.layout.fragment_account_pick;
      case "layout/fragment_contact_0":
        return com.zaldanor.receipt.R.layout.fragment_contact;
      case "layout/fragment_about_us_0":
        return com.zaldanor.receipt.R.layout.fragment_about_us;
      case "layout/dialog_share_to_contact_0":
        return com.zaldanor.receipt.R.layout.dialog_share_to_contact;
      case "layout/fragment_group_member_0":
        return com.zaldanor.receipt.R.layout.fragment_group_member;
      case "layout/fragment_privacy_policy_0":
        return com.zaldanor.receipt.R.layout.fragment_privacy_policy;
      case "layout/dialog_export_to_0":
        return com.zaldanor.receipt.R.layout.dialog_export_to;
      case "layout/activity_select_category_0":
        return com.zaldanor.receipt.R.layout.activity_select_category;
      case "layout/activity_currency_0":
        return com.zaldanor.receipt.R.layout.activity_currency;
      case "layout/widget_premium_item_0":
        return com.zaldanor.receipt.R.layout.widget_premium_item;
      case "layout/fragment_export_edit_0":
        return com.zaldanor.receipt.R.layout.fragment_export_edit;
      case "layout/item_project_0":
        return com.zaldanor.receipt.R.layout.item_project;
      case "layout/fragment_invoices_0":
        return com.zaldanor.receipt.R.layout.fragment_invoices;
      case "layout/fragment_contact_add_0":
        return com.zaldanor.receipt.R.layout.fragment_contact_add;
      case "layout/fragment_change_password_0":
        return com.zaldanor.receipt.R.layout.fragment_change_password;
      case "layout/fragment_add_seat_0":
        return com.zaldanor.receipt.R.layout.fragment_add_seat;
      case "layout/widget_bottom_ad_0":
        return com.zaldanor.receipt.R.layout.widget_bottom_ad;
      case "layout/item_section_title_0":
        return com.zaldanor.receipt.R.layout.item_section_title;
      case "layout/fragment_vip_purchase_a1_0":
        return com.zaldanor.receipt.R.layout.fragment_vip_purchase_a1;
      case "layout/fragment_vip_purchase_d1_0":
        return com.zaldanor.receipt.R.layout.fragment_vip_purchase_d1;
      case "layout/fragment_vip_purchase_d2_0":
        return com.zaldanor.receipt.R.layout.fragment_vip_purchase_d2;
      case "layout/fragment_main_0":
        return com.zaldanor.receipt.R.layout.fragment_main;
      case "layout/fragment_project_picker_0":
        return com.zaldanor.receipt.R.layout.fragment_project_picker;
      case "layout/dialog_currency_picker_0":
        return com.zaldanor.receipt.R.layout.dialog_currency_picker;
      case "layout/fragment_corporate_0":
        return com.zaldanor.receipt.R.layout.fragment_corporate;
      case "layout/fragment_qb_dashboard_0":
        return com.zaldanor.receipt.R.layout.fragment_qb_dashboard;
      case "layout/widget_account_menu_item_0":
        return com.zaldanor.receipt.R.layout.widget_account_menu_item;
      case "layout/fragment_purchase_enterprise_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase_enterprise;
      case "layout/fragment_receipt_0":
        return com.zaldanor.receipt.R.layout.fragment_receipt;
      case "layout/layout_showcase_main_export_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_main_export;
      case "layout/widget_normal_toolbar_0":
        return com.zaldanor.receipt.R.layout.widget_normal_toolbar;
      case "layout/activity_task_photo_0":
        return com.zaldanor.receipt.R.layout.activity_task_photo;
      case "layout/dialog_delete_account_0":
        return com.zaldanor.receipt.R.layout.dialog_delete_account;
      case "layout/fragment_purchase_trans_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase_trans;
      case "layout/widget_receipt_option_0":
        return com.zaldanor.receipt.R.layout.widget_receipt_option;
      case "layout/fragment_export_preview_0":
        return com.zaldanor.receipt.R.layout.fragment_export_preview;
      case "layout/activity_login_0":
        return com.zaldanor.receipt.R.layout.activity_login;
      case "layout/dialog_create_category_0":
        return com.zaldanor.receipt.R.layout.dialog_create_category;
      case "layout/fragment_purchase_upgrade_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase_upgrade;
      case "layout/layout_showcase_photo_sample_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_photo_sample;
      case "layout/fragment_email_input_0":
        return com.zaldanor.receipt.R.layout.fragment_email_input;
      case "layout/layout_offline_0":
        return com.zaldanor.receipt.R.layout.layout_offline;
      case "layout/item_receipt_0":
        return com.zaldanor.receipt.R.layout.item_receipt;
      case "layout/activity_container_0":
        return com.zaldanor.receipt.R.layout.activity_container;
      case "layout/fragment_common_web_0":
        return com.zaldanor.receipt.R.layout.fragment_common_web;
      case "layout/activity_main_0":
        return com.zaldanor.receipt.R.layout.activity_main;
      case "layout/activity_category_mapping_0":
        return com.zaldanor.receipt.R.layout.activity_category_mapping;
      case "layout/layout_showcase_main_shot_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_main_shot;
      case "layout/layout_showcase_detail_project_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_detail_project;
      case "layout/activity_edit_category_0":
        return com.zaldanor.receipt.R.layout.activity_edit_category;
      case "layout/fragment_person_info_0":
        return com.zaldanor.receipt.R.layout.fragment_person_info;
      case "layout/fragment_password_reset_0":
        return com.zaldanor.receipt.R.layout.fragment_password_reset;
      case "layout/dialog_share_app_0":
        return com.zaldanor.receipt.R.layout.dialog_share_app;
      case "layout/layout_showcase_main_project_0":
        return com.zaldanor.receipt.R.layout.layout_showcase_main_project;
      case "layout/fragment_qb_config_0":
        return com.zaldanor.receipt.R.layout.fragment_qb_config;
      case "layout/fragment_qb_web_view_0":
        return com.zaldanor.receipt.R.layout.fragment_qb_web_view;
      case "layout/fragment_accounting_0":
        return com.zaldanor.receipt.R.layout.fragment_accounting;
      case "layout/activity_create_0":
        return com.zaldanor.receipt.R.layout.activity_create;
      case "layout/fragment_settings_0":
        return com.zaldanor.receipt.R.layout.fragment_settings;
      case "layout/fragment_account_0":
        return com.zaldanor.receipt.R.layout.fragment_account;
      case "layout/fragment_term_service_0":
        return com.zaldanor.receipt.R.layout.fragment_term_service;
      // "layout/fragment_privacy_policy2_0" and "layout/fragment_privacy_policy_0" differ by one
      // character and are separate cases. Neither tag can match the other's layout.
      case "layout/fragment_privacy_policy2_0":
        return com.zaldanor.receipt.R.layout.fragment_privacy_policy2;
      case "layout/fragment_data_management_0":
        return com.zaldanor.receipt.R.layout.fragment_data_management;
      case "layout/dialog_rating_0":
        return com.zaldanor.receipt.R.layout.dialog_rating;
      case "layout/fragment_sort_field_0":
        return com.zaldanor.receipt.R.layout.fragment_sort_field;
      case "layout/dialog_invite_contact_0":
        return com.zaldanor.receipt.R.layout.dialog_invite_contact;
      case "layout/dialog_submit_request_0":
        return com.zaldanor.receipt.R.layout.dialog_submit_request;
      case "layout/fragment_purchase_0":
        return com.zaldanor.receipt.R.layout.fragment_purchase;
      case "layout/fragment_export_by_mail_0":
        return com.zaldanor.receipt.R.layout.fragment_export_by_mail;
      case "layout/activity_export_0":
        return com.zaldanor.receipt.R.layout.activity_export;
      case "layout/fragment_camera_0":
        return com.zaldanor.receipt.R.layout.fragment_camera;
      case "layout/fragment_project_create_0":
        return com.zaldanor.receipt.R.layout.fragment_project_create;
      case "layout/activity_receipt_view_0":
        return com.zaldanor.receipt.R.layout.activity_receipt_view;
      case "layout/layout_camera_bottom_0":
        return com.zaldanor.receipt.R.layout.layout_camera_bottom;
      case "layout/activity_gallery_0":
        return com.zaldanor.receipt.R.layout.activity_gallery;
      case "layout/fragment_feedback_0":
        return com.zaldanor.receipt.R.layout.fragment_feedback;
      case "layout/fragment_password_input_0":
        return com.zaldanor.receipt.R.layout.fragment_password_input;
      case "layout/fragment_verify_code_0":
        return com.zaldanor.receipt.R.layout.fragment_verify_code;
      case "layout/fragment_project_0":
        return com.zaldanor.receipt.R.layout.fragment_project;
      case "layout/fragment_change_email_0":
        return com.zaldanor.receipt.R.layout.fragment_change_email;
    }
    // 0 is returned for any tag with no case. It matches no layout in getDataBinder, so binding by
    // an unknown tag ends in null rather than an exception.
    return 0;
  }

  /**
   * Returns the name stored at position localId in InnerBrLookup.sKeys, so an ID means nothing
   * apart from its index in that array. Worked examples: 0 gives "_all", 4 gives "nameLength" and
   * 5 gives "twitter". Both -1 and 6 fail the range check and give null.
   */
  String convertBrIdToString(int localId) {
    // Checks both bounds so that a negative or too-large ID returns null instead of throwing
    // ArrayIndexOutOfBoundsException. With six keys, the valid range is 0 to 5 inclusive.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    // Callers must handle null here, because any ID outside the key array's range lands on this
    // line.
    return null;
  }

  /**
   * Nested holder for the key array. Java initialises it on first access, which here is the first
   * call to convertBrIdToString. Its static field is shared by every DataBinderMapper instance.
   */
  private static class InnerBrLookup {
    /**
     * The position of each entry is its ID. "_all" sits at 0 and the other names follow
     * alphabetically. Inserting or reordering an entry shifts every later ID, changing what
     * convertBrIdToString returns for each of them.
     */
    static String[] sKeys = new String[]{
        "_all", 
        "email", 
        "facebook", 
        "instagram", 
        "nameLength", 
        "twitter"};
  }
}
