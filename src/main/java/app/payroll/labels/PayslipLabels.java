/*
 * Reads an object's fields by reflection into a map keyed by field name, and turns such names into
 * Arabic or English display labels for allowances and deductions. fieldsToMap drops null values,
 * Integer zeros and three excluded names, so its keys are the same field-name strings the label
 * switches match. The two public localize methods read the JVM default locale on every call and
 * hand the name to the matching private switch. Every method is static and no state is shared, so
 * calls need no order.
 */
package app.payroll.labels;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class PayslipLabels {

    // Collects the object's non-null, non-zero field values keyed by field name.
    public static Map<String, Object> fieldsToMap(Object obj){

        // A HashMap keeps no insertion order, so callers that show entries in a fixed order must
        // sort the keys themselves.
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields returns the runtime class's own fields, private and static ones
        // included, but none inherited from a superclass. A null obj throws NullPointerException
        // here, before any field is read.
        Field[] fields = obj.getClass().getDeclaredFields();

        for (Field field : fields) {
            // Without this, reading a private field throws IllegalAccessException, which the catch
            // below would swallow, silently leaving that field out of the map.
            field.setAccessible(true);
                try {
                    Object data = field.get(obj);
                    // The literal 0 is boxed to an Integer, so only an Integer zero is dropped. A
                    // Long 0L, a Double 0.0 or an empty String fails equals and is kept. For
                    // example, an Integer childrenAllowance of 0 adds no entry, while one of 25000
                    // adds it.
                    if ((data != null) && (!data.equals(0))) {
                        if (data instanceof Collection) {
                            List list = (ArrayList) data;
                            if (!list.isEmpty()) {
                                Field[] fields2 = list.getClass().getDeclaredFields();
                                for (int i = 0; i < list.size(); i++) {

                                    if (!fields2[i].getName().equals(("serialVersionUID")) && !field.getName().equals("extraAllowance") && !field.getName().equals("totalDeductions")) {
                                        map.put(fields2[i].getName(), fields2[i].get(list.get(i)));
                                    }
                                }
                            }

                        } else {
                            // serialVersionUID must be named because getDeclaredFields also
                            // returns static fields, and field.get reads a static's value whatever
                            // obj is. extraAllowance and totalDeductions never become keys, even
                            // when non-zero. For example, a baseSalary2 field holding 500000
                            // yields the entry "baseSalary2" → 500000, while a totalDeductions of
                            // 90000 yields nothing.
                            if (!field.getName().equals(("serialVersionUID")) && !field.getName().equals("extraAllowance") && !field.getName().equals("totalDeductions")) {
                                map.put(field.getName(), data);
                            }
                        }
                    }


                } catch (IllegalAccessException ex) {
                    // The stack trace goes to standard error and the loop moves on, so the caller
                    // gets a map missing that field, with no other sign of the failure.
                    ex.printStackTrace();
                }

            // Turns reflective access back off once the field has been read.
            field.setAccessible(false);
        }
        // Never null. It is empty when every field was null, an Integer zero or excluded.
        return map;
    }

    /**
     * Matches the exact, case-sensitive field name. A null label throws NullPointerException from
     * the String switch.
     */
    private static String arabicAllowanceLabel(String label){
        switch (label){
            case "positionAllowance":
                return "مخصصات منصب";
            case "degreeAllowance":
                return "مخصصات شهادة";
            case "transportationAllowance":
                return "مخصصات نقل";
            case "marriageAllowance":
                return "مخصصات زوجية";
            case "childrenAllowance":
                return "مخصصات أطفال";
            case "securityGuardAllowance":
                return "مخصصات حماية";
            case "fixedAllowance":
                return "مخصصات ثابته";
            case "otherAllowances1":
                return "مخصصات اخرى 1";
            case "fixedAllowDriverNightshift":
                return "مخصصات ثابته للسائق الليلي";
            case "otherAllowances2":
                return "مخصصات اخرى 2";
            case "extraAllowance":
                return "مخصصات اضافية";
            case "universityExpAllowance":
                return "مخصصات جامعية";
            case "scientificExpAllowance":
                return "مخصصات خبرة علمية";
            case "exchangeRateAllowance":
                return "مخصصات سعر الصرف";
            case "engOrLegalPosAllowance":
                return "مخصصات منصب المهندس او المحامي";
            case "studyExpensesAllowance":
                return "مخصصات نقفقة الدراسة";
            case "salaryDepositAllowance":
                return "مخصصات ايداع الراتب";
            case "baseSalary2":
                return "الراتب الاسمي 2";
            case "spForcesPositionAllowance":
                return "مخصصات الحماية الخاصة";
            case "splDriverAllowance":
                return "مخصصات السائق الخاص";
            case "applyAgriculturalRiskiness":
                return "تطبيق المخاصر الزراعية";
            case "agriculturalRiskinessRatio":
                return "نسبة المخاطر الزراعية";
            case "agriculturalRiskiness":
                return "المخاطر الزراعية";
            // Any unlisted allowance name gets the same generic Arabic label, so two unknown
            // allowances look alike on a payslip. This differs from the deduction maps, which
            // return the raw name.
            default:
                return "أخرى";
        }
    }

    /**
     * Covers the same field names as the Arabic allowance map, so adding an allowance needs a case
     * in both switches to keep the languages in step. A name missing from one falls to that side's
     * generic default.
     */
    private static String englishAllowanceLabel(String label){
        switch (label){
            case "positionAllowance":
                return "Position Allowance";
            case "degreeAllowance":
                return "Degree Allowance";
            case "transportationAllowance":
                return "Transportation Allowance";
            case "marriageAllowance":
                return "Marriage Allowance";
            case "childrenAllowance":
                return "Children Allowance";
            case "securityGuardAllowance":
                return "Security Guard Allowance";
            case "fixedAllowance":
                return "Fixed Allowance";
            case "otherAllowances1":
                return "Other Allowances 1";
            case "fixedAllowDriverNightshift":
                return "Fixed Driver Night Shift Allowance";
            case "otherAllowances2":
                return "Other Allowances 2";
            case "extraAllowance":
                return "Extra Allowance";
            case "universityExpAllowance":
                return "University Experience Allowance";
            case "scientificExpAllowance":
                return "Scientific Experience Allowance";
            case "exchangeRateAllowance":
                return "Exchange Rate Allowance";
            case "engOrLegalPosAllowance":
                return "Eng. or Legal Position Allowance";
            case "studyExpensesAllowance":
                return "Study Expenses Allowance";
            case "salaryDepositAllowance":
                return "Salary Deposit Allowance";
            case "baseSalary2":
                return "Base Salary 2";
            case "spForcesPositionAllowance":
                return "Special Forces Position Allowance";
            case "splDriverAllowance":
                return "Special Driver Allowance";
            case "applyAgriculturalRiskiness":
                return "Apply Agricultural Riskiness";
            case "agriculturalRiskinessRatio":
                return "Agricultural Riskiness Ratio";
            case "agriculturalRiskiness":
                return "Agricultural Riskiness";
            default:
                // Unknown allowance names all collapse to "Others", matching the Arabic fallback's
                // meaning.
                return "Others";
        }
    }

    /**
     * getLanguage returns only the language part of the default locale, so regional variants such
     * as ar-IQ still select Arabic. Every other language, English or not, gets the English label.
     * A change to the default locale at runtime applies from the next call on.
     */
    public static String localizeAllowanceLabel(String label){
        String mLanguage = Locale.getDefault().getLanguage();
        if (mLanguage.equals("ar")){
            return arabicAllowanceLabel(label);
        }else {
            return englishAllowanceLabel(label);
        }
    }

    /**
     * Unlike the allowance maps, an unlisted name is returned unchanged, so a deduction with no
     * case shows its raw field name. Only names in the grouped block below collapse to the generic
     * Arabic label.
     */
    private static String arabicDeductionLabel(String label){
        switch (label){
            case "mallsSocialCare":
                return "رعاية اجتماعية";
            case "pensionInputsDeduction":
                return "استقطاعات الدخل التقاعدي";
            case "mallsAlmazin":
                return "جمعية المازن";
            case "mallsAgriculturalBank":
                return "جمعية البنك الزراعي";
            case "pensionDeductions" :
                return "استقطاعات التقاعد";
            case "deductionOnAllowances":
                return "ضريبة الزيادات";
            case "absentDaysDeduction":
                return "استقطاعات ايام الغياب";
            case "mallsWestLamp":
                return  "جمعية ويست لامب";
            case  "mallsZafaranJam":
                return "جمعية الزعفرانية";
            case "healthInsurance":
                return "الضمان الصحي";
            case "deduction2OnAllowances":
                return "ضريبة الزيادات 2";
            case "mallsZayona":
                return "جمعية زيونة";
            case "mallsGuild":
                return "جمعية النقابة";
            case "deductionSocialWelfare":
                return "خصومات الرفاه الاجتماعي";
            case "mallsInsurance":
                return "التأمين";
            case "mallsDawodi":
                return "جمعية الداوودي";
            case "mallsGadeerJam":
                return "جمعية الغدير";
            case "deductionOnIncome":
                return "ضريبة الدخل";
            case "mallsIlliteracyJam":
                return "محو الامية";
            case "mallsCityWalls":
                return "جمعية ستي ولز";
            case "extraAllowance":
                return "الزيادات الاخرى";
            case "lifeInsurance":
                return "تأمين الحياة";
            case "mallsAzad":
                return "جمعية آزاد";
            case "mallsIndustrialBank":
                return "البنك الصناعي";
            case "mallsPoliSupport":
                return "مركز دعم الشرطة";
            case "stampfeeDeduction":
                return "خصم الرسوم";
            case  "mallsMiskEyes":
                return "جمعية مسك العين";
            case "mallsOtherBanks":
                return "مصارف اخرى";
            case "mallsCompanyOrigin":
                return "شركة المنشأ";
            case "mallsHousingFund":
                return "صندوق الاسكان";
            case "mallsSeparateIncome":
                return "دخل منفصل";
            case "supportBoxDeduction":
                return "استقطاعات صندوق الدعم";
            case "mallsWaziriaJam":
                return "جمعية وزيرة";
            case "mallsSafaJam":
                return "جمعية صفا";
            case "otherDeductions1":
                return "استقطاعات اخرى 1";
            case "otherDeductions2":
                return "استقطاعات اخرى 2";
            case "mallsLoanInclude":
                return "جمعية تحميل القرض";
            case "mallsCancelledLoan":
                return "قروض ملغية";
            case "mallsFinalIncome":
                return "ضريبة الدخل النهائي";
            // These names share one generic label by falling through to a single return.
            // mallsProperty is not in this group, so here it reaches the default and comes back as
            // "mallsProperty".
            case "mallsMall7":
            case "mallsRashJam2":
            case "emiDeductionsTotal":
            case "mallsRafJam2":
            case "mallsIndustrialJam":
            case "mallsRashJam":
            case "mallsRafJam":
            case "mallsCoop":
            case "mallsAmanaSidr":
            case "mallsPerform":
            case "mallsMall1":
            case "mallsMall2":
            case "mallsMall10":
            case "mallsMall11":
            case "mallsMall12":
            case "mallsMall3":
            case "mallsMall4":
            case "mallsMall5":
            case "mallsMall6":
            case "mallsMall9":
                return "أخرى";
            default:
                // Returning the input means a null-free, unrecognised name is shown as is, e.g.
                // "mallsNew" stays "mallsNew".
                return label;
        }
    }

    /**
     * Follows the same rules as the Arabic deduction map: exact, case-sensitive matching, a
     * fall-through group mapped to "Others", and the raw name for anything unlisted. Each named
     * deduction here also has a case in the Arabic switch.
     */
    private static String englishDeductionLabel(String label){
        switch (label){
            case "mallsSocialCare":
                return "Social Care";
            case "pensionInputsDeduction":
                return "Pension Inputs Deductions";
            case "mallsAlmazin":
                return "Almazin Malls";
            case "mallsAgriculturalBank":
                return "Agricultural Bank Malls";
            case "pensionDeductions" :
                return "Pension Deductions";
            case "deductionOnAllowances":
                return "Deduction On Allowances";
            case "absentDaysDeduction":
                return "Absent Days Deduction";
            case "mallsWestLamp":
                return  "West Lamp Malls";
            case  "mallsZafaranJam":
                return "Zafaran Malls";
            case "healthInsurance":
                return "Health Insurance";
            case "deduction2OnAllowances":
                return "Deduction On Allowances 2";
            case "mallsZayona":
                return "Zayona Malls";
            case "mallsGuild":
                return "Guild Malls";
            case "deductionSocialWelfare":
                return "Social Welfare Deductions";
            case "mallsInsurance":
                return "Insurance";
            case "mallsDawodi":
                return "Dawodi Malls";
            case "mallsGadeerJam":
                return "Gadeer Malls";
            case "deductionOnIncome":
                return "Income Deduction";
            case "mallsIlliteracyJam":
                return "Illiteracy Jam Malls";
            case "mallsCityWalls":
                return "City Walls Malls";
            case "extraAllowance":
                return "Extra Allowance";
            case "lifeInsurance":
                return "Life Insurance";
            case "mallsAzad":
                return "Azad Malls";
            case "mallsIndustrialBank":
                return "Industrial Bank";
            case "mallsPoliSupport":
                return "Police Support Malls";
            case "stampfeeDeduction":
                return "Stamp Fee Deduction";
            case  "mallsMiskEyes":
                return "Misk Eyes Malls";
            case "mallsOtherBanks":
                return "Other Banks";
            case "mallsCompanyOrigin":
                return "Company Origin";
            case "mallsHousingFund":
                return "Housing Fund";
            case "mallsSeparateIncome":
                return "Separate Income";
            case "supportBoxDeduction":
                return "Support Box Deduction";
            case "mallsWaziriaJam":
                return "Wazira Malls";
            case "mallsSafaJam":
                return "Safa Malls";
            case "otherDeductions1":
                return "Other Deductions 1";
            case "otherDeductions2":
                return "Other Deductions 2";
            case "mallsLoanInclude":
                return "Load Include Malls";
            case "mallsCancelledLoan":
                return "Cancelled Load";
            case "mallsFinalIncome":
                return "Final Income";
            // This group also holds mallsProperty, which the Arabic group lacks. So that one name
            // reads "Others" in English but its raw field name in Arabic.
            case "emiDeductionsTotal":
            case "mallsProperty":
            case "mallsRashJam2":
            case "mallsRafJam2":
            case "mallsIndustrialJam":
            case "mallsRashJam":
            case "mallsRafJam":
            case "mallsCoop":
            case "mallsAmanaSidr":
            case "mallsPerform":
            case "mallsMall1":
            case "mallsMall2":
            case "mallsMall10":
            case "mallsMall11":
            case "mallsMall12":
            case "mallsMall3":
            case "mallsMall4":
            case "mallsMall5":
            case "mallsMall6":
            case "mallsMall9":
            case "mallsMall7":
                return "Others";
            default:
                // Unrecognised deduction names pass through unchanged rather than being grouped
                // under "Others".
                return label;
        }
    }

    /**
     * Uses the same locale test as localizeAllowanceLabel: "ar" selects the Arabic map and
     * anything else the English one. A name absent from both maps comes back unchanged in either
     * language.
     */
    public static String localizeDeductionLabel(String label){
        String mLanguage = Locale.getDefault().getLanguage();
        if (mLanguage.equals("ar")){
            return arabicDeductionLabel(label);
        }else {
            return englishDeductionLabel(label);
        }
    }

}
