/*
 * Gives typed access to the activity_splash layout. inflate creates the view hierarchy and passes
 * its root to bind, which resolves the splash_activity_image ImageView and keeps it with the root
 * ConstraintLayout.
 */
package com.galdario.radios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdario.radios.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashActivityImage;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashActivityImage) {
    this.rootView = rootView;
    this.splashActivityImage = splashActivityImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after a break, it still holds the id that failed. The
    // message can then name it, ending in :id/splash_activity_image.
    missingId: {
      id = R.id.splash_activity_image;
      ImageView splashActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (splashActivityImage == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, splashActivityImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
