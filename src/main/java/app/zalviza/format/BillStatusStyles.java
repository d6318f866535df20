/*
 * Maps a bill status to a color int and to a bordered background drawable, both looked up through
 * ContextCompat on the shared AppContext context. PAID, UNPAID and CANCELED each have their own
 * resources; any other value falls to default, which gives the warning color and the golden
 * border.
 */
package app.zalviza.format;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.payroll.labels.AppContext;
import app.bills.model.BillType;
import tech.ralrofen.enjazservices.R;

public class BillStatusStyles {

    public static int colorForStatus(BillType status){
        // A null status throws NullPointerException at this switch rather than reaching default;
        // the same holds in drawableForStatus.
        switch (status){
            case PAID:
                return ContextCompat.getColor(AppContext.getContext(), R.color.colorZalvizaAccent);

            case UNPAID:
                return ContextCompat.getColor(AppContext.getContext(), R.color.colorZalvizaDanger);

            case CANCELED:
                return ContextCompat.getColor(AppContext.getContext(), R.color.colorZalvizaPrimaryText);

            default:
                return ContextCompat.getColor(AppContext.getContext(), R.color.colorZalvizaWarning);
        }
    }

    public static Drawable drawableForStatus(BillType status){
        switch (status){
            case PAID:
                return ContextCompat.getDrawable(AppContext.getContext(), R.drawable.zalviza_rounded_blue_border);

            case UNPAID:
                return ContextCompat.getDrawable(AppContext.getContext(), R.drawable.zalviza_rounded_red_border);

            case CANCELED:
                return ContextCompat.getDrawable(AppContext.getContext(), R.drawable.zalviza_rounded_black_border);

            default:
                return ContextCompat.getDrawable(AppContext.getContext(), R.drawable.zalviza_rounded_golden_border);
        }
    }
}
