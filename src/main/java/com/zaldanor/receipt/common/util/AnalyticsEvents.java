/*
 * Defines the catalogue of analytics events, with one enum per screen area: bill list, receipt
 * editing, export, profile and main navigation. Each enum implements TrackableEvent, so trackEvent
 * can accept any of them. Every constant carries a trackingName and a label. The interface exposes
 * only the label, so code that needs the trackingName must hold the concrete enum type.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;
import android.text.TextUtils;

public class AnalyticsEvents {

    public static void trackEvent(Context context, TrackableEvent analyticsEvent) {
        if (TextUtils.isEmpty(analyticsEvent.getLabel())) {
        }
    }

    /**
     * Common view of every event enum; each implementation returns the label given to its
     * constructor unchanged.
     */
    public interface TrackableEvent {
        String getLabel();
    }

    /**
     * Bill list events; each tracking name is the constant name with a "Bill_" prefix, e.g.
     * Pull_up is sent as "Bill_Pull_up".
     */
    public enum BillEvent implements TrackableEvent {
        Sort_by_shot_date("Bill_Sort_by_shot_date", ""),
        Sort_by_receipt_date("Bill_Sort_by_receipt_date", ""),
        Payment_type_business("Bill_Payment_type_business", ""),
        Payment_type_personal("Bill_Payment_type_personal", ""),
        Receipt_view("Bill_Receipt_view", ""),
        Receipt_delete("Bill_Receipt_delete", ""),
        Pull_up("Bill_Pull_up", ""),
        Pull_down("Bill_Pull_down", "");

        /**
         * Name passed to the tracker; it is a public field only and is not reachable through
         * TrackableEvent.
         */
        public final String trackingName;
        public final String label;

        BillEvent(String trackingName, String label) {
            this.trackingName = trackingName;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * Receipt events mostly follow the "Receipt_" plus constant name pattern, but Delete_confirm
     * maps to "Receipt_Delete", so look up the string rather than deriving it from the constant
     * name.
     */
    public enum ReceiptEvent implements TrackableEvent {
        Picture("Receipt_Picture", ""),
        Date("Receipt_Date", ""),
        Payment_type_business("Receipt_Payment_type_business", ""),
        Payment_type_personal("Receipt_Payment_type_personal", ""),
        Delete_confirm("Receipt_Delete", ""),
        ReShot("Receipt_ReShot", ""),
        Save("Receipt_Save", ""),
        Comment("Receipt_Comment", ""),
        Back_save("Receipt_Back_save", ""),
        Back_cancel("Receipt_Back_cancel", ""),
        Create_type_single("Receipt_Create_type_single", ""),
        Create_type_multiple("Receipt_Create_type_multiple", ""),
        Create_type_album("Receipt_Create_type_album", ""),
        Create_type_hand_write("Receipt_Create_type_hand_write", ""),
        Switch_details_hide("Receipt_Switch_details_hide", ""),
        Switch_details_show("Receipt_Switch_details_show", ""),
        Multiple_save_combine("Receipt_Multiple_save_combine", ""),
        /**
         * The comma before the semicolon is legal Java and adds no constant.
         */
        Multiple_save_not_combine("Receipt_Multiple_save_not_combine", ""),;

        public final String trackingName;
        public final String label;

        ReceiptEvent(String trackingName, String label) {
            this.trackingName = trackingName;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * Export events; Preview is sent as "Export_review", not "Export_Preview", while the others
     * follow the "Export_" plus constant name pattern.
     */
    public enum ExportEvent implements TrackableEvent{
        Preview("Export_review", ""),
        Export("Export_Export", ""),
        Send("Export_Send", ""),
        Select_all("Export_Select_all", ""),
        Sort_by_shot_date("Export_Sort_by_shot_date", ""),
        Sort_by_receipt_date("Export_Sort_by_receipt_date", ""),
        Payment_type_business("Export_Payment_type_business", ""),
        Payment_type_personal("Export_Payment_type_personal", "");

        public final String trackingName;
        public final String label;

        ExportEvent(String trackingName, String label) {
            this.trackingName = trackingName;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * Profile events all use the "Me_" prefix plus the constant name; like ReceiptEvent, the list
     * ends with a legal trailing comma.
     */
    public enum MeEvent implements TrackableEvent {
        Person_info("Me_Person_info", ""),
        Person_info_avatar("Me_Person_info_avatar", ""),
        Person_info_nick_name("Me_Person_info_nick_name", ""),
        Person_info_phone("Me_Person_info_phone", ""),
        Person_info_wx("Me_Person_info_wx", ""),
        Person_info_email("Me_Person_info_email", ""),
        Person_info_logout("Me_Person_info_logout", ""),
        Login_visitor("Me_Login_visitor", ""),
        Login_user("Me_Login_user", ""),
        Login_wx("Me_Login_wx", ""),
        Logout("Me_Logout", ""),
        Rate("Me_Rate", ""),
        Feedback("Me_Feedback", ""),
        About("Me_About", ""),
        Corporate("Me_Corporate", ""),
        Clear_cache("Me_Clear_cache", ""),;

        public final String trackingName;
        public final String label;

        MeEvent(String trackingName, String label) {
            this.trackingName = trackingName;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }


    /**
     * Main-screen events, each sent as "Main_" plus the constant name, e.g. Shot becomes
     * "Main_Shot".
     */
    public enum MainEvent implements TrackableEvent {
        Bill("Main_Bill", ""),
        Export("Main_Export", ""),
        HandWrite("Main_HandWrite", ""),
        Me("Main_Me", ""),
        Shot("Main_Shot", "");

        public final String trackingName;
        public final String label;

        MainEvent(String trackingName, String label) {
            this.trackingName = trackingName;
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }
}
