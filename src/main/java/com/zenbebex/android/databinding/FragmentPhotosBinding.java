/*
 * Holds typed references to the views of the fragment_photos layout, whose root must be a
 * CoordinatorLayout. bind casts the root, finds five required views in order and throws a
 * NullPointerException naming the first absent id. Two of those ids use the pets_ prefix, so this
 * layout must define pets_empty_view_image and pets_empty_view_text.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenbebex.android.R;

public final class FragmentPhotosBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView, taken from the root itself rather than found by id.
     */
    public final CoordinatorLayout mainContent;

    /**
     * Found through the pets_empty_view_image id, not a photos_ id, so that exact id must exist in
     * fragment_photos.
     */
    public final ImageView petsEmptyViewImage;

    public final TextView petsEmptyViewText;

    public final FloatingActionButton photosAddFab;

    public final FrameLayout photosEmptyView;

    public final RecyclerView photosRecycler;

    private FragmentPhotosBinding(CoordinatorLayout rootView, CoordinatorLayout mainContent,
            ImageView petsEmptyViewImage, TextView petsEmptyViewText,
            FloatingActionButton photosAddFab, FrameLayout photosEmptyView,
            RecyclerView photosRecycler) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.petsEmptyViewImage = petsEmptyViewImage;
        this.petsEmptyViewText = petsEmptyViewText;
        this.photosAddFab = photosAddFab;
        this.photosEmptyView = photosEmptyView;
        this.photosRecycler = photosRecycler;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentPhotosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used to give the root layout parameters; it must be non-null when attachToParent
     * is true, since addView is called on it.
     */
    public static FragmentPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
     * ClassCastException even when every id is present.
     */
    public static FragmentPhotosBinding bind(View rootView) {
        // The root view itself is the main content container.
        CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

        int id;
        // A failed lookup breaks out with id still set to it. The two pets_ ids are checked first,
        // so they are reported ahead of any missing photos_ view.
        missingId: {
            id = R.id.pets_empty_view_image;
            ImageView petsEmptyViewImage = rootView.findViewById(id);
            if (petsEmptyViewImage == null) {
                break missingId;
            }

            id = R.id.pets_empty_view_text;
            TextView petsEmptyViewText = rootView.findViewById(id);
            if (petsEmptyViewText == null) {
                break missingId;
            }

            id = R.id.photos_add_fab;
            FloatingActionButton photosAddFab = rootView.findViewById(id);
            if (photosAddFab == null) {
                break missingId;
            }

            id = R.id.photos_empty_view;
            FrameLayout photosEmptyView = rootView.findViewById(id);
            if (photosEmptyView == null) {
                break missingId;
            }

            id = R.id.photos_recycler;
            RecyclerView photosRecycler = rootView.findViewById(id);
            if (photosRecycler == null) {
                break missingId;
            }

            // Both casts of the root give one object, passed as rootView and as mainContent.
            return new FragmentPhotosBinding((CoordinatorLayout) rootView, mainContent, petsEmptyViewImage,
                    petsEmptyViewText, photosAddFab, photosEmptyView, photosRecycler);
        }
        // The resource name, not the number, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
