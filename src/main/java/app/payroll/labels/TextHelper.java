/*
 * String helpers for display text, plus two jobs that cannot finish inline: a QR bitmap drawn on
 * an AsyncTask and delivered through BitmapCallback, and justification of a TextView that waits
 * for layout by posting to the view. Neither returns a result directly; callers get the bitmap
 * later and see the view's text replaced.
 */
package app.payroll.labels;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.atomic.AtomicBoolean;

import h.a.k.callback.BitmapCallback;

public class TextHelper {
    public static String capitalizeWords(String str) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // The flag is cleared only by a letter and set only by whitespace, so leading
            // punctuation is passed over: "'hello world" becomes "'Hello World", while "jean-luc"
            // gives "Jean-luc".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static void generateQrCode(String text, BitmapCallback callback) {
        new QrCodeTask(text, callback).execute();
    }

    public static String truncateWithEllipsis(String text, int maxCharacters) {
        // Text of exactly maxCharacters still gets "..." appended: "abcde" with 5 gives
        // "abcde...", so results run up to maxCharacters + 3 long.
        return !TextUtils.isEmpty(text) && text.length() >= maxCharacters
                ? String.format("%s...", text.substring(0, maxCharacters)) : text;
    }


    public static boolean containsArabic(String text) {
        boolean arabic = false;
        // The loop walks by code point so that surrogate pairs are stepped over whole, and it
        // stops at the first code point in U+0600..U+06E0.
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0) {
                arabic = true;
                break;
            }
            i += Character.charCount(c);
        }
        return arabic;
    }

    // Widens the spaces of every line but the last so that each line fills the view's width.
    public static void justifyText(TextView view) {

        AtomicBoolean justificationFinished = new AtomicBoolean(false);

        String strText = view.getText().toString();
        TextPaint paint = view.getPaint();

        SpannableStringBuilder sb = new SpannableStringBuilder();

        // The work is posted so that it runs after layout, when the width, the line count and
        // getLayout() are available.
        view.post(() -> {
            int textViewWidth = view.getWidth();
            int lineCount = view.getLineCount();

            if (!justificationFinished.get()) {
                for (int j = 0; j < lineCount; j++) {
                    String toAppend;
                    int lineStart = view.getLayout().getLineStart(j);
                    int lineEnd = view.getLayout().getLineEnd(j);

                    try {
                        toAppend = strText.substring(lineStart, lineEnd);

                    } catch (StringIndexOutOfBoundsException e) {
                        // If the layout's offsets exceed the text, the whole text is used as the
                        // line.
                        toAppend = strText;
                    }

                    if (j == lineCount - 1) {
                        sb.append(toAppend);
                        break;
                    }

                    String trimmedLine = toAppend.trim();
                    String removedSpacesLine = toAppend.replaceAll(" ", "");
                    float removedSpacesLineWidth = paint.measureText(removedSpacesLine);
                    // The spare width is spread over the spaces of the trimmed line: with width
                    // 1000, "ab cd ef" measuring 400 without spaces, and 8 − 6 = 2 spaces, each
                    // space becomes 300 px wide.
                    float d = (textViewWidth - removedSpacesLineWidth) / (trimmedLine.length() - removedSpacesLine.length());
                    SpannableString spannableString = new SpannableString(toAppend);

                    for (int k = 0; k < trimmedLine.length(); k++) {
                        if (trimmedLine.charAt(k) == ' ') {
                            // fully transparent white
                            Drawable dr = new ColorDrawable(0x00FFFFFF);
                            // Each space is covered by an invisible drawable d pixels wide, so the
                            // span, not the font, sets its width.
                            dr.setBounds(0, 0, (int) d, 0);
                            ImageSpan span = new ImageSpan(dr);
                            spannableString.setSpan(span, k, k + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    sb.append(spannableString);
                }
                view.setText(sb);
                justificationFinished.set(true);
            }
        });

    }

    /**
     * Encodes the text into a 512 × 512 QR matrix and copies it pixel by pixel into an RGB_565
     * bitmap, with black for set modules and white elsewhere.
     */
    private static class QrCodeTask extends AsyncTask<String, String, Bitmap> {
        private String text;
        private Bitmap bitmap = null;
        private BitmapCallback callback;

        public QrCodeTask(String text, BitmapCallback bitmapCallback) {
            this.text = text;
            this.callback = bitmapCallback;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            QRCodeWriter writer = new QRCodeWriter();
            try {
                BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 512, 512);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                // On an encoding failure the bitmap stays null, and the callback receives null.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            callback.onBitmapReady(bitmap);
        }
    }


}
