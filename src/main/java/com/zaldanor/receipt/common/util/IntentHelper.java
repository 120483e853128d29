/*
 * Opens external apps for email, a messaging web link, arbitrary URLs and the app's store page,
 * and shows a short toast when nothing can handle the request. sendEmail, openUrl and openAppStore
 * check resolvability with isIntentResolvable before starting an activity, while openWhatsApp
 * starts directly and relies on catching the failure.
 */
package com.zaldanor.receipt.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;

import java.util.List;

public class IntentHelper {


    public static void sendEmail(Context context, String emailAddress, String subject, String content) {

        // ACTION_SENDTO with a mailto Uri limits handlers to email apps. If no email app is
        // present, the address is copied to the clipboard so the user can still paste it
        // elsewhere.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        if (isIntentResolvable(context, sendIntent, null)) {
            context.startActivity(sendIntent);
        } else {

            ResourceUtils.copyToClipboard(context, emailAddress);
            DialogUtils.showShortToastRes(R.string.text_email_app_not_found);

        }
    }

    public static void openWhatsApp(Context context, String contactNumber) {

        try {

            String toNumber = contactNumber;
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);

            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber));
            // Any exception from startActivity, such as no app able to view the link, ends in the
            // toast instead of propagating.
            context.startActivity(sendIntent);
        } catch (Exception e) {
            DialogUtils.showShortToastRes(R.string.text_failed_to_resolve_intent);

        }
    }

    public static void openUrl(Context context, String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));

        if (isIntentResolvable(context, intent, null)) {
            context.startActivity(intent);
        } else {

            DialogUtils.showShortToastRes(R.string.text_failed_to_resolve_intent);
        }
    }

    /**
     * Checks whether any activity can handle the intent. The permissions are not checked.
     */
    public static boolean isIntentResolvable(Context context, Intent intent, String[] permissions) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity requires for an implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() <= 0) {

            return false;
        }
        return true;
    }

    public static void openAppStore(Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaldanor.receipt"));
        Intent secondIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zaldanor.receipt"));

        try {
            // The market scheme is preferred and the web store page is the fallback; the catch
            // still covers a handler disappearing between the check and startActivity.
            if (isIntentResolvable(context, intent, null)) {
                context.startActivity(intent);
            } else if (isIntentResolvable(context, secondIntent, null)) {
                context.startActivity(secondIntent);

            } else {
                DialogUtils.showShortToastRes(R.string.text_failed_to_resolve_intent);
            }
        } catch (ActivityNotFoundException anfe) {

            DialogUtils.showShortToastRes(R.string.text_failed_to_resolve_intent);

        }
    }
}
