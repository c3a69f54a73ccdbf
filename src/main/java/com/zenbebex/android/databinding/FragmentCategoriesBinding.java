/*
 * Gives typed access to the views of the categories layout. Callers get an instance through
 * inflate, which builds the view tree and hands it to bind, or through bind on a tree that already
 * exists. bind looks up each required view once and throws if any is absent, so every field is
 * non-null afterwards.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView categoriesEmptyView;

  @NonNull
  public final RecyclerView categoriesRecycler;

  /**
   * Set in bind from the root cast itself rather than from a lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  private FragmentCategoriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView categoriesEmptyView, @NonNull RecyclerView categoriesRecycler,
      @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.categoriesEmptyView = categoriesEmptyView;
    this.categoriesRecycler = categoriesRecycler;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters;
    // attaching happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break out of the block leaves id naming the
      // first view that was not found.
      id = R.id.categories_empty_view;
      TextView categoriesEmptyView = rootView.findViewById(id);
      if (categoriesEmptyView == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = rootView.findViewById(id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException even though
      // both lookups have succeeded.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new FragmentCategoriesBinding((CoordinatorLayout) rootView, categoriesEmptyView,
          categoriesRecycler, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
