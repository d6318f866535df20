/*
 * Shows a numeric keypad of ten digit buttons and a backspace button. Each key press can append
 * to, or trim, a TextView and is always reported to a KeyboardListener when one is set. Every key
 * has a touch listener, which plays an emphasis animation on release, and a click listener, which
 * handles input. The key colour comes from newInstance and survives recreation through the
 * arguments. The listener is either passed in or found in onAttach, from the parent fragment or
 * from the host. When shuffling is enabled, the digit labels are randomly permuted across the
 * buttons each time the view is created.
 */
package app.cards.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.payroll.labels.AnimationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tech.ralrofen.enjazservices.R;

public class NumericKeyboardFragment extends Fragment implements View.OnTouchListener,
        View.OnClickListener {

    /**
     * The argument key for the key colour, written by newInstance and read back in onCreate.
     */
    private static final String ARG_KEY_TEXT_COLOR = "param1";

    private Button digitButton0;
    private Button digitButton1;
    private Button digitButton2;
    private Button digitButton3;
    private Button digitButton4;
    private Button digitButton5;
    private Button digitButton6;
    private Button digitButton7;
    private Button digitButton8;
    private Button digitButton9;
    private ImageButton backspaceButton;

    private int keyTextColor;
    private View rootView;
    private KeyboardListener listener = null;
    /**
     * When this is null, key presses only reach the listener.
     */
    private TextView displayField = null;

    /**
     * When true, onCreateView gives the buttons a random order of digit labels.
     */
    private boolean shuffleDigits = false;

    public NumericKeyboardFragment() {
        // Required empty public constructor
    }

    /**
     * The colour is also stored as an argument so it survives recreation. The listener is stored
     * only as a field; if the system recreates the fragment, it is taken from the parent fragment
     * or the host when either implements KeyboardListener.
     */
    public static NumericKeyboardFragment newInstance(int keyTextColor, KeyboardListener listener) {
        NumericKeyboardFragment fragment = new NumericKeyboardFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_KEY_TEXT_COLOR, keyTextColor);
        fragment.setArguments(args);
        // The field is also set directly, and onCreate uses it as the default if the argument is
        // missing.
        fragment.setKeyTextColor(keyTextColor);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private void setKeyTextColor(int textColor) {
        this.keyTextColor = textColor;
    }

    private void applyKeyTextColor() {
        digitButton0.setTextColor(keyTextColor);
        digitButton1.setTextColor(keyTextColor);
        digitButton2.setTextColor(keyTextColor);
        digitButton3.setTextColor(keyTextColor);
        digitButton4.setTextColor(keyTextColor);
        digitButton5.setTextColor(keyTextColor);
        digitButton6.setTextColor(keyTextColor);
        digitButton7.setTextColor(keyTextColor);
        digitButton8.setTextColor(keyTextColor);
        digitButton9.setTextColor(keyTextColor);

        // The backspace key is an image, so the colour is applied as a colour filter.
        backspaceButton.setColorFilter(keyTextColor);
    }

    private void shuffleKeyDigits() {
        List<String> keys = new ArrayList<>();

        // Builds the labels "0" through "9", shuffles them and assigns them by index. Because
        // onClick reads the button's label, the digit entered is always the one shown, whichever
        // button carries it.
        for(int i = 0; i <= 9; i++) {
            keys.add(i + "");
        }

        Collections.shuffle(keys);

        digitButton0.setText(keys.get(0));
        digitButton1.setText(keys.get(1));
        digitButton2.setText(keys.get(2));
        digitButton3.setText(keys.get(3));
        digitButton4.setText(keys.get(4));
        digitButton5.setText(keys.get(5));
        digitButton6.setText(keys.get(6));
        digitButton7.setText(keys.get(7));
        digitButton8.setText(keys.get(8));
        digitButton9.setText(keys.get(9));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills in a listener that was not passed to newInstance. A parent fragment that
        // implements KeyboardListener takes precedence over the host context.
        if (listener == null) {
            if (getParentFragment() instanceof KeyboardListener) {
                listener = (KeyboardListener) getParentFragment();
            } else if (context instanceof KeyboardListener) {
                listener = (KeyboardListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value when the argument is absent.
            keyTextColor = getArguments().getInt(ARG_KEY_TEXT_COLOR, keyTextColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ralrofen_numeric_keyboard, container, false);

        digitButton0 = (Button) rootView.findViewById(R.id.btn_0);
        digitButton1 = (Button) rootView.findViewById(R.id.btn_1);
        digitButton2 = (Button) rootView.findViewById(R.id.btn_2);
        digitButton3 = (Button) rootView.findViewById(R.id.btn_3);
        digitButton4 = (Button) rootView.findViewById(R.id.btn_4);
        digitButton5 = (Button) rootView.findViewById(R.id.btn_5);
        digitButton6 = (Button) rootView.findViewById(R.id.btn_6);
        digitButton7 = (Button) rootView.findViewById(R.id.btn_7);
        digitButton8 = (Button) rootView.findViewById(R.id.btn_8);
        digitButton9 = (Button) rootView.findViewById(R.id.btn_9);
        backspaceButton = (ImageButton) rootView.findViewById(R.id.ib_backspace);

        digitButton0.setOnTouchListener(this);
        digitButton1.setOnTouchListener(this);
        digitButton2.setOnTouchListener(this);
        digitButton3.setOnTouchListener(this);
        digitButton4.setOnTouchListener(this);
        digitButton5.setOnTouchListener(this);
        digitButton6.setOnTouchListener(this);
        digitButton7.setOnTouchListener(this);
        digitButton8.setOnTouchListener(this);
        digitButton9.setOnTouchListener(this);
        backspaceButton.setOnTouchListener(this);

        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);

        // The colour and the shuffle are applied after all views have been looked up. The shuffle
        // is repeated on every view creation, so the key layout changes each time.
        applyKeyTextColor();

        if(shuffleDigits) {
            shuffleKeyDigits();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The animation runs on release. Returning false lets the event continue, so the click
        // listener still fires.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AnimationHelper.emphasize(view);
        }

        return false;
    }

    @Override
    public void onClick(View view) {

        // Every view other than backspace is treated as a Button, and its label is the digit
        // entered.
        if (view.getId() != R.id.ib_backspace) {
            Button button = (Button) view;

            if(displayField != null) {
                // Appends the label to the current text; for example, "07" followed by the 5 key
                // becomes "075".
                displayField.setText(String.format("%s%s", displayField.getText(), button.getText()));
            }

            if(listener != null) {
                listener.onDigitEntered(button.getText().toString());
            }
        } else {

            if(displayField != null) {
                String msisdn = displayField.getText().toString();
                // Removes the last character, so "075" becomes "07"; empty text is left unchanged.
                // The listener is told about the backspace even when there was nothing to remove.
                if(msisdn.length() > 0) {
                    msisdn = msisdn.substring(0, msisdn.length() - 1);
                    displayField.setText(msisdn);
                }
            }

            if(listener != null) {
                listener.onBackspace();
            }
        }
    }

    /**
     * Receives each entered digit as its label string, and each backspace press.
     */
    public interface KeyboardListener {
        void onDigitEntered(String digit);
        void onBackspace();
    }

}
