/*
 * Maps the fragment_play layout onto twelve typed view fields: logo, media button, four rrss
 * images, the media card, a loading progress bar and four text views. inflate produces the view
 * tree, and bind resolves the views in a fixed order. It returns a binding only when all twelve
 * are found. The first absent view stops the search and is reported by resource name in the thrown
 * exception.
 */
package com.galdario.radios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdario.radios.R;

public final class FragmentPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewMediaButton;

  @NonNull
  public final ImageView imageViewRrss1;

  @NonNull
  public final ImageView imageViewRrss2;

  @NonNull
  public final ImageView imageViewRrss3;

  @NonNull
  public final ImageView imageViewRrss4;

  /**
   * Bound as a CardView, so the layout must declare this view as a CardView or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final CardView layoutMedia;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextView textViewRadioDescription;

  @NonNull
  public final TextView textViewRadioName;

  @NonNull
  public final TextView textViewSong;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewLogo,
      @NonNull ImageView imageViewMediaButton, @NonNull ImageView imageViewRrss1,
      @NonNull ImageView imageViewRrss2, @NonNull ImageView imageViewRrss3,
      @NonNull ImageView imageViewRrss4, @NonNull CardView layoutMedia,
      @NonNull ProgressBar progressBarLoading, @NonNull TextView textViewRadioDescription,
      @NonNull TextView textViewRadioName, @NonNull TextView textViewSong,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.imageViewMediaButton = imageViewMediaButton;
    this.imageViewRrss1 = imageViewRrss1;
    this.imageViewRrss2 = imageViewRrss2;
    this.imageViewRrss3 = imageViewRrss3;
    this.imageViewRrss4 = imageViewRrss4;
    this.layoutMedia = layoutMedia;
    this.progressBarLoading = progressBarLoading;
    this.textViewRadioDescription = textViewRadioDescription;
    this.textViewRadioName = textViewRadioName;
    this.textViewSong = textViewSong;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is created detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the parent only supplies layout parameters. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Each step writes
    // id first, so after a break id identifies the missing view. For example, if the logo, media
    // button and rrss 1 and 2 are present but image_view_rrss_3 is absent, the break leaves id at
    // R.id.image_view_rrss_3, and the later views are never searched.
    missingId: {
      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.image_view_media_button;
      ImageView imageViewMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMediaButton == null) {
        break missingId;
      }

      id = R.id.image_view_rrss_1;
      ImageView imageViewRrss1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRrss1 == null) {
        break missingId;
      }

      id = R.id.image_view_rrss_2;
      ImageView imageViewRrss2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRrss2 == null) {
        break missingId;
      }

      id = R.id.image_view_rrss_3;
      ImageView imageViewRrss3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRrss3 == null) {
        break missingId;
      }

      id = R.id.image_view_rrss_4;
      ImageView imageViewRrss4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRrss4 == null) {
        break missingId;
      }

      id = R.id.layout_media;
      CardView layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.text_view_radio_description;
      TextView textViewRadioDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewRadioDescription == null) {
        break missingId;
      }

      id = R.id.text_view_radio_name;
      TextView textViewRadioName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRadioName == null) {
        break missingId;
      }

      id = R.id.text_view_song;
      TextView textViewSong = ViewBindings.findChildViewById(rootView, id);
      if (textViewSong == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new FragmentPlayBinding((ConstraintLayout) rootView, imageViewLogo,
          imageViewMediaButton, imageViewRrss1, imageViewRrss2, imageViewRrss3, imageViewRrss4,
          layoutMedia, progressBarLoading, textViewRadioDescription, textViewRadioName, textViewSong,
          textViewTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message shows a
    // readable resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
