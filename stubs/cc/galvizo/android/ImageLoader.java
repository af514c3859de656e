// Stands in for the GalviZo ad SDK's ImageLoader (the SDK's material file cache, not in the repo):
// writes a downloaded material stream to a file under the app's cache and hands the file back.
package cc.galvizo.android;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class ImageLoader {
    public interface LoadCallback {
        void onFileLoaded(File file);

        void onError(LoadError error);
    }

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    // Path of the cache folder of that name.
    public String getString(String name) {
        return new File(context.getCacheDir(), "galvizo/" + name).getPath();
    }

    public void load(String key, InputStream stream, int length, String extension, int maxSize, LoadCallback callback) {
        save(key + "." + extension, stream, callback);
    }

    public void load(String key, InputStream stream, int length, MaterialLoader.MaterialType type, boolean async, LoadCallback callback) {
        save(key, stream, callback);
    }

    public void load(String key, InputStream stream, int length, MaterialLoader.MaterialType type, SizeInfo size, LoadCallback callback) {
        save(key, stream, callback);
    }

    void save(String name, InputStream stream, LoadCallback callback) {
        try {
            File file = new File(getString("material"), String.valueOf(name.hashCode()));
            FileUtils.copyStreamToFile(stream, file);
            callback.onFileLoaded(file);
        } catch (Exception e) {
            callback.onError(LoadError.of(-2, String.valueOf(e.getMessage()), name));
        }
    }
}
