package app.payroll.labels;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A phone number formatting watcher which inserts spacing
 * into the number typed in the edit text.
 */
public class PhoneFormatWatcher implements TextWatcher {

    EditText editText;

    public PhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    /**
     * Formats a phone number by inserting spaces after the 4th and 7th characters.
     *
     * @param cardNumber a string of phone numbers to be formatted
     * @return a formatted string of phone numbers
     */
    public static String formatPhoneNumber(String cardNumber) {
        String newPhoneNum = "";
        // split("") gives one-character strings, so i counts characters.
        String[] list = cardNumber.split("");

        for (int i = 0; i < list.length; i++) {
            newPhoneNum += list[i];
            // Two spaces are added after the 4th and the 7th characters, only when more characters
            // follow; for example, "123456789" becomes "1234  567  89".
            if (i == 3 && list.length > i + 1) {
                newPhoneNum += "  ";
            }

            if (i == 6 && list.length > i + 1) {
                newPhoneNum += "  ";
            }
        }

        System.out.println(newPhoneNum);
        return newPhoneNum;
    }

    public static String removeLeadingZero(String phone) {
        if (phone.startsWith("0"))
            return phone.substring(1);
        return phone;
    }

    /**
     * Validates if the given number is correct and in international format.
     * @param phone value to check
     * @return true iff given phone is valid
     */
    public static boolean isValidPhone(String phone) {
        String phoneStr = removeSpaces(phone);
        // After the spaces are removed, the number must be '+' followed by 7 to 15 digits.
        Pattern pattern = Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]$");
        Matcher matcher = pattern.matcher(phoneStr);
        return matcher.matches();
    }

    public static String removeSpaces(String phone) {
        if (phone.contains(" "))
            return phone.replaceAll(" ", "");
        return phone;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // The listener is removed while the text is rewritten; otherwise setText would call
            // afterTextChanged again without end.
            editText.removeTextChangedListener(this);

            String value = editText.getText().toString();

            // Existing spaces are removed before reformatting, so formatting the same text twice
            // gives the same result.
            String stringWithoutSpaces = value.replaceAll(" ", "");
            if (!stringWithoutSpaces.isEmpty()) {

                String phoneString = editText.getText().toString().replaceAll(" ", "");
                // formatting only when the option string is not empty
                if (!stringWithoutSpaces.isEmpty()) {
                    String card = formatPhoneNumber(phoneString);
                    editText.setText(card);
                }


                // The cursor is moved to the end, because setText would otherwise put it at the
                // start.
                editText.setSelection(editText.getText().toString().length());
            }

            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is re-attached on failure too, so formatting keeps working for later
            // edits.
            editText.addTextChangedListener(this);
        }
    }

}
