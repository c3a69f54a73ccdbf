/*
 * Holds typed references to the views of the fragment_pets layout, whose root must be a
 * CoordinatorLayout. inflate feeds the freshly inflated root to bind. bind casts the root first,
 * then finds five required views in order and throws a NullPointerException naming the first
 * absent id.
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

public final class FragmentPetsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView: bind fills it from the root itself rather than by id lookup, so no
     * separate id is needed for it.
     */
    public final CoordinatorLayout mainContent;

    public final FloatingActionButton petsAddFab;

    public final FrameLayout petsEmptyView;

    public final ImageView petsEmptyViewImage;

    public final TextView petsEmptyViewText;

    public final RecyclerView petsRecycler;

    private FragmentPetsBinding(CoordinatorLayout rootView, CoordinatorLayout mainContent,
            FloatingActionButton petsAddFab, FrameLayout petsEmptyView,
            ImageView petsEmptyViewImage, TextView petsEmptyViewText,
            RecyclerView petsRecycler) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.petsAddFab = petsAddFab;
        this.petsEmptyView = petsEmptyView;
        this.petsEmptyViewImage = petsEmptyViewImage;
        this.petsEmptyViewText = petsEmptyViewText;
        this.petsRecycler = petsRecycler;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the caller adds getRoot to a container itself.
     */
    public static FragmentPetsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPetsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back, not parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
     * ClassCastException even when every id is present.
     */
    public static FragmentPetsBinding bind(View rootView) {
        // The root view itself is the main content container.
        CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

        int id;
        // Any failed lookup breaks out here with id set to it, skipping the constructor.
        // pets_add_fab is checked first, so it is reported when it and later views are both
        // absent.
        missingId: {
            id = R.id.pets_add_fab;
            FloatingActionButton petsAddFab = rootView.findViewById(id);
            if (petsAddFab == null) {
                break missingId;
            }

            id = R.id.pets_empty_view;
            FrameLayout petsEmptyView = rootView.findViewById(id);
            if (petsEmptyView == null) {
                break missingId;
            }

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

            id = R.id.pets_recycler;
            RecyclerView petsRecycler = rootView.findViewById(id);
            if (petsRecycler == null) {
                break missingId;
            }

            // The root is cast a second time here; both casts yield the same object, passed as
            // both rootView and mainContent.
            return new FragmentPetsBinding((CoordinatorLayout) rootView, mainContent, petsAddFab, petsEmptyView,
                    petsEmptyViewImage, petsEmptyViewText, petsRecycler);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
