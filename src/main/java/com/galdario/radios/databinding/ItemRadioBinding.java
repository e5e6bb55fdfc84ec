/*
 * Binds the item_radio layout, whose root is a MaterialCardView, to an image view and a name text
 * view. inflate creates the tree, and bind looks up image_view_radio and then
 * text_view_radio_name, failing on the first one missing.
 */
package com.galdario.radios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdario.radios.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemRadioBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewRadio;

  @NonNull
  public final TextView textViewRadioName;

  private ItemRadioBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageViewRadio,
      @NonNull TextView textViewRadioName) {
    this.rootView = rootView;
    this.imageViewRadio = imageViewRadio;
    this.textViewRadioName = textViewRadioName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioBinding bind(@NonNull View rootView) {
    int id;
    // If image_view_radio is missing, id still holds its value at the break and the name view is
    // never searched. If only text_view_radio_name is missing, the message names that one.
    missingId: {
      id = R.id.image_view_radio;
      ImageView imageViewRadio = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRadio == null) {
        break missingId;
      }

      id = R.id.text_view_radio_name;
      TextView textViewRadioName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRadioName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type throws ClassCastException on this
      // cast.
      return new ItemRadioBinding((MaterialCardView) rootView, imageViewRadio, textViewRadioName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
