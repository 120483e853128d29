/*
 * Formats messages with their call site and writes them to logcat, but only when AppConfig.DEBUG
 * is true; otherwise every call does nothing. Each public method passes a level from 1 to 5 and an
 * optional tag to printLog, which picks the matching android.util.Log method.
 */
package com.zaldanor.receipt.common.util;

import android.util.Log;

import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.receipt.common.config.AppConfig;

import java.util.List;
import java.util.Map;

public class LogUtils {

    private static final boolean isDebugEnabled = AppConfig.DEBUG;
    private static final String logTag = "Receipt";

    public static void logDebug(Object msg) {
        printLog(2, null, msg);
    }

    public static void logInfo(Object msg) {
        printLog(3, null, msg);
    }

    public static void logWarning(Object msg) {
        printLog(4, null, msg);
    }

    public static void logError(Object msg) {
        printLog(5, null, msg);
    }

    public static void logErrorWithTag(String tag, Object msg) {
        printLog(5, tag, msg);
    }

    /**
     * Logs who is signed in: the user's id and name.
     */
    public static void logUser(User user) {
        // A null user is logged with the fixed null-object text; otherwise the id and name are
        // written at info level.
        printLog(3, null, user == null ? null : "User id: " + user.getId() + ", name: " + user.getName());
    }

    // Levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
    private static void printLog(final int logLevel, String customTag, Object obj) {

        if (isDebugEnabled) {
            // Frame 4 is taken as the code that called the public log method. That depth holds
            // only while each public method calls printLog directly, so adding another wrapper
            // layer would shift which location is reported.
            StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
            String fileName = stackArray[4].getFileName();
            String methodName = stackArray[4].getMethodName();
            int lineNumber = stackArray[4].getLineNumber();
            if (customTag == null) {
                customTag = logTag;
            }

            methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

            StringBuilder sb = new StringBuilder();
            sb.append("[ (").append(fileName).append(":").append(lineNumber).append(")#").append(methodName).append(" ] ");
            String logMsg = null;
            // Null gets a fixed text, maps and lists go through the ValueUtils serializers, and
            // anything else uses toString.
            if (obj == null) {
                logMsg = "Log with null Object";
            } else if (obj instanceof Map) {
                logMsg = ValueUtils.serializeMap((Map) obj);
            } else if (obj instanceof List) {
                logMsg = ValueUtils.serializeList((List) obj);
            } else {
                logMsg = obj.toString();
            }

            if (logMsg != null) {
                sb.append(logMsg);
            }
            // print to logcat
            String str = sb.toString();
            // A level outside 1 to 5 falls through to the default branch and prints nothing.
            switch (logLevel) {
                case 2:
                    Log.d(customTag, str);
                    break;
                case 5:
                    Log.e(customTag, str);
                    break;
                case 3:
                    Log.i(customTag, str);
                    break;
                case 1:
                    Log.v(customTag, str);
                    break;
                case 4:
                    Log.w(customTag, str);
                    break;
                default:
                    break;
            }

        }

    }
}
