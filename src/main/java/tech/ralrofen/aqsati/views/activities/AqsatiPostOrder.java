/*
 * Lets a logged-in user write an order description, choose a province and submit it through
 * OrdersPresenter. submitOrder checks the text first. Empty text, or fewer than ten
 * space-separated words, puts an error on the field and stops; otherwise a progress dialog is
 * shown and the presenter is called. The result arrives in onOrderPosted or onOrderPostFailed,
 * which swap the progress dialog for BaseActivity's shared dialog. Leaving through onBackPressed
 * closes the keyboard and asks the statically held OrdersCallback to reload orders.
 */
package tech.ralrofen.aqsati.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.core.aqsati.R;
import h.a.a.j.orders.OrdersPresenter;
import app.callbacks.OrdersCallback;
import app.core.aqsati.ui.views.OrderPostView;
import app.model.AccountState;
import app.model.ProductType;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;
import app.data.model.CityCode;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;

/**
 * Responsible for posting an order by the user and it checks order validity.
 */
public class AqsatiPostOrder extends BaseActivity implements OrderPostView, View.OnClickListener, GeneralDialog.PositiveButtonListener {

    /**
     * Created in the constructor, so it exists before onCreate. It supplies the province, the user
     * names and the orders-fetched flag.
     */
    private UserSession session;
    private OrdersPresenter presenter;
    /**
     * Indeterminate, cancelable progress dialog built in setupViews, shown on submit and dismissed
     * by both post results.
     */
    private MaterialDialog progressDialog5;
    /**
     * Root of the form. Its window token closes the keyboard, and tapping the input changes its
     * descendant focusability.
     */
    private RelativeLayout container;
    private EditText orderDetailsInput;
    /**
     * Opens on the user's own province; the order is sent with the one selected.
     */
    private Spinner cityList;
    /**
     * Static, so it is shared by all instances and is set from outside through setOrdersCallback.
     * onBackPressed calls it only when it is non-null.
     */
    private static OrdersCallback callback;

    public AqsatiPostOrder() {
        this.session = new SharedPreferencesUserSession();
    }

    private void setupViews() {
        super.setupToolbar(findViewById(R.id.toolbar));

              ((TextView)findViewById(R.id.app_title_tv)).setText(R.string.new_order);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.please_wait);
        builder.cancelable(true);
        // true makes the progress indicator indeterminate.
        builder.progress(true, 10);
        progressDialog5 = builder.build();

        if (progressDialog5.getWindow() != null){
            // The scale animation style is applied only when the dialog has a window to hold it.
            progressDialog5.getWindow().getAttributes().windowAnimations = R.style.DialogScale;
        }

        container = findViewById(R.id.rl_post_order_container);
        orderDetailsInput = findViewById(R.id.order_details_tv);
        cityList = findViewById(R.id.province_sp);
        Button submitOrderButton = findViewById(R.id.post_order_btn);
        // Spinner items come from the province string array, so selection positions are indexes
        // into it.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.province, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        cityList.setAdapter(adapter);
        // The stored role value is turned into an index into that array by CityCode.fromString.
        cityList.setSelection(CityCode.fromString(session.getUserRole()));

        // Tapping the text field lets the container pass focus to its children; see onClick.
        orderDetailsInput.setOnClickListener(this);
        submitOrderButton.setOnClickListener(this);
    }

    private void submitOrder() {

        if (orderDetailsInput.getText().length() > 0) {
            String orderText = orderDetailsInput.getText().toString();
            // Words are counted by splitting on single spaces. "a  b" gives three parts, one of
            // them empty, and a newline does not separate words. Nine parts fail and ten pass.
            String[] words = orderText.split(" ");

            if (words.length < 10) {
                // Focus moves to the field so its error is shown to the user.
                orderDetailsInput.setFocusable(true);
                orderDetailsInput.setError(getString(R.string.minimum_order_words));
                orderDetailsInput.requestFocus();
                return;
            }

            progressDialog5.show();

            // Cleared before posting; onPositiveButtonClicked does the same before it resends.
            session.setOrdersFetched(false);

            // The province is sent as the spinner position, not as its text.
            presenter.submitOrder(orderDetailsInput.getText().toString(),
                    session.getDisplayName(),
                    session.getUserName(),
                    cityList.getSelectedItemPosition());

        } else {
            orderDetailsInput.setFocusable(true);
            orderDetailsInput.setError(getString(R.string.description_required));
            orderDetailsInput.requestFocus();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns the reload off.
     */
    public static void setOrdersCallback(OrdersCallback callbackToSet){
        callback = callbackToSet;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    /**
     * Not cancelable, so back presses and outside touches don't close it. OK leaves through
     * onBackPressed, which also triggers the orders reload.
     */
    @Override
    public void onOrderPosted() {
        progressDialog5.dismiss();
        dialog.hideButtons();
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.order_posted));
        dialog.setContent(getString(R.string.order_posted_successfully));
        dialog.setIcon(R.drawable.ic_check);
        dialog.setNegativeButton(getString(R.string.cancel_option));
        dialog.setPositiveButton(getString(R.string.ok_option), v -> onBackPressed());
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mgr != null) {
            mgr.hideSoftInputFromWindow(container.getWindowToken(), 0);
        }
        // Every exit path makes the orders list reload through the callback, including the exit
        // after a successful post.
        if(callback != null){
            callback.reloadOrders();
        }

        super.onBackPressed();
    }


    /**
     * Dispatches by view id; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_details_tv)
            container.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        else if (v.getId() == R.id.post_order_btn)
            submitOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqsati_activity_post_order);
        // Called before dialog is themed or used, with this activity as its positive-button
        // listener.
        super.prepareRetryDialog(this);
        dialog.applyProductTheme(ProductType.AQSATI);
        presenter = new OrdersPresenter(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resends the current form text and province without the word check or the progress dialog
     * that submitOrder applies.
     */
    @Override
    public void onPositiveButtonClicked(View v) {
        session.setOrdersFetched(false);

        presenter.submitOrder(orderDetailsInput.getText().toString(),
                session.getDisplayName(),
                session.getUserName(),
                cityList.getSelectedItemPosition());
    }

    /**
     * Only Cancel remains. It exits through onBackPressed, so the orders callback runs even though
     * nothing was posted.
     */
    @Override
    public void onOrderPostFailed() {
        progressDialog5.dismiss();
        dialog.hideButtons();
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.failure));
        dialog.setContent(getString(R.string.order_post_failed));
        dialog.setIcon(R.drawable.ic_large_close);
        dialog.setNegativeButtonWithListener(getString(R.string.cancel_option), v -> onBackPressed());
        dialog.positiveButton.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    protected boolean requiresProgressDialog() {
        // true, unlike the order-details and splash screens.
        return true;
    }
}
