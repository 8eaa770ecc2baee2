/*
 * Fills a vertical RecyclerView with ten rows and hands them to ImageAdapter; each row is an
 * ImageItem holding two image resources. Row i pairs the codes i*10 and i*10+1, so row 3 gets 30
 * and 31. PreviewActivity uses the same encoding to find an image from its row and side.
 */
package com.dorletec.thor.screens;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorletec.thor.R;
import com.dorletec.thor.utils.Image;
import com.dorletec.thor.utils.ImageAdapter;
import com.dorletec.thor.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so any layout params on the layout's root are ignored.
        View view = inflater.inflate(R.layout.gallery, null);

        setUpListThemes(view);

        return view;
    }

    private void setUpListThemes(View view) {

        Activity activity = getActivity();

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_images);
        // Tells the list that adapter changes do not change its own size, which lets it skip
        // relayout.
        rv.setHasFixedSize(true);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(activity);
        rv.setLayoutManager(lm);

        List<ImageItem> items = new ArrayList<>();

        for (int i = 0 ; i < 10; i++) {

            int imageSRC1 = Image.getImageSRC(activity, i * 10);
            int imageSRC2 = Image.getImageSRC(activity, i * 10 + 1);

            ImageItem imageItem = new ImageItem(imageSRC1, imageSRC2);
            items.add(imageItem);
        }

        ImageAdapter imAdapter = new ImageAdapter(activity, items);
        rv.setAdapter(imAdapter);
    }
}
