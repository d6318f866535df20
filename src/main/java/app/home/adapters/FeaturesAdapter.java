/*
 * Shows a list of Feature entries as one of two row kinds. An entry whose getOptionalFeature is
 * non-null is shown as that StatementItem with a coloured bullet; any other entry is shown as a
 * title, description and icon. getItemViewType decides the kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder by the same rule. Every bind also slides
 * the row in from the right over 500 ms, and entries come in only through addFeatures.
 */
package app.home.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.features.Feature;
import app.models.StatementItem;

import java.util.ArrayList;

import tech.ralrofen.enjazservices.R;

public class FeaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is only appended to; nothing here removes or replaces entries.
     */
    private ArrayList<Feature> features = new ArrayList<>();


    public FeaturesAdapter(Context context) {
    }

    /**
     * Appends all given entries in order; a null list makes addAll throw NullPointerException.
     */
    public void addFeatures(ArrayList<Feature> answers) {
        features.addAll(answers);
        notifyItemRangeInserted(0, answers.size());
    }


    @Override
    public int getItemCount() {
        return features.size();
    }


    // 1 = item carrying an optional feature, 0 = regular feature
    @Override
    public int getItemViewType(int position) {
        if (features.get(position) != null && features.get(position).getOptionalFeature() != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts rely on onCreateViewHolder mapping type 1 to OptionalFeatureViewHolder and
        // every other type to FeatureViewHolder, so a new view type must be added in both places.
        if (getItemViewType(position) == 0) {
            ((FeatureViewHolder) holder).bind(features.get(position));

            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.item_animation_from_right);
            // The 500 ms duration is set on the loaded animation and replaces whatever the
            // resource defines.
            animation.setDuration(500);
            holder.itemView.startAnimation(animation);
        } else if (getItemViewType(position) == 1) {
            ((OptionalFeatureViewHolder) holder).bind(features.get(position).getOptionalFeature());

            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.item_animation_from_right);
            animation.setDuration(500);
            holder.itemView.startAnimation(animation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 1) {
            return new OptionalFeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_new_feature_optional, parent, false));
        }
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_new_features, parent, false));
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        private TextView descriptionText;

        private ImageView iconView;

        FeatureViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_feature_title);
            descriptionText = v.findViewById(R.id.tv_feature_description);
            iconView = v.findViewById(R.id.iv_feature_icon);
        }

        /**
         * A null title or description skips setText, so a recycled holder keeps the previous row's
         * text for that field.
         */
        void bind(final Feature item) {
            if (item.getTitle() != null)
                titleText.setText(item.getTitle());
            if (item.getDescription() != null)
                descriptionText.setText(item.getDescription());

            iconView.setImageResource(item.getIcon());
        }
    }

    class OptionalFeatureViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionText;

        ImageView bulletView;

        public OptionalFeatureViewHolder(View v) {
            super(v);
            bulletView = v.findViewById(R.id.bullet);
            descriptionText = v.findViewById(R.id.description);
        }

        void bind(final StatementItem item) {
            if (item.getText() != null)
                descriptionText.setText(item.getText());

            // A colour of 0 hides the bullet; any other int is used as the tint colour.
            if (item.getColor() == 0) {
                bulletView.setVisibility(View.GONE);
            } else {
                bulletView.setImageTintList(ColorStateList.valueOf(item.getColor()));
            }
        }
    }
}
