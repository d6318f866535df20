/*
 * Collects a 16-digit card number on an embedded numeric keyboard, displayed in groups by
 * CardNumberFormatter, and sends it to the card presenter. Each key press recounts the digits with
 * spaces removed and revalidates. The add action is enabled only for a full 16 digits that pass
 * both the LuhnUtils check and the CardNumberFormatter prefix check; a full number that fails
 * either shows an error dialog. The retry dialog set up in onCreate calls back into
 * onPositiveButtonClicked, which resubmits. When the first card is added, a settings prompt
 * appears before the screen closes.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.cards.CardRepository;
import app.cards.mvp.CardPresenter;
import app.cards.mvp.CardView2;
import app.cards.ui.NumericKeyboardFragment;
import app.model.AccountState;
import app.notifications.contract.NotificationListView;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.LuhnUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.GeneralDialog;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.WindowStyler;

public class AddQiCard extends BaseActivity implements NotificationListView, View.OnTouchListener, View.OnClickListener, NumericKeyboardFragment.KeyboardListener, GeneralDialog.PositiveButtonListener {

    private LinearLayout addCardLayout;
    private TextView cardNumberText;
    private Button addCardButton;
    private ImageView closeIcon, addCardIcon;

    private CardView2 presenter;

    private void setAddEnabled(boolean isEnabled) {
        addCardLayout.setEnabled(isEnabled);
        if(isEnabled){
            addCardButton.setTextColor(getResources().getColor(R.color.colorTextIcon));
            addCardIcon.setColorFilter(getResources().getColor(R.color.colorTextIcon));
        }
        else {
            addCardButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            addCardIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Spaces are stripped first, so validation sees digits only. Fewer than 16 digits just keeps
     * add disabled. At exactly 16 digits, a failing number also opens the error dialog once per
     * key press that reaches 16.
     */
    private void validateCardNumber(String cardNumber) {

        cardNumber = CardNumberFormatter.removeSpaces(cardNumber);
        if(cardNumber.length() == 16) {
            if (LuhnUtils.isValidLuhn(cardNumber) && CardNumberFormatter.isCardNumberWith63Prefix(cardNumber)) {
                setAddEnabled(true);
            } else {
                setAddEnabled(false);
                dialog.hideButtons();
                dialog.setTitle(getString(R.string.invalid_card_number));
                dialog.setContent(getString(R.string.the_no_you_typed_is_incorrect));
                dialog.setIcon(R.drawable.ic_warning);
                dialog.setNegativeButton(getString(R.string.done));
                dialog.show();
            }
        }
        else {
            setAddEnabled(false);
        }
    }

    /**
     * Sends the displayed, space-grouped text as is. Result callbacks dismiss the progress dialog.
     */
    private void submitCard(){
        progressDialog.setMessage(getString(R.string.adding_qicard));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        presenter.addQiCard(cardNumberText.getText().toString());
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
        // Registers this activity as the retry dialog's positive-button listener, so a retry runs
        // onPositiveButtonClicked, which calls submitCard.
        super.prepareRetryDialog(this);

        WindowStyler.applyWindowStyle(this);

        setContentView(R.layout.activity_add_qi_card);

        presenter = new CardPresenter(this);

        cardNumberText = findViewById(R.id.tv_card_number);
        closeIcon = findViewById(R.id.iv_close);
        addCardLayout = findViewById(R.id.ll_add_card);
        addCardButton = findViewById(R.id.btn_add_card);
        addCardIcon = findViewById(R.id.iv_add_card);

        addCardLayout.setEnabled(false);
        addCardButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        addCardIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));

        NumericKeyboardFragment keyboardFragment = NumericKeyboardFragment.newInstance(getResources().getColor(R.color.colorTextIcon), this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_keyboard, keyboardFragment);
        transaction.commit();

        closeIcon.setOnClickListener(this);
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
        dialog.setContent(getString(R.string.phone_number_mismatch_content));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
        // The option to change the mobile number is offered only when the repository already
        // reports at least one card.
        CardRepository.getInstance().countCards(cardCount -> {
            if(cardCount>0) {
                dialog.setMoreInfoAction(getString(R.string.change_mobile_number), (view -> {
                    Intent intent = new Intent(this, AccountSettings.class);
                    intent.putExtra("display_setting", AccountSettings.DisplaySetting.CHANGE_MOBILE_NUMBER.toString());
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

        // Length is counted without spaces, so the limit is 16 digits regardless of grouping. A
        // seventeenth digit is silently ignored.
        String currentCard = this.cardNumberText.getText().toString().replaceAll(" ", "");
        if (currentCard.length() < 16) {
            // The new digit is appended to the spaced text, and the whole string is passed back
            // through addSpaces for regrouping.
            cardNumberText.setText(CardNumberFormatter.addSpaces(this.cardNumberText.getText() + digit));
            validateCardNumber(this.cardNumberText.getText().toString());
        }
    }

    @Override
    public void onCardAdded(int cardCount) {
        progressDialog.dismiss();
        // A count of 1 means this was the first card. Unlike the Master card screen, the settings
        // link here opens AccountSettings without a display_setting extra.
        if(cardCount==1) {
            dialog.hideButtons();
            dialog.setTitle(getString(R.string.auto_update_balance));
            dialog.setContent(getString(R.string.auto_update_balance_first_launch_msg));
            dialog.setIcon(R.drawable.ic_autorenew_white_24dp);
            dialog.setMoreInfoAction(getString(R.string.go_to_settings), view -> {
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);

                Intent intent = new Intent(this, AccountSettings.class);
                startActivity(intent);
            });
            dialog.setPositiveButton(getString(R.string.done), (view) -> {
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
            });
            dialog.show();
        }
        else{
            finishAfterTransition();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        }
    }

    @Override
    public void showCardNotAddable() {
        progressDialog.dismiss();
        dialog.hideButtons();
        dialog.setTitle(getString(R.string.card_not_added));
        dialog.setContent(getString(R.string.you_cant_add_this_card));
        dialog.setIcon(R.drawable.ic_warning);
        dialog.setNegativeButton(getString(R.string.cancel));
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
    public void onBackspace() {
        // Spaces are removed before the last digit is dropped, so backspace never just deletes a
        // separator. The shorter number is then regrouped and revalidated, which always disables
        // add because it now has fewer than 16 digits.
        String currentCard = cardNumberText.getText().toString().replaceAll(" ", "");
        if (!currentCard.isEmpty()) {
            cardNumberText.setText(CardNumberFormatter.addSpaces(currentCard.substring(0, currentCard.length() - 1)));
            validateCardNumber(cardNumberText.getText().toString());
        } else {
            cardNumberText.setHint(getString(R.string.type_your_card_number));
        }
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finishAfterTransition();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                break;

            case R.id.ll_add_card:
                submitCard();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        submitCard();
    }
}
