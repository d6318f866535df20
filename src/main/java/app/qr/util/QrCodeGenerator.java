/*
 * Renders a string as a QR code bitmap on a background AsyncTask and passes the result to a
 * callback. generate starts the task; doInBackground encodes the text with ZXing at 500x500,
 * colours each set module dark and every other pixel fully transparent, and builds an ARGB_4444
 * bitmap. onPostExecute then hands the bitmap to the callback on the main thread. If encoding
 * throws, the callback receives null.
 */
package app.qr.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeGenerator {

    public static void generate(String value, QrCallback callback) {
        new QrBitmapTask(value, callback).execute();
    }

    public interface QrCallback {
        void onQrReady(Bitmap bitmap);
    }

    public static class QrBitmapTask extends AsyncTask<String, String, Bitmap> {

        private QrCallback callback;
        private String value;

        public QrBitmapTask(String data, QrCallback qrCallback) {
            this.callback = qrCallback;
            this.value = data;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String barcodeText = value;
            BitMatrix bitMatrix;
            try {
                // Passing null hints makes ZXing use its defaults; invalid input throws and ends
                // the task with a null result.
                bitMatrix = new MultiFormatWriter().encode(barcodeText, BarcodeFormat.QR_CODE, 500, 500, null);
            } catch (IllegalArgumentException | WriterException e) {
                return null;
            }
            int bitMatrixWidth = bitMatrix.getWidth();

            int bitMatrixHeight = bitMatrix.getHeight();

            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

            String qrBlack = "#365b85";

            // Alpha is zero here, so the light modules come out transparent and show whatever is
            // drawn behind the image.
            String qrWhite = "#00000000";

            for (int y = 0; y < bitMatrixHeight; y++) {
                int offset = y * bitMatrixWidth;

                for (int x = 0; x < bitMatrixWidth; x++) {

                    pixels[offset + x] = (bitMatrix.get(x, y)) ? Color.parseColor(qrBlack) : Color.parseColor(qrWhite);
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

            // The stride is the literal 500, matching the width passed to encode; row y of the
            // pixel array starts at y times the matrix width, as filled in the loop above.
            bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // This runs on the main thread, and the callback must handle a null bitmap, which
            // arrives when encoding failed.
            callback.onQrReady(bitmap);
        }
    }
}
