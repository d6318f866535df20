/*
 * Abstract binding for the new-feature screen layout that exposes its drag area, two buttons, news
 * list and subtitle as fields for the concrete subclass to fill.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentRalrofenNewFeatureBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDrag;

  @NonNull
  public final Button launchBtn;

  @NonNull
  public final Button notNowBtn;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final TextView subTitleTv;

  /**
   * titleTv is accepted but not kept, so there is no field for the title view.
   */
  protected FragmentRalrofenNewFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDrag, Button launchBtn, Button notNowBtn, RecyclerView rvNews,
      TextView subTitleTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDrag = clDrag;
    this.launchBtn = launchBtn;
    this.notNowBtn = notNowBtn;
    this.rvNews = rvNews;
    this.subTitleTv = subTitleTv;
  }
}
