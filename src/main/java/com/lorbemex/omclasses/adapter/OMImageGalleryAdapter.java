/*
 * Shows a grid of remote images, one OMImageGalleryModel per cell. Each getView inflates a new
 * cell and asks Picasso to load the model's image URL into it. The gallery drawable is shown until
 * the image arrives.
 */
package com.lorbemex.omclasses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorbemex.omclasses.R;
import com.lorbemex.omclasses.model.OMImageGalleryModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OMImageGalleryAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    // Constants
    private static final int MAX_WIDTH = 600;
    private static final int MAX_HEIGHT = 600;
    /**
     * ceil(sqrt(600 * 600)) gives 600.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private List<OMImageGalleryModel> imageItems;

    public OMImageGalleryAdapter(Context context, List<OMImageGalleryModel> imageItems) {
        this.context = context;
        this.imageItems = imageItems;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh cell is inflated each time; the recycled view is not reused.
        View row = inflater.inflate(R.layout.om_image_gallery_adapter,null);
        ImageView image = (ImageView)row.findViewById(R.id.image);

        OMImageGalleryModel rccClassImagesModel = imageItems.get(position);

        // Picasso loads the image in the background and shows the placeholder until the image is
        // ready to put into the view.
        Picasso.with(context)
                .load(rccClassImagesModel.getImageUrl())
                .placeholder(R.drawable.gallery)
                .into(image);

        return row;
    }
}
