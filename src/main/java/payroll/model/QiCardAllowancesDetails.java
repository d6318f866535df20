/*
 * Allowance breakdown read by Gson, with one int per JSON key and toString as the only method.
 * Each annotation repeats its field's own name, which pins the JSON key, so renaming a Java field
 * leaves parsing unchanged. A key missing from the input leaves its field at 0, so a 0 can mean a
 * zero amount or an absent key. Because every field is an int, Gson rejects a fractional value
 * such as 12.5, or a number beyond the int range, under any of these keys.
 */
package payroll.model;

import com.google.gson.annotations.SerializedName;

public class QiCardAllowancesDetails {

    @SerializedName("transportationAllowance")
    private int transportationAllowance;

    @SerializedName("splDriverAllowance")
    private int splDriverAllowance;

    @SerializedName("exchangeRateAllowance")
    private int exchangeRateAllowance;

    @SerializedName("salaryDepositAllowance")
    private int salaryDepositAllowance;

    @SerializedName("degreeAllowance")
    private int degreeAllowance;

    /**
     * agriculturalRiskinessRatio, applyAgriculturalRiskiness and agriculturalRiskiness are three
     * separate keys; each is parsed on its own, and nothing here relates them.
     */
    @SerializedName("agriculturalRiskinessRatio")
    private int agriculturalRiskinessRatio;

    @SerializedName("studyExpensesAllowance")
    private int studyExpensesAllowance;

    @SerializedName("extraAllowance")
    private int extraAllowance;

    @SerializedName("engOrLegalPosAllowance")
    private int engOrLegalPosAllowance;

    @SerializedName("spForcesPositionAllowance")
    private int spForcesPositionAllowance;

    @SerializedName("positionAllowance")
    private int positionAllowance;

    @SerializedName("applyAgriculturalRiskiness")
    private int applyAgriculturalRiskiness;

    @SerializedName("securityGuardAllowance")
    private int securityGuardAllowance;

    @SerializedName("childrenAllowance")
    private int childrenAllowance;

    /**
     * baseSalary2 is its own key inside this allowance object and is parsed independently of the
     * salary fields on other models.
     */
    @SerializedName("baseSalary2")
    private int baseSalary2;

    @SerializedName("fixedAllowDriverNightshift")
    private int fixedAllowDriverNightshift;

    @SerializedName("universityExpAllowance")
    private int universityExpAllowance;

    @SerializedName("agriculturalRiskiness")
    private int agriculturalRiskiness;

    /**
     * otherAllowances1 and otherAllowances2 are distinct keys, declared apart from each other.
     */
    @SerializedName("otherAllowances2")
    private int otherAllowances2;

    @SerializedName("marriageAllowance")
    private int marriageAllowance;

    @SerializedName("otherAllowances1")
    private int otherAllowances1;

    @SerializedName("fixedAllowance")
    private int fixedAllowance;

    @SerializedName("scientificExpAllowance")
    private int scientificExpAllowance;

    /**
     * Logs carry the label QiCardAllowancesDetailsModel rather than the class name, with fields in
     * declaration order, so search the logs for that label.
     */
    @Override
    public String toString() {
        return "QiCardAllowancesDetailsModel{" +
                "transportationAllowance=" + transportationAllowance +
                ", splDriverAllowance=" + splDriverAllowance +
                ", exchangeRateAllowance=" + exchangeRateAllowance +
                ", salaryDepositAllowance=" + salaryDepositAllowance +
                ", degreeAllowance=" + degreeAllowance +
                ", agriculturalRiskinessRatio=" + agriculturalRiskinessRatio +
                ", studyExpensesAllowance=" + studyExpensesAllowance +
                ", extraAllowance=" + extraAllowance +
                ", engOrLegalPosAllowance=" + engOrLegalPosAllowance +
                ", spForcesPositionAllowance=" + spForcesPositionAllowance +
                ", positionAllowance=" + positionAllowance +
                ", applyAgriculturalRiskiness=" + applyAgriculturalRiskiness +
                ", securityGuardAllowance=" + securityGuardAllowance +
                ", childrenAllowance=" + childrenAllowance +
                ", baseSalary2=" + baseSalary2 +
                ", fixedAllowDriverNightshift=" + fixedAllowDriverNightshift +
                ", universityExpAllowance=" + universityExpAllowance +
                ", agriculturalRiskiness=" + agriculturalRiskiness +
                ", otherAllowances2=" + otherAllowances2 +
                ", marriageAllowance=" + marriageAllowance +
                ", otherAllowances1=" + otherAllowances1 +
                ", fixedAllowance=" + fixedAllowance +
                ", scientificExpAllowance=" + scientificExpAllowance +
                '}';
    }
}
