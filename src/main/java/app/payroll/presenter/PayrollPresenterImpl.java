/*
 * Fetches payroll data over the network and reports every outcome to a PayrollCallback.
 * getPayrollType saves the source the server returns, and getPayrollData later reads that saved
 * value to choose the Ralrofen or QI statement request. The allowance and deduction requests
 * flatten a details object into label/value entities. The deductions path also fetches the
 * statement and appends a balancing entry for the part of the total the listed items don't cover.
 * Each request builds its service with the stored user token and handles success, generic error
 * and connectivity failure separately.
 */
package app.payroll.presenter;

import android.content.Context;

import app.payroll.labels.LogUtils;
import app.payroll.labels.PayslipLabels;
import payroll.model.PayrollDetailsEntity;
import payroll.model.PayrollSource;
import payroll.model.QiCardPayrollEntity;
import payroll.prefs.PayrollTypeStore;
import payroll.prefs.SharedPrefsPayrollTypeStore;
import api.callback.BaseCallback;
import api.error.ErrorMessage;
import app.payroll.model.RalrofenPayrollResponse;
import app.payroll.model.PayrollTypeResponse;
import app.payroll.model.QiCardPayrollAllowancesResponse;
import app.payroll.model.QiCardPayrollDeductionsResponse;
import app.payroll.api.PayrollService;
import app.request.UrlRequest;
import app.payroll.salary.R;
import payroll.presenter.PayrollCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayrollPresenterImpl implements PayrollPresenter {
    private PayrollCallback view;
    /**
     * Statement total from the latest successful statement response, written by both the statement
     * fetch and the deductions chain; it is read only inside the deductions chain, right after
     * being set there.
     */
    private double statementTotalDeductions = 0;
    /**
     * Reset at the start of each deductions request.
     */
    private double totalDeductions = 0;
    /**
     * Keeps the payroll source between getPayrollType and getPayrollData; the store is created
     * when the presenter is constructed.
     */
    private PayrollTypeStore providerStore = SharedPrefsPayrollTypeStore.create();
    /**
     * Used only to resolve the label string for the balancing deductions entry.
     */
    private Context context;

    public PayrollPresenterImpl(Context context, PayrollCallback view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Requests the Ralrofen statement for the period and forwards it through onPeriodDataResult;
     * errors go through the same method with a null payload, and this path passes no request
     * record.
     */
    private void fetchRalrofenPayrollData(final int year, final int month) {
        LogUtils.log("Request (doGetRalrofenPayrollData) year : " + year + " - month : " + month);
        PayrollService
                .create(SharedPrefsPayrollTypeStore.getUserToken())
                .getRalrofenPayrollStatement(year, month, new BaseCallback<RalrofenPayrollResponse>() {
                    @Override
                    public void onResponseResult(RalrofenPayrollResponse responseResult) {
                        LogUtils.log("Response (doGetRalrofenPayrollData) : " + responseResult.toString());
                        view.onPeriodDataResult(true, responseResult, null);
                    }

                    @Override
                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                        LogUtils.log("onGenericError (doGetRalrofenPayrollData) : " + errorMessage.toString());
                        view.onPeriodDataResult(false, null, errorMessage);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (doGetRalrofenPayrollData)");
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.withMessage("Internet Connection Failure");
                        view.onPeriodDataResult(false, null, errorMessage);
                    }
                });
    }

    /**
     * Requests the QI statement and reports it through onPayrollResult, then stores its total
     * deductions in the shared field.
     */
    private void fetchQiCardPayrollData(final int year, final int month) {
        LogUtils.log("Request (doGetQiCardPayrollData) year : " + year + " - month : " + month);
        PayrollService
                .create(SharedPrefsPayrollTypeStore.getUserToken())
                .getPayrollStatement(year, month, new BaseCallback<QiCardPayrollEntity>() {
                    @Override
                    public void onResponseResult(QiCardPayrollEntity responseResult) {
                        LogUtils.log("Response (doGetQiCardPayrollData) : " + responseResult.toString());
                        view.onPayrollResult(true, responseResult, null, null);
                        // Parsed after the callback has run, so a total that is not numeric makes
                        // Double.parseDouble throw NumberFormatException only after
                        // onPayrollResult has already received the result.
                        statementTotalDeductions = Double.parseDouble(responseResult.getTotalDeductions());
                    }

                    @Override
                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                        LogUtils.log("onGenericError (doGetQiCardPayrollData) : " + errorMessage.toString());
                        // Only generic errors carry a UrlRequest, which pairs the original URL
                        // with the period written as text in the form {year: Y,month: M}.
                        view.onPayrollResult(
                                false, null, errorMessage
                                , new UrlRequest(originalUrlRequest, "{year: " + year + ",month: " + month + "}"));
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (doGetQiCardPayrollData)");
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.withMessage("Internet Connection Failure");
                        // None of the connectivity-failure callbacks in this class pass a request
                        // record.
                        view.onPayrollResult(false, null, errorMessage, null);
                    }
                });

    }

    /**
     * Turns the allowances details object into label/value entities through
     * PayslipLabels.fieldsToMap, one entity per map entry, and delivers the list through
     * onQiCardAllowancesResult. An empty map yields an empty list, which is still reported as
     * success.
     */
    @Override
    public void getQiCardAllowanceDetails(final int year, final int month) {
        LogUtils.log("Request (doGetQiCardPayrollAllowanceDetails) year : " + year + " - month : " + month);
        PayrollService
                .create(SharedPrefsPayrollTypeStore.getUserToken())
                .getPayrollAllowances(year, month, new BaseCallback<QiCardPayrollAllowancesResponse>() {
                    @Override
                    public void onResponseResult(QiCardPayrollAllowancesResponse responseResult) {
                        LogUtils.log("Response (doGetQiCardPayrollAllowanceDetails) : " + responseResult.toString());
                        Map<String, Object> keyValuePairs = PayslipLabels.fieldsToMap(responseResult.getDetails());
                        List<PayrollDetailsEntity> allowanceEntities = new ArrayList<>();
                        for (Map.Entry<String, Object> entry : keyValuePairs.entrySet()) {
                            // Each value is kept as its toString text, and entries follow the
                            // map's iteration order.
                            allowanceEntities.add(new PayrollDetailsEntity(entry.getKey(), entry.getValue().toString()));
                            LogUtils.log("(doGetQiCardPayrollAllowanceDetails) : " + entry.getKey());
                            LogUtils.log("(doGetQiCardPayrollAllowanceDetails) : " + entry.getValue());

                        }
                        view.onQiCardAllowancesResult(true, allowanceEntities, null, null);
                    }

                    @Override
                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                        LogUtils.log("onGenericError (doGetQiCardPayrollAllowanceDetails) : " + errorMessage.toString());
                        view.onQiCardAllowancesResult(false, null, errorMessage
                                , new UrlRequest(originalUrlRequest, "{year: " + year + ",month: " + month + "}"));
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (doGetQiCardPayrollAllowanceDetails)");
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.withMessage("Internet Connection Failure");
                        view.onQiCardAllowancesResult(false, null, errorMessage, null);
                    }
                });

    }

    /**
     * Asks the server which payroll source applies, saves it in providerStore, then signals
     * onPayrollTypeSaved. Saving comes first, so a getPayrollData call made from that callback
     * reads the new source.
     */
    @Override
    public void getPayrollType() {
        LogUtils.log("Request (doGetPayrollType)");
        PayrollService
                .create(SharedPrefsPayrollTypeStore.getUserToken())
                .getPayrollType(new BaseCallback<PayrollTypeResponse>() {
                    @Override
                    public void onResponseResult(PayrollTypeResponse responseResult) {
                        LogUtils.log("Response (doGetPayrollType) : " + responseResult.toString());
                        PayrollSource type = responseResult.getPayrollType();
                        providerStore.setPayrollType(type);
                        view.onPayrollTypeSaved();
                    }

                    @Override
                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                        LogUtils.log("onGenericError (doGetPayrollType) error : " + errorMessage.getMessage());
                        // Failures here are reported through the period-data path, just like the
                        // Ralrofen statement.
                        view.onPeriodDataResult(false, null, errorMessage);
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (doGetPayrollType)");
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.withMessage("Internet Connection Failure");
                        view.onPeriodDataResult(false, null, errorMessage);
                    }
                });
    }

    /**
     * Dispatches on the stored source. RALROFEN and QI start their statement requests, NONE
     * reports onPeriodDataResult with neither payload nor error, and a value outside these three
     * cases produces no callback.
     */
    @Override
    public void getPayrollData(int year, int month) {
        LogUtils.log("Request (doGetPayrollData) year : " + year + " - month : " + month);
        PayrollSource payrollSourceEnum = PayrollSource.valueOf(providerStore.getPayrollType());
        switch (payrollSourceEnum) {
            case RALROFEN: {
                LogUtils.log("Response (doGetPayrollData) : " + payrollSourceEnum.name());
                fetchRalrofenPayrollData(year,month);
                break;
            }
            case QI: {
                LogUtils.log("Response (doGetPayrollData) : " + payrollSourceEnum.name());
                fetchQiCardPayrollData(year,month);
                break;
            }
            case NONE: {
                LogUtils.log("Response (doGetPayrollData) : " + payrollSourceEnum.name());
                // No error object is sent, so a receiver can tell this case from a failed request
                // only by the null error.
                view.onPeriodDataResult(false, null, null);
                break;
            }
        }
    }

    /**
     * Runs two requests in sequence: the deduction details first, then the statement for the same
     * period. The list can then end with an entry for the part of the statement total the itemised
     * deductions don't cover. Results and errors from both stages go to onQiCardDeductionsResult.
     */
    @Override
    public void getQiCardDeductionsDetails(final int year, final int month){
        LogUtils.log("Request (doGetQiCardPayrollDeductionsDetails) year : " + year + " - month : " + month);
        PayrollService.
                create(SharedPrefsPayrollTypeStore.getUserToken())
                .getPayrollDeductions(year, month, new BaseCallback<QiCardPayrollDeductionsResponse>() {
                    @Override
                    public void onResponseResult(QiCardPayrollDeductionsResponse responseResult) {
                        LogUtils.log("Response (doGetQiCardPayrollDeductionsDetails) : " + responseResult.toString());
                        // Cleared for each response so the sum covers only this response's items,
                        // because the field outlives each request.
                        totalDeductions = 0;
                        Map<String, Object> keyValuePairs = PayslipLabels.fieldsToMap(responseResult.getDetails());
                        final List<PayrollDetailsEntity> deductionsEntities = new ArrayList<>();
                        for (Map.Entry<String, Object> entry : keyValuePairs.entrySet()) {
                                // Every value must parse as a number; otherwise parseDouble throws
                                // NumberFormatException before any callback runs.
                                totalDeductions += Double.parseDouble(entry.getValue().toString());
                                deductionsEntities.add(new PayrollDetailsEntity(entry.getKey(), entry.getValue().toString()));
                                System.out.println(entry.getKey() + " - " + entry.getValue());
                        }
                        // The statement request starts only after the items are summed, because
                        // the balancing entry needs both numbers; it reuses the captured year and
                        // month.
                        PayrollService.create(SharedPrefsPayrollTypeStore.getUserToken()).getPayrollStatement(year, month, new BaseCallback<QiCardPayrollEntity>() {
                                    @Override
                                    public void onResponseResult(QiCardPayrollEntity responseResult) {
                                        LogUtils.log("Response (getQiCardPayrollInformation) : " + responseResult.toString());
                                        statementTotalDeductions = Double.parseDouble(responseResult.getTotalDeductions());
                                        // The int cast cuts the difference toward zero. A
                                        // statement total of 120.75 and items summing to 100.5
                                        // give 20.25, stored as 20. Items that exceed the
                                        // statement total give a negative entry, for example 100
                                        // minus 120.5 gives -20.
                                        int diff = (int) (statementTotalDeductions - totalDeductions);
                                        // Appended after the loop, so the balancing entry comes
                                        // after all the itemised deductions.
                                        deductionsEntities.add(new PayrollDetailsEntity(context.getString(R.string.other_deductions), String.valueOf(diff)));
                                        view.onQiCardDeductionsResult(true, deductionsEntities, null, null);
                                    }

                                    @Override
                                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                                        LogUtils.log("onGenericError (getQiCardPayrollInformation) : " + errorMessage.toString());
                                        // A failure in this second stage drops the itemised list
                                        // already built and reports only the error.
                                        view.onQiCardDeductionsResult(false, null, errorMessage
                                                , new UrlRequest(originalUrlRequest, "{year: " + year + ",month: " + month + "}"));
                                    }

                                    @Override
                                    public void onInternetConnectionFailure() {
                                        LogUtils.log("onInternetConnectionFailure (getQiCardPayrollInformation)");
                                        ErrorMessage errorMessage = new ErrorMessage();
                                        errorMessage.withMessage("Internet Connection Failure");
                                        view.onQiCardDeductionsResult(false, null, errorMessage, null);
                                    }
                                });
                    }

                    @Override
                    public void onGenericError(String originalUrlRequest, ErrorMessage errorMessage) {
                        LogUtils.log("onGenericError (doGetQiCardPayrollDeductionsDetails) : " + errorMessage.toString());
                        view.onQiCardDeductionsResult(false, null, errorMessage
                                , new UrlRequest(originalUrlRequest, "{year: " + year + ",month: " + month + "}"));
                    }

                    @Override
                    public void onInternetConnectionFailure() {
                        LogUtils.log("onInternetConnectionFailure (doGetQiCardPayrollDeductionsDetails)");
                        ErrorMessage errorMessage = new ErrorMessage();
                        errorMessage.withMessage("Internet Connection Failure");
                        view.onQiCardDeductionsResult(false, null, errorMessage, null);
                    }
                });
    }
}
