/*
 * Shows the user's notifications in a pull-to-refresh list that switches between a loading panel,
 * an empty panel and the list itself. A NotificationsPresenter is built with this fragment as its
 * callback. The fragment implements showNotifications, showEmpty and onNotificationUpdated to
 * display what the presenter reports, and the last of these only stops the refresh spinner. A
 * local broadcast receiver, registered from onCreateView until onDestroy, puts the current
 * notification at the head of the list. Tapping a row marks it seen if it was unseen and then asks
 * the presenter for that notification's details.
 */
package app.cards.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.NotificationAdapter;
import app.notifications.contract.LoadingCallback;
import app.notifications.contract.NotificationsCallback;
import app.notifications.mvp.NotificationsPresenter;
import app.notifications.mvp.NotificationsView;
import app.payroll.labels.LogUtils;
import app.settings.prefs.SettingsStore;
import app.settings.prefs.SettingsStoreImpl;
import notification.dispatch.CurrentNotification;
import notification.model.BaseNotification;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.background.AppMessagingService;
import tech.ralrofen.enjazservices.views.activities.NotificationDetails;

public class NotificationFragment extends Fragment implements NotificationsCallback, LoadingCallback {

    private View rootView;

    /**
     * Declared as NotificationsView but built as a NotificationsPresenter; it handles refreshing,
     * fetching and loading details.
     */
    private NotificationsView presenter;

    private NotificationAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout loadingView;
    private LinearLayout emptyView;
    private ImageView coverImage;

    /**
     * Null until the first result or the first broadcast; the receiver creates the list if it is
     * still null.
     */
    private List<BaseNotification> notifications = null;

    /**
     * True only until the first showNotifications, so the slide-in layout animation runs once per
     * fragment instance and not on each refresh.
     */
    private boolean firstLoad = true;

    private SettingsStore settingsStore = new SettingsStoreImpl();

    /**
     * Replaces the adapter's click listener; it is called after each result so the current adapter
     * always has one.
     */
    private void markSeenOnClick() {
        adapter.setItemClickListener((notification, position) -> {
                    // Only unseen rows (0) are set to 1 and redrawn; details are requested on
                    // every click, whether the row was seen or not.
                    if (notification.getIsSeen() == 0) {
                        notification.setIsSeen(1);
                        adapter.updateNotification(position, notification);
                        LogUtils.log("Clicked News: " + notifications.get(position).getIsSeen());
                    }
                    presenter.loadNotificationDetails(notification.getStringNotificationId());
                }
        );
    }

    /**
     * notifyDataSetChanged rebinds every row and scheduleLayoutAnimation plays the slide on the
     * next layout pass; without an adapter there are no rows, so both calls are skipped.
     */
    private void runLayoutAnimation() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(),
                R.anim.layout_slide_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void showEmpty() {
        // The spinner is stopped here as well, because an empty result can follow a pull to
        // refresh.
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The same refresh-then-fetch pair that onCreateView issues on first load.
        presenter.refreshNotifications();
        presenter.fetchNotifications();
    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the TYPE extra; only the value BROADCAST_NOTIFICATION adds a row.
            String service = intent.getStringExtra("TYPE");
            if (service.equals("BROADCAST_NOTIFICATION")) {
                if (notifications == null) notifications = new ArrayList<>();
                // Inserted at index 0 so the newest notification comes first; the adapter, if one
                // exists, is told to redraw.
                notifications.add(0, CurrentNotification.getCurrent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onNotificationUpdated(BaseNotification detailsModel) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notificaiton, container, false);
        presenter = new NotificationsPresenter(this);
        // Registered in onCreateView and unregistered in onDestroy; any earlier registration is
        // removed first so recreating the view does not register the same receiver again.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(notificationReceiver,
                new IntentFilter("BROADCAST_NOTIFICATION"));

        refreshLayout = rootView.findViewById(R.id.l_swipe_refresh);
        // The user must pull 300 px before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setOnRefreshListener(() -> {
            // A pull only refreshes; unlike the first load, it does not call fetchNotifications.
            presenter.refreshNotifications();
        });

        emptyView = rootView.findViewById(R.id.ll_no_notifications);
        loadingView = rootView.findViewById(R.id.ll_loading);
        recyclerView = rootView.findViewById(R.id.rv_notifications);
        coverImage = rootView.findViewById(R.id.iv_cover);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fragment starts in the loading state until the presenter reports a result.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // Clips the cover image to its outline, so the drawable follows the outline's shape.
        coverImage.setClipToOutline(true);
        presenter.refreshNotifications();
        presenter.fetchNotifications();
        // Passes this fragment, as a NotificationsCallback and LoadingCallback, to the details
        // screen's static setListener.
        NotificationDetails.setListener(this);
        emptyView.setOnClickListener(view -> {
            // Only in debug mode does tapping the empty panel copy the FCM token and confirm it
            // with a toast.
            if (settingsStore.getSettings().isDebugModeEnabled()) {
                AppMessagingService.copyFcmTokenToClipboard();
                Toast.makeText(getContext(), "Firebase Token copied to clipboard", Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showNotifications(List<BaseNotification> notifications) {
        refreshLayout.setRefreshing(false);
        // Kept so the receiver and the click log both work on the list that was last shown.
        this.notifications = notifications;
        // The adapter is created on the first result for each view and updated in place after
        // that, so the RecyclerView keeps the same adapter.
        if (adapter == null || recyclerView.getAdapter() == null) {
            adapter = new NotificationAdapter(getActivity(), this.notifications);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNotifications(notifications);
        }
        // Set again on every result, because the adapter may have just been created.
        markSeenOnClick();
        if (firstLoad) runLayoutAnimation();
        // Switches to the list state and hides the other two panels.
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        firstLoad = false;
    }
}
