/*
 * Copies, inspects and deletes files for receipt attachments on Android. It resolves content and
 * document Uris to display names, file paths, MIME types and extensions, and turns a picked image
 * Uri into a JPEG copy in the app's external files directory. createAttachment is the main chain:
 * getDisplayName reads the name, getFileFromUri decodes and re-encodes the image through
 * createExternalFile, generateFileName and saveBitmapToFile, and getFileUri plus
 * getNormalizedMimeType fill the remaining fields. Writes and deletions on external storage first
 * check isExternalStorageWritable, and every member is static.
 */
package com.zaldanor.receipt.common.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.media.BitmapUtils;
import com.zaldanor.receipt.common.media.MediaStoreHelper;
import com.zaldanor.receipt.model.Attachment;
import com.zaldanor.receipt.model.ModelFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FileHelper {

    /**
     * Extension strings without a leading dot; they are public and not final, so any caller can
     * reassign them.
     */
    public static String jpgExtension = "jpg";
    public static String pngExtension = "png";
    public static String webpExtension = "webp";

    /* Checks if external storage is available for read and write */
    private static boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();
        switch (state) {
            case Environment.MEDIA_MOUNTED:
                // We can read and write the media
                mExternalStorageAvailable = mExternalStorageWriteable = true;
                break;
            case Environment.MEDIA_MOUNTED_READ_ONLY:
                // We can only read the media
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
                break;
            default:
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                mExternalStorageAvailable = mExternalStorageWriteable = false;
                break;
        }
        // Both flags are required, so MEDIA_MOUNTED_READ_ONLY sets the available flag but still
        // returns false; only MEDIA_MOUNTED yields true.
        return mExternalStorageWriteable && mExternalStorageAvailable;
    }

    /**
     * Builds a name from the current local time as year, month, day, underscore, hours, minutes,
     * seconds, underscore, milliseconds, followed by the suffix, then runs it through
     * sanitizeFileName. Two calls within the same millisecond with the same suffix produce the
     * same name. A null suffix counts as empty; getFileFromUri passes an extension such as ".jpg",
     * which the sanitizer leaves as it is.
     */
    public static String generateFileName(String suffix) {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String datetime = dateFormat.format(c.getTime());
        suffix = suffix != null ? suffix : "";

        return sanitizeFileName(datetime + suffix);
    }

    /**
     * Util method to retrieve the name of a file from an uri string
     */
    public static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        String displayName = "";

        try {
            // Asks the resolver for the DISPLAY_NAME column only. The result is the first row's
            // name; an empty string if the cursor has no rows or reading it fails (a missing
            // column gives index -1, getString throws, and that is caught and logged); the Uri's
            // last path segment if the resolver returns a null cursor; and null on
            // SecurityException.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        displayName = cursor.getString(columnIndex);
                    }
                } catch (Exception e) {
                    LogUtils.logErrorWithTag("Error managing diskk cache", e);
                }
            } else {
                displayName = uri.getLastPathSegment();
            }
        } catch (SecurityException e) {
            return null;
        } finally {
            // Runs on the SecurityException return path too, so the cursor is closed whichever
            // result is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return displayName;
    }

    /**
     * Decodes first so an already percent-encoded name is not encoded twice, replaces each of the
     * nine characters \ / : * ? " < > | with an underscore, then percent-encodes the result; for
     * example "a:b c" becomes "a_b%20c".
     */
    private static String sanitizeFileName(String resultFileName) {
        char[] forbiddenChar = "\\/:*?\"<>|".toCharArray();
        resultFileName = Uri.decode(resultFileName);
        for (int i = 0; i < forbiddenChar.length; i++) {
            resultFileName = resultFileName.replace(forbiddenChar[i], '_');
        }
        return Uri.encode(resultFileName);
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(final Context context, final Uri uri) {
        String filePath = null;
        if (uri == null) {
            return null;
        }

        // The KitKat check comes first in the condition, so DocumentsContract, which exists from
        // API 19, is only called on devices that have it; that is why the NewApi lint warning is
        // suppressed.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // An external-storage document id has the form volume:relative path. Only the
                // "primary" volume is mapped, e.g. "primary:Download/a.pdf" becomes the external
                // storage directory plus "/Download/a.pdf"; other volumes leave the path null.
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                // Long.parseLong throws if the downloads id is not numeric; the path then stays
                // null.
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // The downloads document id is appended as a numeric row id to the public
                    // downloads content Uri, and the _data column of that row is read.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));

                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    LogUtils.logErrorWithTag("Error retrieving uri path", e);
                }
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                // A media document id has the form type:row id, e.g. "image:42"; the type picks
                // the content Uri through MediaStoreHelper and the id is bound to the "_id=?"
                // selection.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri;
                contentUri = MediaStoreHelper.getInstance().getContentUri(type);

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    static boolean isMediaDocument(Uri uri) {
        // Authority matching is exact and case-sensitive; a null authority gives false, as in the
        // two checks below.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            // Requests only the _data column. Returns null when the cursor is null or empty, and
            // also when any exception occurs, such as getColumnIndexOrThrow throwing because the
            // provider has no _data column; the exception is logged and the cursor is still closed
            // in finally.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
            LogUtils.logErrorWithTag("Error retrieving uri path", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static byte[] getFileBytes(File file) throws IOException, RemoteException {
        // Reads the whole file from offset zero; the length only sizes the initial buffers.
        return readFileBytes(file, 0, (int) file.length());
    }

    private static byte[] readFileBytes(File file, int parcelFileSkipOffset, int parcelFileBytesCount) throws IOException, RemoteException {
        InputStream is = new FileInputStream(file);
        try {
            // copyStreamSkipping reads until end of stream regardless of the count, so the
            // returned array holds everything after the skip offset even if the file grew after
            // its length was taken.
            ByteArrayOutputStream os = new ByteArrayOutputStream(parcelFileBytesCount);
            copyStreamSkipping(parcelFileSkipOffset, parcelFileBytesCount, is, os);
            return os.toByteArray();
        } finally {
            // Closing in finally releases the file handle when the copy throws.
            is.close();
        }
    }

    private static int copyStreamSkipping(long parcelFileDescriptorSeekOffset, int parcelFileDescriptorCount, InputStream is, OutputStream os) throws IOException {
        // A count of 0, as for an empty file, still gets a one-byte buffer, so read() reaches the
        // end of the stream.
        byte[] buffer = new byte[Math.max(parcelFileDescriptorCount, 1)];
        // skip may return fewer bytes than requested; any shortfall is treated as failure and
        // thrown as an unchecked RuntimeException, not as an IOException.
        long skipped = is.skip(parcelFileDescriptorSeekOffset);
        if (skipped != parcelFileDescriptorSeekOffset) {
            throw new RuntimeException(String.format(
                    Locale.getDefault(),
                    "Unable to skip in the input stream actual %d, expected %d",
                    skipped,
                    parcelFileDescriptorSeekOffset));
        }
        int totalReadCount = 0;
        int readCount = 0;
        // The count is only the buffer size, not a limit: reading continues until read returns -1,
        // and the sum of all chunks is returned.
        while ((readCount = is.read(buffer)) != -1) {
            os.write(buffer, 0, readCount);
            totalReadCount += readCount;
        }
        return totalReadCount;
    }

    public static long getFileSize(final File file) {
        long size = 0;
        // A plain file contributes its length and a directory the recursive sum of its entries; a
        // path that is neither, such as one that does not exist, contributes 0.
        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            final File[] fileList = file.listFiles();
            for (final File temp : fileList) {
                size += getFileSize(temp);
            }
        }
        return size;
    }

    public static String formatCacheSize(long size) {
        // Sizes strictly above 1 MiB (1,048,576 bytes) are shown as fractional megabytes, e.g.
        // 3,145,728 gives 3.0. Anything up to and including 1 MiB is shown as whole kilobytes by
        // shifting right 10 bits, so 1,048,576 gives 1024 and 1,500 gives 1.
        if (size > (1 << 20)) {
            return ResourceUtils.getFormattedString(R.string.setting_cache_size_mb, size / 1024d / 1024d);
        }
        return ResourceUtils.getFormattedString(R.string.setting_cache_size_kb, size >> 10);
    }

    /**
     * Get the MIME Type of a file Uri
     *
     * @param context The context
     * @param uri     The file Uri
     * @return The MIME type string, or null if the mime type cannot be identified
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        // The resolver's declared type wins. Only a null or empty type falls back to guessing from
        // the extension in the Uri string, and that lookup yields null when the extension has no
        // known mapping.
        return TextUtils.isEmpty(mimeType) ? getMimeTypeFromUrl(uri.toString()) : mimeType;
    }


    private static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    public static String getNormalizedMimeType(Context context, Uri uri) {
        String mimeType = FileHelper.getMimeType(context, uri);

        return normalizeMimeType(mimeType);
    }

    private static String normalizeMimeType(String mimetype) {
        if (mimetype != null) {
            if (mimetype.contains("image/")) {
                mimetype = "image/jpeg";
            } else if (mimetype.contains("audio/")) {
                mimetype = "audio/amr";
            } else if (mimetype.contains("video/")) {
                mimetype = "video/mp4";
            } else {
                mimetype = "file/*";
            }
        }
        return mimetype;
    }

    private static String getExtensionFromPath(String path) {

        if (TextUtils.isEmpty(path))
            return "";
        String extension = "";

        // The returned extension keeps its dot, e.g. "/sdcard/r.png" gives ".png"; a path without
        // a dot, or an empty or null path, gives "".
        int index = path.lastIndexOf(".");

        if (index != -1)
            extension = path.substring(index, path.length());

        return extension;
    }


    /**
     * Tries three sources in order and stops at the first non-empty one: the extension MimeTypeMap
     * finds in the Uri string, the extension of the resolved file path, then the subtype of the
     * resolved MIME type with a dot prepended, e.g. "image/png" gives ".png". If all three are
     * empty, the result is "".
     */
    public static String getFileExtension(Context context, Uri uri) {
        String url = uri.toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            extension = getExtensionFromPath(getFilePathFromUri(context, uri));
            if (TextUtils.isEmpty(extension)) {
                String mimeType = getMimeType(context, uri);
                if (!TextUtils.isEmpty(mimeType)) {
                    String str = mimeType.split("/")[1];
                    LogUtils.logDebug(mimeType);
                    extension = "." + str;
                } else {
                    extension = "";
                }
            }
        }

        return extension;
    }

    /**
     * The display name is read from the source Uri before copying. When getFileFromUri returns
     * null, for instance because the content is not a decodable image, the attachment from
     * ModelFactory is returned with none of these fields set. The MIME type is normalized from the
     * source Uri, while size, path and Uri describe the JPEG copy.
     */
    public static Attachment createAttachment(Context context, Uri uri) {
        String name = getDisplayName(context, uri);
        File destFile = getFileFromUri(context, uri);
        Attachment attachment = ModelFactory.getAttachment();
        if (null != destFile) {
            attachment.setUri(getFileUri(context, destFile));
            attachment.setMineType(getNormalizedMimeType(context, uri));
            attachment.setName(name);
            attachment.setSize(destFile.length());
            attachment.setPath(destFile.getPath());
        }
        return attachment;
    }

    /* Returns the app's external files directory, or null when external storage is not writable */
    public static File getExternalFilesDirectory(Context context) {
        if (isExternalStorageWritable()) {
            return context.getExternalFilesDir(null);
        } else {
            return null;
        }
    }

    /**
     * Only builds the File object with a generated name under the app's external files directory;
     * nothing exists on disk until something writes to it. Returns null when external storage is
     * not writable.
     */
    public static File createExternalFile(Context context, String suffix) {
        File file = null;
        if (isExternalStorageWritable()) {
            file = new File(context.getExternalFilesDir(null), generateFileName(suffix));
        }
        return file;
    }

    /**
     * Opens the content read-only and decodes it fully into a Bitmap, so only image content can be
     * copied; anything BitmapFactory cannot decode returns null. The copy is always encoded as
     * JPEG, even when the generated name ends in another extension taken from the source.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                if (image == null) {
                    return null;
                }


                // If storage is not writable, createExternalFile returns null; saveBitmapToFile
                // then fails inside its own catch and hands back that null, so this method returns
                // null too.
                File file = FileHelper.createExternalFile(context, FileHelper.getFileExtension(context, uri));
                long t = System.currentTimeMillis();
                file = FileHelper.saveBitmapToFile(file, image, Bitmap.CompressFormat.JPEG);

                Log.i("FileHelper", "writeBitmapToFile lostTime:" + (System.currentTimeMillis() - t));
                return file;

            }
        } catch (Exception e) {
            // Any failure, including a missing or unreadable Uri, is printed and ends in null; the
            // descriptor is closed in finally on every path.
            e.printStackTrace();
        } finally {
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Query the {@link MediaStore.Images} table
     *
     * @param context   A valid context
     * @param imagePath The image file path
     * @return The content Uri of the matching row in the {@link MediaStore.Images.Media} table, or null
     */
    public static Uri getMediaUriFromPath(Context context, String imagePath) {
        Uri result = null;
        Cursor cursor = null;
        try {
            // Looks for an image row whose DATA column exactly equals the given path and builds
            // its content Uri from the first match's _id, e.g. id 17 gives the external images
            // content Uri plus "/17". No match returns null, and query exceptions are not caught
            // here, so they reach the caller.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{imagePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(idIndex);
                result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static File saveBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Quality 100 is the highest setting, and PNG, being lossless, ignores it. The passed
            // file is returned whether or not compressing or writing succeeded, because failures
            // are only printed.
            bitmap.compress(format, 100, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 删除本地文件.
     */
    public static boolean deleteFileAtPath(Context context, String path) {
        boolean delete = false;
        // When external storage is not writable, nothing is deleted and a toast is shown. Children
        // are removed first because File.delete fails on a non-empty directory. The result reports
        // only whether the top-level path itself was deleted, and a missing path returns false.
        if (isExternalStorageWritable()) {
            File file = new File(path);
            if (file.isFile()) {
                delete = file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFileAtPath(context, f.getAbsolutePath());
                }
                delete = file.delete();
            }
        } else {
            DialogUtils.showShortToastRes(R.string.text_files_storage_not_available);
        }
        return delete;
    }

    public static boolean deleteRecursively(File file) {
        // Uses the same depth-first order as deleteFileAtPath but without the storage check or
        // toast; null, or a path that is neither file nor directory, returns false.
        boolean delete = false;
        if (file != null) {
            if (file.isFile()) {
                delete = file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
                delete = file.delete();
            }
        }
        return delete;
    }

    public static Uri getFileUri(Context context, File file) {
        // Above API 23, the app's FileProvider authority is used to share the file through a
        // content Uri; FileProvider throws IllegalArgumentException if the file lies outside the
        // paths configured for it. Older versions get a plain file Uri.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(context, "com.zaldanor.receipt.provider", file) : Uri.fromFile(file);
    }

    public static void rotateImage(File file) {

        long startTime = System.currentTimeMillis();
        try {
            // Loads the whole file into memory, decodes it, rotates it by 90 degrees through
            // BitmapUtils and re-encodes it as JPEG at quality 100, then overwrites the same file.
            // An undecodable file is left unchanged and a toast is shown; read or write errors end
            // in the same toast.
            byte[] bytes = FileHelper.getFileBytes(file);
            Bitmap orgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (orgBitmap == null) {
                DialogUtils.showShortToastRes(R.string.text_files_save_file_failed);
                return;
            }
            Bitmap data = BitmapUtils.rotateBitmap(orgBitmap, 90);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            data.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            LogUtils.logDebug("Rotate cost : " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();
            byte[] outPutFileBytes = baos.toByteArray();
            org.apache.commons.io.FileUtils.writeByteArrayToFile(file, outPutFileBytes);
            LogUtils.logDebug("Write cost : " + (System.currentTimeMillis() - startTime));
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.showShortToastRes(R.string.text_files_save_file_failed);
        } catch (RemoteException e) {
            e.printStackTrace();
            DialogUtils.showShortToastRes(R.string.text_files_save_file_failed);
        }
    }
}
