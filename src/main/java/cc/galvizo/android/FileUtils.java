/*
 * Static helpers for Android file work: creating files and directories, reading text, writing
 * text, bytes, streams and PNG bitmaps, copying, deleting and checking files. The text readers
 * join lines with "\n" and return null on failure. ensureFileExists builds on ensureDirectory,
 * which uses deleteRecursively to clear a plain file standing where a directory is wanted. The
 * stream writers share closeQuietly, so a true result from them also means every close succeeded.
 */
package cc.galvizo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public abstract class FileUtils {

    public static Uri scanDownloadFile(Context context, String filename) {
        Uri result = null;
        try {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File downloadFile = new File(downloadDir, filename);
            if (downloadFile.exists()) {
                MediaScannerConnection.scanFile(context, new String[]{downloadFile.getAbsolutePath()}, null, null);
                Uri downloadFileUri = Uri.fromFile(downloadFile);
                result = downloadFileUri;
            }
        } catch (Throwable t) {
            Logger.error("FileUtils", "File path access failed: " + t.getMessage());
        }
        return result;
    }

    /**
     * Creates missing parent directories, then replaces anything that isn't a regular file (an
     * absent path or a directory) with a new empty file; a createNewFile failure propagates as
     * IOException.
     */
    public static File ensureFileExists(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            ensureDirectory(file.getParent());
        }
        if (!file.isFile()) {
            file.delete();
            file.createNewFile();
        }
        return file;
    }

    /**
     * Creates path with its parents, first removing an existing non-directory through
     * deleteRecursively. The File is returned whether or not mkdirs succeeded.
     */
    public static File ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            deleteRecursively(file);
            file.mkdirs();
        }
        return file;
    }

    /**
     * Reads the Uri's content through the ContentResolver and joins lines with "\n" without a
     * trailing one, so "a\nb\n" becomes "a\nb". Open or read failures are logged and return null.
     */
    public static String readTextFromUri(Context context, Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            String separator = "";
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(separator).append(line);
                separator = "\n";
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            Logger.error("FileUtils", "读取文件失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the reader's lines joined by "\n", or null on IOException. Closing the
     * BufferedReader in finally also closes the given reader.
     */
    public static String readLinesFromReader(Reader reader) {
        String content = null;
        BufferedReader br = null;

        try {
            br = new BufferedReader(reader);
            StringBuilder lines = new StringBuilder();
            String line;

            while ((line = br.readLine()) != null) {
                // A separator is added only once the output is non-empty, so leading blank lines
                // vanish: "\n\nx" gives "x", while "x\n\ny" stays "x\n\ny".
                if (lines.length() > 0) {
                    lines.append("\n");
                }
                lines.append(line);
            }
            content = lines.toString();
        } catch (IOException e) {
            Logger.debug(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Logger.debug(e);
                }
            }
        }
        return content;
    }

    /**
     * Null when path is missing, isn't a regular file or can't be opened; read errors also give
     * null through readLinesFromReader.
     */
    public static String readFileText(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Reader reader = null;
            try {
                reader = new FileReader(file);
                return readLinesFromReader(reader);
            } catch (FileNotFoundException e) {
                Logger.debug(e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Logger.debug(e);
                    }
                }
            }
        }
        return null;
    }

    public static String readDownloadFileText(Context context, String filename) {
        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= 29) {
            fileUri = scanDownloadFile(context, filename);
        } else {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            fileUri = Uri.fromFile(new java.io.File(downloadDir, filename));
        }

        if (fileUri == null) {
            return null;
        }

        return readTextFromUri(context, fileUri);
    }

    /**
     * Overwrites the file after ensureFileExists. An IOException while writing returns false, but
     * one from creating the file propagates. True is returned before the writer is closed in
     * finally.
     */
    public static boolean writeTextToFile(String path, String content) throws IOException {
        File file = ensureFileExists(path);
        Writer writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content);
            return true;
        } catch (IOException e) {
            Logger.debug(e);
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return false;
    }

    /**
     * Replaces targetFile's content with bytes. On failure both streams are closed and the
     * Throwable is rethrown; on success, true means both closes succeeded.
     */
    public static boolean writeBytesToFile(byte[] bytes, File targetFile) throws IOException {
        OutputStream fileOutputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(targetFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
            fileOutputStream.flush();
            bufferedOutputStream.flush();
        } catch (Throwable e) {
            closeQuietly(fileOutputStream);
            closeQuietly(bufferedOutputStream);
            throw e;
        }
        // The non-short-circuit & runs every closeQuietly call even if an earlier one returns
        // false.
        return closeQuietly(fileOutputStream) & closeQuietly(bufferedOutputStream);
    }

    /**
     * Copies in 32 KB chunks until read returns no bytes. The input stream is closed here on
     * success and on failure, so the caller gives up ownership of it.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File targetFile) throws IOException {
        OutputStream fileOutputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(targetFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[32768];
            int readBytes;
            while ((readBytes = inputStream.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, readBytes);
            }
            fileOutputStream.flush();
            bufferedOutputStream.flush();
        } catch (Throwable e) {
            closeQuietly(fileOutputStream);
            closeQuietly(bufferedOutputStream);
            closeQuietly(inputStream);
            throw e;
        }
        return closeQuietly(fileOutputStream) & closeQuietly(bufferedOutputStream) & closeQuietly(inputStream);
    }

    /**
     * PNG is lossless, so quality 100 has no effect. A failure closes the stream and rethrows;
     * success returns whether the close worked.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File targetFile) throws IOException {
        OutputStream fileOutputStream = null;
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Throwable e) {
            closeQuietly(fileOutputStream);
            throw e;
        }
        return closeQuietly(fileOutputStream);
    }

    /**
     * Null counts as success; an IOException on close is logged and returns false instead of
     * propagating.
     */
    public static boolean closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                Logger.error("Failed to close the target", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Null or missing input returns true. Children are deleted first and their results ignored.
     * Each entry is renamed to its path plus the current milliseconds, e.g. /d/x at 12345 becomes
     * /d/x12345, and that name is deleted; if the rename fails, the new name doesn't exist and
     * false results.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] members = file.listFiles();
            if (members != null) {
                for (File child : members) {
                    deleteRecursively(child);
                }
            }
            File newName = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(newName);
            return newName.delete();
        } else {
            File newName = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(newName);
            return newName.delete();
        }
    }

    /**
     * Copies through a 1 MiB buffer, creating or truncating destFile but not its parent
     * directories. Empty paths, a missing source or any Throwable return false; close errors in
     * finally are ignored.
     */
    public static boolean copyFile(String srcFile, String destFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(destFile)) {
                return false;
            }

            File file = new File(srcFile);
            if (!file.exists()) {
                return false;
            }

            inputStream = new FileInputStream(srcFile);
            outputStream = new FileOutputStream(destFile);

            byte[] buf = new byte[1024 * 1024 * 1];

            int rc = 0;
            while ((rc = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, rc);
            }
            inputStream.close();
            outputStream.close();

            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only for a non-empty path naming an existing, readable file longer than zero bytes;
     * exceptions give false.
     */
    public static boolean isFileReadable(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (file.exists() && file.canRead() && file.length() > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
