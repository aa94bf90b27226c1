/*
 * Decodes one page's image on a background thread and, back on the UI thread, shows it with a
 * fade, skipping both steps once the page's view is collected or its tag was cleared by
 * destroyItem.
 */
package com.b3b.file.commander.pro.ui.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.util.ImageUtils;

class LoadImageTask extends AsyncTask {

    final ImagePagerAdapter adapter;

    LoadImageTask(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    protected ImageLoadRequest loadBitmap(ImageLoadRequest... params) {
        ImageLoadRequest request = params[0];
        View view = (request.viewReference != null)
                ? request.viewReference.get() : null;
        // A null tag means destroyItem already released this page, so no bitmap is decoded.
        if (view != null && view.getTag() != null) {
            request.bitmap = ImageUtils.decodeThumbnail(
                    request.path, adapter.requestSize, adapter.requestSize, false);
        }
        return request;
    }

    protected void showBitmap(ImageLoadRequest request) {
        View view = (request.viewReference != null)
                ? request.viewReference.get() : null;
        if (view != null && view.getTag() != null) {
            ImageView image = (ImageView) view.findViewById(Id.image);
            image.setImageBitmap(request.bitmap);
            // The image starts transparent and fades in over 300 ms while the progress view fades
            // out over the same time.
            image.setAlpha(0f);
            image.animate().alpha(1f).setDuration(300).start();
            view.findViewById(Id.progress).animate().alpha(0f).setDuration(300).start();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because the adapter passes an ImageLoadRequest[] to execute, and that
        // array arrives here as params itself.
        return loadBitmap((ImageLoadRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((ImageLoadRequest) result);
    }
}
