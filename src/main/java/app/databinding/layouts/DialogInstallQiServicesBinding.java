/*
 * Abstract binding for the install dialog layout that exposes its download button and offers
 * inflate helpers. The concrete subclass supplies the views, and inflate builds a new, unattached
 * view tree from the layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tech.ralrofen.enjazservices.R;

public abstract class DialogInstallQiServicesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton downloadButton;

  /**
   * The image and text views are accepted for the subclass's call, but only downloadButton is
   * stored as a field.
   */
  protected DialogInstallQiServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton downloadButton, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, ImageView imageView6, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
  }

  @NonNull
  public static DialogInstallQiServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the binding's root
   * into a container or dialog itself.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DialogInstallQiServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogInstallQiServicesBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_install_qi_services, null, false, component);
  }
}
