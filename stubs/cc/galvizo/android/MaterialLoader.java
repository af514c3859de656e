// Stands in for the GalviZo ad SDK's MaterialLoader (ad image/video downloads, not in the repo): its request record,
// result handler and material kinds; load() shows an image url in a view through Glide.
package cc.galvizo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public class MaterialLoader {
    public enum MaterialType { IMAGE, GIF, VIDEO, CUSTOM }

    public interface MaterialResultHandler {
        void onStreamReady(String key, String url, ImageView view, int length);

        void onSuccess(String key, String url, ImageView view, Object result);

        void onError(String key, String url, ImageView view, LoadError error);

        Object convert(File file);

        Object convert(Bitmap bitmap);
    }

    public static class MaterialRequest {
        public Context context;
        public String requestKey;
        public String url;
        public ImageView imageView;
        public MaterialType materialType = MaterialType.IMAGE;
        public String fileExtension;
        public int maxSize;
        public SizeInfo sizeInfo;
        public boolean async;

        public static Context getContext(MaterialRequest r) { return r.context; }

        public static String getRequestKey(MaterialRequest r) { return r.requestKey; }

        public static String getUrl(MaterialRequest r) { return r.url; }

        public static ImageView getImageView(MaterialRequest r) { return r.imageView; }

        public static MaterialType getMaterialType(MaterialRequest r) { return r.materialType; }

        public static String getFileExtension(MaterialRequest r) { return r.fileExtension; }

        public static int getMaxSize(MaterialRequest r) { return r.maxSize; }

        public static SizeInfo getSizeInfo(MaterialRequest r) { return r.sizeInfo; }

        public static boolean isAsync(MaterialRequest r) { return r.async; }
    }

    public final Context context;

    public MaterialLoader(Context context) {
        this.context = context;
    }

    public static MaterialLoader with(Context context) {
        return new MaterialLoader(context);
    }

    public void load(ImageView view, String url) {
        com.bumptech.glide.Glide.with(context).load(url).into(view);
    }

    // Urls kept as files whatever their kind.
    public static boolean isSpecialUrl(String url) {
        return url != null && url.endsWith(".gif");
    }

    public static boolean isDirectUrl(String url) {
        return url != null && url.startsWith("file:");
    }

    public static void saveBitmap(ImageView view, Bitmap bitmap, String url) {
        view.setImageBitmap(bitmap);
    }
}
