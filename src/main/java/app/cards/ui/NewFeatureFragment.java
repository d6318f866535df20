/*
 * Shows a sheet of features by sliding the activity's frame_layout container, and slides that
 * container down by its own height when dismissed. After the view is created, two callbacks posted
 * 350 ms later run together: one animates the container, and the other moves the title up with a
 * constraint transition. The features list is handed to the adapter 250 ms after that. The Not now
 * button and dismiss() take the same steps: notify the listener, disable the button, then start a
 * 500 ms slide.
 */
package app.cards.ui;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.layouts.FragmentRalrofenNewFeatureBinding;
import app.features.Feature;
import app.home.adapters.FeaturesAdapter;
import app.payroll.labels.AppContext;

import java.util.ArrayList;

import tech.ralrofen.enjazservices.R;

public class NewFeatureFragment extends Fragment {
    /**
     * Feature list handed to the adapter once the title transition has started.
     */
    private final ArrayList<Feature> items = new ArrayList<>();
    private FragmentRalrofenNewFeatureBinding binding;
    private FeaturesAdapter adapter;
    /**
     * The activity's frame_layout, not the parent passed to onCreateView; every animation in this
     * class moves this view.
     */
    private FrameLayout container;
    private OnDismissListener dismissListener;

    /**
     * The Handler uses the calling thread's looper, and all callers here run on the main thread,
     * so the runnable runs there too.
     */
    private void runDelayed(final Runnable runnable, long delay) {
        new Handler().postDelayed(runnable, delay);
    }

    private void setupRecycler() {
        binding.rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvNews.setAdapter(adapter);
    }

    /**
     * Applies translationY(startY) and then translationYBy(deltaY) on the same animator, so the end
     * position is startY + deltaY; e.g. startY 0 and a 900px container give 900.
     */
    private void animateView(final View view, float startY, float deltaY, float endAlpha,
                             long duration, long delay, final boolean backAfter,
                             TimeInterpolator interpolator) {
        view.animate().setStartDelay(delay).translationY(startY).translationYBy(deltaY).setDuration(duration)
                .alpha(endAlpha).setInterpolator(interpolator).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The view is made visible as motion starts, so a hidden container appears only
                // once it begins to move.
                view.invalidate();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.clearAnimation();
                // When backAfter is set, the end of one animation starts a second that moves the
                // container by its height and fades it to alpha 0 over 800 ms. The nested call
                // passes false, so the chain stops there.
                if (backAfter) {
                    getAllowReturnTransitionOverlap();
                    animateView(container, 0f, container.getHeight(),
                            0f, 800, 0, false, new AccelerateInterpolator());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).start();
    }

    public void dismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
        getAllowReturnTransitionOverlap();
        // Disabling the button keeps a second tap from restarting the slide while it is running.
        binding.notNowBtn.setEnabled(false);
        animateView(container, 0f, container.getHeight(),
                1f, 500, 0, false,
                new AccelerateInterpolator());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the parent, because the fragment manager
        // adds the returned root itself; bind wraps it in the generated binding.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_ralrofen_new_feature, container, false));
        // Looked up on the activity, so the fragment must be attached here; the parameter named
        // container is a different view.
        this.container = getActivity().findViewById(R.id.frame_layout);
        binding.subTitleTv.setTextColor(AppContext.getColor(R.color.colorAccent));
        binding.launchBtn.getBackground().setTint(AppContext.getColor(R.color.colorAccent));
        binding.notNowBtn.setTextColor(AppContext.getColor(R.color.colorAccent));
        // The adapter must exist before setupRecycler, which attaches it to rv_news.
        adapter = new FeaturesAdapter(getContext());
        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a later dismiss() does not notify a listener whose view is
        // gone.
        dismissListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.subTitleTv.setText(getString(R.string.app_name));
        // Waiting 350 ms lets the container be laid out first; before layout, getHeight() returns
        // 0 and the slide distance would be zero.
        runDelayed(() -> {
                    getAllowEnterTransitionOverlap();
                    animateView(container, container.getY(), container.getHeight(),
                            1f, 600, 0, false,
                            new AccelerateInterpolator());
                }, 350
        );
        binding.notNowBtn.setOnClickListener(v -> {
            if (dismissListener != null) dismissListener.onDismiss();
            getAllowReturnTransitionOverlap();
            binding.notNowBtn.setEnabled(false);
            animateView(container, 0f, container.getHeight(),
                    1f, 500, 0, false,
                    new AccelerateInterpolator());
        });
        new ConstraintSet().clone(binding.clDrag);
        // A copy of clDrag's current constraints with title_tv pinned to the top (vertical bias 0)
        // and a top margin of twice fab_margin; for example, a 16 px fab_margin gives a 32 px
        // margin.
        final ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(binding.clDrag);
        constraintSet2.setMargin(R.id.title_tv, ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.fab_margin) * 2);
        constraintSet2.setVerticalBias(R.id.title_tv, 0.0F);
        runDelayed(() -> {
            // Starting a delayed transition before applyTo animates title_tv to its new place
            // instead of letting it jump.
            TransitionManager.beginDelayedTransition(binding.clDrag);
            constraintSet2.applyTo(binding.clDrag);
            // Features are added 250 ms later, which is 600 ms after onViewCreated, once the title
            // has started moving.
            runDelayed(() -> adapter.addFeatures(items), 250);
        }, 350);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
