/*
 * Builds the six dashboard tiles in a fixed order. Each tile pairs its title, tip and background
 * resources with an explicit intent to the start screen of one service and a check-in tag naming
 * that service. Every call creates a new list and new intents, so a caller may change what it gets
 * back.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;

import com.app.domain.common.model.CheckInRequest.CheckInData;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.aqsati.views.activities.AqsatiSplashScreen;
import tech.ralrofen.enjazidentitymodule.view.RalrofenIdentityActivity;
import tech.ralrofen.enjazservices.R;
import tech.ralrofen.enjazservices.app.RalrofenApp;
import tech.ralrofen.enjazservices.views.activities.QiCardOtp;
import tech.ralrofen.payroll.views.activities.PayrollSplashScreenActivity;
import tech.ralrofen.qiguide.views.activities.QiGuideSplashScreen;
import tech.ralrofen.zalviza.views.activities.ZalvizaSplashActivity;

/**
 * The services dashboard tiles, each opening the start screen of its sub-app.
 */
public class DashboardActions {

    public static List<DashboardAction> buildActions() {
        // The intents are built against the application instance, so this can run without an
        // activity.
        Context context = RalrofenApp.getInstance();
        List<DashboardAction> actions = new ArrayList<>();
        // The returned list keeps the order of these calls, starting with the instalments
        // platform.
        actions.add(new DashboardAction(R.string.aqsati_platform, R.string.aqsati_platform_def, R.drawable.bg_tile_aqsati,
                new Intent(context, AqsatiSplashScreen.class), new CheckInData("AQSATI")));
        actions.add(new DashboardAction(R.string.zalviza_platform_title, R.string.bills_tip, R.drawable.bg_tile_bills,
                new Intent(context, ZalvizaSplashActivity.class), new CheckInData("ZALVIZA")));
        actions.add(new DashboardAction(R.string.qi_guide_app_name, R.string.qi_guide_tip, R.drawable.bg_tile_qi_guide,
                new Intent(context, QiGuideSplashScreen.class), new CheckInData("QI_GUIDE")));
        actions.add(new DashboardAction(R.string.title_activity_payroll, R.string.use_payroll_see_salary_statement, R.drawable.bg_tile_payroll,
                new Intent(context, PayrollSplashScreenActivity.class), new CheckInData("PAYROLL")));
        actions.add(new DashboardAction(R.string.identity_qr, R.string.identity_qr_tip, R.drawable.bg_tile_identity,
                new Intent(context, RalrofenIdentityActivity.class), new CheckInData("IDENTITY")));
        // The last tile opens the card one-time-password screen, with its own check-in tag.
        actions.add(new DashboardAction(R.string.card_otp, R.string.card_otp_tip, R.drawable.bg_tile_otp,
                new Intent(context, QiCardOtp.class), new CheckInData("QI_CARD_OTP")));
        // A list that is new on each call, holding six entries.
        return actions;
    }
}
