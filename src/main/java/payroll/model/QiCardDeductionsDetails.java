/*
 * Deduction breakdown read by Gson into 61 int fields, one per JSON key, plus one untyped list,
 * with toString as the only method. Each annotation repeats its field's name, which pins the key,
 * so renaming a Java field leaves parsing unchanged. Missing keys leave the ints at 0 and the list
 * null. Gson fails on a fractional number, or one beyond the int range, under any int key. Nothing
 * here sums the fields, so emiDeductionsTotal is whatever total the input supplies.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QiCardDeductionsDetails {

    /**
     * deductionOnAllowances and deduction2OnAllowances further down are separate keys, each parsed
     * independently.
     */
    @SerializedName("deductionOnAllowances")
    private int deductionOnAllowances;

    @SerializedName("mallsAgriculturalBank")
    private int mallsAgriculturalBank;

    /**
     * The keys mallsMall1 to mallsMall12 are twelve separate fields, declared out of numeric
     * order; toString follows declaration order, so logs list them unsorted as well.
     */
    @SerializedName("mallsMall2")
    private int mallsMall2;

    @SerializedName("mallsMall1")
    private int mallsMall1;

    @SerializedName("deductionOnIncome")
    private int deductionOnIncome;

    @SerializedName("supportBoxDeduction")
    private int supportBoxDeduction;

    @SerializedName("mallsZayona")
    private int mallsZayona;

    @SerializedName("mallsPerform")
    private int mallsPerform;

    @SerializedName("mallsPoliSupport")
    private int mallsPoliSupport;

    @SerializedName("mallsHousingFund")
    private int mallsHousingFund;

    @SerializedName("mallsDawodi")
    private int mallsDawodi;

    /**
     * pensionInputsDeduction and pensionDeductions are separate keys, and neither is derived from
     * the other.
     */
    @SerializedName("pensionInputsDeduction")
    private int pensionInputsDeduction;

    @SerializedName("absentDaysDeduction")
    private int absentDaysDeduction;

    @SerializedName("mallsCityWalls")
    private int mallsCityWalls;

    @SerializedName("pensionDeductions")
    private int pensionDeductions;

    @SerializedName("mallsMall12")
    private int mallsMall12;

    @SerializedName("mallsCoop")
    private int mallsCoop;

    @SerializedName("mallsMall11")
    private int mallsMall11;

    @SerializedName("mallsMall10")
    private int mallsMall10;

    /**
     * healthInsurance, lifeInsurance and mallsInsurance are three distinct keys, parsed
     * independently.
     */
    @SerializedName("healthInsurance")
    private int healthInsurance;

    @SerializedName("mallsProperty")
    private int mallsProperty;

    @SerializedName("mallsAmanaSidr")
    private int mallsAmanaSidr;

    @SerializedName("mallsSafaJam")
    private int mallsSafaJam;

    @SerializedName("mallsWaziriaJam")
    private int mallsWaziriaJam;

    @SerializedName("mallsSeparateIncome")
    private int mallsSeparateIncome;

    @SerializedName("mallsCompanyOrigin")
    private int mallsCompanyOrigin;

    @SerializedName("lifeInsurance")
    private int lifeInsurance;

    @SerializedName("mallsIndustrialBank")
    private int mallsIndustrialBank;

    /**
     * mallsRashJam and mallsRashJam2, like mallsRafJam and mallsRafJam2, are independent keys read
     * side by side.
     */
    @SerializedName("mallsRashJam")
    private int mallsRashJam;

    @SerializedName("mallsWestLamp")
    private int mallsWestLamp;

    @SerializedName("mallsRafJam")
    private int mallsRafJam;

    @SerializedName("mallsMiskEyes")
    private int mallsMiskEyes;

    @SerializedName("mallsAzad")
    private int mallsAzad;

    /**
     * Gson matches keys case-sensitively, so this lower-case stampfee spelling has to match the
     * input exactly, or the field stays 0.
     */
    @SerializedName("stampfeeDeduction")
    private int stampfeeDeduction;

    @SerializedName("mallsIlliteracyJam")
    private int mallsIlliteracyJam;

    /**
     * QiCardAllowancesDetails also has a key named extraAllowance; each class reads it from its
     * own JSON object, so the two values are independent.
     */
    @SerializedName("extraAllowance")
    private int extraAllowance;

    @SerializedName("deduction2OnAllowances")
    private int deduction2OnAllowances;

    @SerializedName("mallsFinalIncome")
    private int mallsFinalIncome;

    @SerializedName("mallsGadeerJam")
    private int mallsGadeerJam;

    @SerializedName("mallsCancelledLoan")
    private int mallsCancelledLoan;

    @SerializedName("mallsAlmazin")
    private int mallsAlmazin;

    @SerializedName("mallsSocialCare")
    private int mallsSocialCare;

    @SerializedName("mallsRafJam2")
    private int mallsRafJam2;

    /**
     * Because the list is typed as Object, Gson builds generic values: JSON objects become maps,
     * arrays become lists, strings stay String, and every number becomes a Double, so an element 5
     * arrives as 5.0.
     */
    @SerializedName("deductionsList")
    private List<Object> deductionsList;

    @SerializedName("mallsZafaranJam")
    private int mallsZafaranJam;

    @SerializedName("mallsLoanInclude")
    private int mallsLoanInclude;

    @SerializedName("mallsIndustrialJam")
    private int mallsIndustrialJam;

    @SerializedName("deductionSocialWelfare")
    private int deductionSocialWelfare;

    /**
     * otherDeductions2 is declared before otherDeductions1; each maps to its own key.
     */
    @SerializedName("otherDeductions2")
    private int otherDeductions2;

    @SerializedName("otherDeductions1")
    private int otherDeductions1;

    @SerializedName("mallsInsurance")
    private int mallsInsurance;

    @SerializedName("mallsOtherBanks")
    private int mallsOtherBanks;

    @SerializedName("mallsMall6")
    private int mallsMall6;

    @SerializedName("mallsMall5")
    private int mallsMall5;

    @SerializedName("mallsRashJam2")
    private int mallsRashJam2;

    @SerializedName("mallsMall4")
    private int mallsMall4;

    @SerializedName("mallsMall3")
    private int mallsMall3;

    @SerializedName("mallsGuild")
    private int mallsGuild;

    /**
     * Taken as supplied; no code here checks it against the individual deduction fields.
     */
    @SerializedName("emiDeductionsTotal")
    private int emiDeductionsTotal;

    @SerializedName("mallsMall9")
    private int mallsMall9;

    @SerializedName("mallsMall8")
    private int mallsMall8;

    @SerializedName("mallsMall7")
    private int mallsMall7;

    /**
     * Logs use the label QiCardDeductionsDetailsModel and print fields in declaration order;
     * deductionsList appears through its own toString, or as null when the key was absent.
     */
    @Override
    public String toString() {
        return "QiCardDeductionsDetailsModel{" +
                "deductionOnAllowances=" + deductionOnAllowances +
                ", mallsAgriculturalBank=" + mallsAgriculturalBank +
                ", mallsMall2=" + mallsMall2 +
                ", mallsMall1=" + mallsMall1 +
                ", deductionOnIncome=" + deductionOnIncome +
                ", supportBoxDeduction=" + supportBoxDeduction +
                ", mallsZayona=" + mallsZayona +
                ", mallsPerform=" + mallsPerform +
                ", mallsPoliSupport=" + mallsPoliSupport +
                ", mallsHousingFund=" + mallsHousingFund +
                ", mallsDawodi=" + mallsDawodi +
                ", pensionInputsDeduction=" + pensionInputsDeduction +
                ", absentDaysDeduction=" + absentDaysDeduction +
                ", mallsCityWalls=" + mallsCityWalls +
                ", pensionDeductions=" + pensionDeductions +
                ", mallsMall12=" + mallsMall12 +
                ", mallsCoop=" + mallsCoop +
                ", mallsMall11=" + mallsMall11 +
                ", mallsMall10=" + mallsMall10 +
                ", healthInsurance=" + healthInsurance +
                ", mallsProperty=" + mallsProperty +
                ", mallsAmanaSidr=" + mallsAmanaSidr +
                ", mallsSafaJam=" + mallsSafaJam +
                ", mallsWaziriaJam=" + mallsWaziriaJam +
                ", mallsSeparateIncome=" + mallsSeparateIncome +
                ", mallsCompanyOrigin=" + mallsCompanyOrigin +
                ", lifeInsurance=" + lifeInsurance +
                ", mallsIndustrialBank=" + mallsIndustrialBank +
                ", mallsRashJam=" + mallsRashJam +
                ", mallsWestLamp=" + mallsWestLamp +
                ", mallsRafJam=" + mallsRafJam +
                ", mallsMiskEyes=" + mallsMiskEyes +
                ", mallsAzad=" + mallsAzad +
                ", stampfeeDeduction=" + stampfeeDeduction +
                ", mallsIlliteracyJam=" + mallsIlliteracyJam +
                ", extraAllowance=" + extraAllowance +
                ", deduction2OnAllowances=" + deduction2OnAllowances +
                ", mallsFinalIncome=" + mallsFinalIncome +
                ", mallsGadeerJam=" + mallsGadeerJam +
                ", mallsCancelledLoan=" + mallsCancelledLoan +
                ", mallsAlmazin=" + mallsAlmazin +
                ", mallsSocialCare=" + mallsSocialCare +
                ", mallsRafJam2=" + mallsRafJam2 +
                ", deductionsList=" + deductionsList +
                ", mallsZafaranJam=" + mallsZafaranJam +
                ", mallsLoanInclude=" + mallsLoanInclude +
                ", mallsIndustrialJam=" + mallsIndustrialJam +
                ", deductionSocialWelfare=" + deductionSocialWelfare +
                ", otherDeductions2=" + otherDeductions2 +
                ", otherDeductions1=" + otherDeductions1 +
                ", mallsInsurance=" + mallsInsurance +
                ", mallsOtherBanks=" + mallsOtherBanks +
                ", mallsMall6=" + mallsMall6 +
                ", mallsMall5=" + mallsMall5 +
                ", mallsRashJam2=" + mallsRashJam2 +
                ", mallsMall4=" + mallsMall4 +
                ", mallsMall3=" + mallsMall3 +
                ", mallsGuild=" + mallsGuild +
                ", emiDeductionsTotal=" + emiDeductionsTotal +
                ", mallsMall9=" + mallsMall9 +
                ", mallsMall8=" + mallsMall8 +
                ", mallsMall7=" + mallsMall7 +
                '}';
    }
}
