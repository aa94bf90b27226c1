/*
 * Supplies ViewPager pages for a list of image files, one inflated page per file. Each page
 * carries its File as its tag. A LoadImageTask decodes the image off the UI thread and shows it
 * only while that tag is still set, and destroyItem clears it. getItemPosition reads the same tag
 * to find a page after the list changes, and photo taps and page clicks both go to one
 * itemClickListener.
 */
package com.b3b.file.commander.pro.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.ui.view.image.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ViewPager to handle pager items
 */
public class ImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    //list of original files
    private List<File> images = new ArrayList<>();

    //click listener
    View.OnClickListener itemClickListener;

    //max request resolution
    int requestSize;

    /**
     * requestSize is used as both the maximum width and the maximum height when each page's image
     * is decoded.
     */
    public ImagePagerAdapter(Context context, int requestSize) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.requestSize = requestSize;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final File image = getImage(position);
        // Inflated with no parent; the page is attached below with explicit MATCH_PARENT size
        // instead.
        View pageImg = inflater.inflate(Layout.pager_item_image, null);
        // The File tag marks the page as live for LoadImageTask and identifies it in
        // getItemPosition; an out-of-range position gives a null file and so a null tag.
        pageImg.setTag(image);
        pageImg.setOnClickListener(itemClickListener);
        final PhotoView photoView = (PhotoView) pageImg.findViewById(Id.image);
        photoView.setOnPhotoTapListener(new ImageTapListener(this));
        // A missing or unreadable file gets no load task, so the page keeps its inflated layout
        // with no bitmap.
        if (image != null && image.exists() && image.canRead()) {
            new LoadImageTask(this)
                    .execute(new ImageLoadRequest[]{new ImageLoadRequest(this, pageImg, image.getAbsolutePath())});
        }
        view.addView(pageImg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pageImg;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        int id = view.getId();
        // True when the object is this page itself, or when the page's lookup by this view's id
        // returns this same view.
        return ((View) object).findViewById(id) == view || view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        View pageImg = (View) object;
        pageImg.setOnClickListener(null);
        // Clearing the tag tells any pending LoadImageTask for this page to skip both its decode
        // and its display.
        pageImg.setTag(null);
        ImageView image = (ImageView) pageImg.findViewById(Id.image);
        image.setImageDrawable(null);

        view.removeView(pageImg);
    }

    @Override
    public int getItemPosition(Object object) {
        // Linear search by File.equals, so with duplicates the first match wins: a tag equal to
        // the files at 1 and 3 returns 1. A page whose file was removed, or whose tag was cleared,
        // gets POSITION_NONE so the pager drops it.
        int index = 0;
        File f = (File) ((View) object).getTag();
        for (File image: images) {
            if (image.equals(f)) {
                return index;
            } else {
                index++;
            }
        }
        return POSITION_NONE;
    }

    /**
     * Add original File image to internal list
     * @param image original File image to add
     */
    public void addImage(File image) {
        images.add(image);
    }

    /**
     * Remove original File image from the internal list
     * @param index index of image to delete
     */
    public void removeImage(int index) {
        // ArrayList.remove throws IndexOutOfBoundsException for an index outside 0..size-1.
        images.remove(index);
    }

    /**
     * Get File image from the internal list
     * @param index index of image to receive
     * @return File at the index, or null if the index is out of range
     */
    public File getImage(int index) {
        File file = null;
        try {
            file = images.get(index);
        } catch (IndexOutOfBoundsException ioobe) {
            //ignore and return null
        }
        return file;
    }

    /**
     * clear internal list and encapsulated Files
     */
    public void clearImages() {
        images.clear();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

}
