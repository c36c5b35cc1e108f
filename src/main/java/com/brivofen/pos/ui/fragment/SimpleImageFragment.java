/*
 * Shows one drawable resource in a fragment. newInstance puts the id both in a field and in the
 * arguments Bundle. onCreateView inflates the layout only on its first call and reuses that cached
 * view afterwards; each time it reads the id back from the arguments and sets it on the image.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivofen.pos.R;

/**
 * Shows one drawable; the image id is kept in the arguments Bundle.
 */
public class SimpleImageFragment extends Fragment {
  private View cachedView;
  private int imageResId;
  private static final String ARG_IMAGE_RES_ID = "imageResId";

  public static SimpleImageFragment newInstance(int imageResId) {
    SimpleImageFragment fragment = new SimpleImageFragment();
    fragment.imageResId = imageResId;
    Bundle args = new Bundle();
    args.putInt(ARG_IMAGE_RES_ID, imageResId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (cachedView == null) {
      cachedView = inflater.inflate(R.layout.simple_image_fragment, container, false);
    }

    if (getArguments() != null) {
      // getInt's second argument is the default, so when the Bundle has no such key the value
      // already in the field is kept.
      imageResId = getArguments().getInt(ARG_IMAGE_RES_ID, imageResId);
    }
    ImageView imageView = (ImageView) cachedView.findViewById(R.id.image);
    imageView.setImageResource(imageResId);
    return cachedView;
  }
}
