/*
 * Stores or clears the signed-in user, session and visitor flag in AppSettings; both paths reset
 * the project in ProjectHolder to null.
 */
package com.zaldanor.receipt.common.util;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserSession;
import com.zaldanor.commons.settings.AppSettings;

public class UserSessionUtils {

    public static void saveLoginState(User user, UserSession userSession, boolean isVisitor) {

        AppSettings.saveUser(user);
        AppSettings.saveUserSession(userSession);
        AppSettings.putBoolean("__is_visitor", isVisitor);
        ProjectHolder.setProject(null);
    }

    public static void clearLoginState() {
        AppSettings.saveUserSession((UserSession) null);
        AppSettings.saveUser(null);
        // After sign-out, the state counts as a visitor.
        AppSettings.putBoolean("__is_visitor", true);
        ProjectHolder.setProject(null);

    }
}
