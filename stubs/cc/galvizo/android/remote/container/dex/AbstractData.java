// Stands in for the GalviZo ad SDK's ad data of its remote container (not in the repo): the ad's image and video urls
// and its material kind.
package cc.galvizo.android.remote.container.dex;

import android.view.View;

public class AbstractData {
    public enum MaterialType { NORMAL, VIDEO }

    public String imageUrl;
    public String videoUrl;
    public MaterialType materialType = MaterialType.NORMAL;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    // The SDK reports the impression; nothing is sent here.
    public void recordImpression(View view) {
    }
}
