/*
 * Collects an account number for a Master card on an embedded numeric keyboard and sends it to the
 * card presenter. The add action becomes usable only at exactly 10 or 12 digits, and a digit typed
 * after 12 opens the help dialog instead. Presenter callbacks close the progress dialog and then
 * either finish the screen or show one of several result dialogs. The internet and service error
 * dialogs offer a retry that resubmits whatever number is on screen at that moment. When the first
 * card is added, a dialog about automatic balance updates appears before the screen closes.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.auth.presenter.AuthPresenterImpl;
import app.cards.CardRepository;
import app.cards.mvp.CardPresenter;
import app.cards.mvp.CardView2;
import app.cards.ui.NumericKeyboardFragment;
import app.model.AccountState;
import app.notifications.contract.NotificationListView;
import app.payroll.labels.AnimationHelper;
import app.ui.base.BaseActivity;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class AddMasterQiCard extends BaseActivity implements NotificationListView, View.OnTouchListener, View.OnClickListener, NumericKeyboardFragment.KeyboardListener {

    private LinearLayout addCardLayout;
    private TextView cardNumberText;
    private Button addCardButton;
    private ImageView closeIcon, addCardIcon;
    private ImageButton helpButton;

    /**
     * Receives addMasterCard requests. Its results come back through the NotificationListView
     * callbacks on this activity.
     */
    private CardView2 presenter;

    /**
     * Enables the add layout only for exactly 10 or 12 digits. For example, 11 digits leaves it
     * disabled and 12 enables it. In the disabled look, the text and icon take colorPrimary.
     */
    private void updateAddButton(int length){
         boolean enabled = length == 10 || length == 12;

        addCardLayout.setEnabled(enabled);

        if(enabled){
            addCardButton.setTextColor(getResources().getColor(R.color.colorTextIcon));
            addCardIcon.setColorFilter(getResources().getColor(R.color.colorTextIcon));
        }
        else {
            addCardButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            addCardIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void showHelpDialog() {
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.account_number));
        dialog.setContent(getString(R.string.help_dialog_text_master_card_account_number_content));
        dialog.setIcon(R.drawable.ic_help);
        dialog.setNegativeButton(getString(R.string.done));
        dialog.show();
    }

    /**
     * The progress dialog is shown before the request is made, and each result callback dismisses
     * it. The text is sent exactly as displayed, which here contains digits only.
     */
    private void submitCard(){
        progressDialog.setMessage(getString(R.string.adding_master_qicard));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        presenter.addMasterCard(cardNumberText.getText().toString());
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_add_master_qi_card);

        presenter = new CardPresenter(this);

        cardNumberText = findViewById(R.id.tv_card_number);
        closeIcon = findViewById(R.id.iv_close);
        addCardLayout = findViewById(R.id.ll_add_card);
        addCardButton = findViewById(R.id.btn_add_card);
        addCardIcon = findViewById(R.id.iv_add_card);
        helpButton = findViewById(R.id.ib_help);

        // Starts disabled, matching an empty number.
        addCardLayout.setEnabled(false);
        addCardButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        addCardIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));

        NumericKeyboardFragment keyboardFragment = NumericKeyboardFragment.newInstance(getResources().getColor(R.color.colorTextIcon), this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_keyboard, keyboardFragment);
        transaction.commit();

        closeIcon.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.emphasize(v);
        }
        return false;
    }

    @Override
    public void showMobileNumberMismatch() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.phone_number_mismatch));
        dialog.setContent(getString(R.string.phone_number_mismatch_master_qicard_content));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        // The "change mobile number" action is added only if the repository reports at least one
        // stored card.
        CardRepository.getInstance().countCards(cardCount -> {
        if(cardCount>0) {
            dialog.setMoreInfoAction(getString(R.string.change_mobile_number), (view -> {
                Intent intent = new Intent(this, AccountSettings.class);
                intent.putExtra("display_setting", AccountSettings.DisplaySetting.CHANGE_MOBILE_NUMBER.toString());
                // The intent is built before this screen finishes. The slide-out animation is set
                // right after finishAfterTransition.
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                startActivity(intent);
            }));
        }
        });
        dialog.show();
    }

    @Override
    public void onDigitEntered(String digit) {

        // Up to 12 digits are accepted. Once 12 are present, a further digit is dropped and the
        // help dialog opens instead.
        if (cardNumberText.getText().toString().length() < 12) {
            cardNumberText.setText(String.format("%s%s", cardNumberText.getText(), digit));
            updateAddButton(cardNumberText.getText().length());
        }
        else {
            showHelpDialog();
        }
    }

    @Override
    public void showCardNotAddable() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.card_not_added));
        dialog.setContent(getString(R.string.you_cant_add_this_master_qicard));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void showLoggedInElsewhere() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.sorry_msg));
        dialog.setContent(getString(R.string.you_have_logged_in_on_another_device));
        dialog.setIcon(R.drawable.ic_smartphone_2);
        // Both confirming and cancelling this dialog log out and open Login, so the user cannot
        // stay on this screen.
        dialog.setPositiveButton(getString(R.string.done), view -> {
           new AuthPresenterImpl().logout();
            startActivity(new Intent(this, Login.class));
        });
        dialog.setCancelListener(()->{
            new AuthPresenterImpl().logout();
            startActivity(new Intent(this, Login.class));
        });
        dialog.show();
    }

    @Override
    public void showInternetError() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.internet_connection_failure));
        dialog.setContent(getString(R.string.check_internet_try_later));
        dialog.setIcon(R.drawable.ic_wifi_signal);
        dialog.setNegativeButton(getString(R.string.cancel));
        // Retry calls submitCard again with the number currently displayed.
        dialog.setPositiveButton(getString(R.string.retry), view -> {
            submitCard();
        });
        dialog.show();
    }

    @Override
    public void showServiceError() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.service_connection_failure));
        dialog.setContent(getString(R.string.no_service_connection_try_later));
        dialog.setIcon(R.drawable.ic_no_service);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.retry), view -> {
            submitCard();
        });
        dialog.show();
    }

    @Override
    public void showCardAlreadyAdded() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.card_already_added));
        dialog.setContent(getString(R.string.this_card_is_already_added_to_your_cards_list));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void onCardAdded(int cardCount) {
        progressDialog.dismiss();
        if(cardCount==1){
            dialog.hideButtons();
            dialog.setTitle(getString(R.string.auto_update_balance));
            dialog.setContent(getString(R.string.auto_update_balance_first_launch_msg));
            dialog.setIcon(R.drawable.ic_autorenew_white_24dp);
            dialog.setMoreInfoAction(getString(R.string.go_to_settings), view -> {
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);

                Intent intent = new Intent(this, AccountSettings.class);
                // The enum itself is passed here, whereas showMobileNumberMismatch passes its
                // toString(), so the extra's type differs between the two paths.
                intent.putExtra("display_setting", AccountSettings.DisplaySetting.CHANGE_MOBILE_NUMBER);
                startActivity(intent);
            });
            dialog.setPositiveButton(getString(R.string.done), (view) -> {
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            });
            dialog.show();
        }
        else {

            finishAfterTransition();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        }
    }

    @Override
    public void onBackspace() {

        String currentCard = cardNumberText.getText().toString();
        // When the field is already empty, backspace only restores the hint and leaves the button
        // state unchanged.
        if (!currentCard.isEmpty()) {
            cardNumberText.setText(currentCard.substring(0, currentCard.length() - 1));
            updateAddButton(cardNumberText.getText().length());
        } else {
            cardNumberText.setHint(getString(R.string.type_account_number));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen with the same slide-down animation used by the close icon and
        // after a successful add.
        finishAfterTransition();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onClick(View v) {

        // A click on ll_add_card arrives only while updateAddButton has it enabled, that is, at 10
        // or 12 digits.
        switch (v.getId()) {
            case R.id.iv_close:
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                break;

            case R.id.ll_add_card:
                submitCard();
                break;

            case R.id.ib_help:
                showHelpDialog();
                break;

        }
    }
}
