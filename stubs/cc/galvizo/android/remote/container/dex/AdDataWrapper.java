// Stands in for the GalviZo ad SDK's AdDataWrapper (not in the repo): AbstractData over the ad object given.
package cc.galvizo.android.remote.container.dex;

public class AdDataWrapper extends AbstractData {
    public AdDataWrapper(Object data) {
        if (data instanceof AbstractData) {
            AbstractData source = (AbstractData) data;
            imageUrl = source.imageUrl;
            videoUrl = source.videoUrl;
            materialType = source.materialType;
        }
    }
}
