/*
 * Loads the share items for a ShareDialog, updates the dialog's item list and share view, and then
 * signals its handler.
 */
package com.ixrilix.android.ads.views;

import java.util.List;

import com.ixrilix.android.ads.util.ImageCache;
import com.ixrilix.android.ads.util.ShareItemLoader;

final class ResourceLoadTask implements Runnable {
    final ShareDialog shareDialog;
    private final List shareItems;

    ResourceLoadTask(ShareDialog shareDialog, List list) {
        this.shareDialog = shareDialog;
        this.shareItems = list;
    }

    @Override
    public final void run() {
        if (shareItems != null) {
            List list = ShareItemLoader.loadItems(shareItems,
                    shareDialog.context);

            // A null or empty result clears the image cache and loads once more. Whatever the
            // second load returns, even null, is stored.
            if (list == null || list.size() == 0) {

                ImageCache.clearCache(shareDialog.context);
                list = ShareItemLoader
                        .loadItems(shareItems, shareDialog.context);
            }
            shareDialog.items = list;
            ShareDialog.refreshShareItems(shareDialog, shareDialog.items,
                    shareItems);
            ShareDialog.updateShareView(shareDialog,
                    shareDialog.shareView);
            // Code 1 goes to the dialog's handler only after the items and the share view have
            // been updated.
            shareDialog.handler.sendEmptyMessage(1);
        }
    }
}
