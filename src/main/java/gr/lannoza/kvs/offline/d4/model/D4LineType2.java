/*
 * Holds one record type 2 line. It can say whether every field is blank, and it can flatten itself
 * into a nine-element row of display values. The validator skips the required-field checks for
 * rows that isEmptyRow reports as blank, but it still checks their VAT number and tax office code.
 */
package gr.lannoza.kvs.offline.d4.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D4LineType2 {

    private Integer r2F2;
    /**
     * The validator reads this as the line's VAT number and checks it for check digits, duplicates
     * and equality with the declarant's.
     */
    private String r2F3;
    private String r2F4;
    private String r2F5;
    private String r2F6;
    private String r2F7;
    private String r2F8;
    /**
     * The validator looks this up in DoyList and treats null or 0 as missing.
     */
    private Integer r2F9;
    /**
     * The validator treats a null or zero value as a missing fee amount.
     */
    private BigDecimal r2F10;

    public Integer getR2F2() {
        return r2F2;
    }

    /**
     * A string holding only spaces is not empty here, so such a row counts as filled in and its
     * required fields get checked.
     */
    public boolean isEmptyRow() {

        return ((null == r2F2) &&
                ((null == r2F3) || "".equals(r2F3)) &&
                ((null == r2F4) || "".equals(r2F4)) &&
                ((null == r2F5) || "".equals(r2F5)) &&
                ((null == r2F6) || "".equals(r2F6)) &&
                ((null == r2F7) || "".equals(r2F7)) &&
                ((null == r2F8) || "".equals(r2F8)) &&
                (null == r2F9) && (null == r2F10));

    }

    public void setR2F2(Integer r2F2) {
        this.r2F2 = r2F2;
    }

    public String getR2F3() {
        return r2F3;
    }

    public void setR2F3(String r2F3) {
        this.r2F3 = r2F3;
    }

    public String getR2F4() {
        return r2F4;
    }

    public void setR2F4(String r2F4) {
        this.r2F4 = r2F4;
    }

    public String getR2F5() {
        return r2F5;
    }

    public void setR2F5(String r2F5) {
        this.r2F5 = r2F5;
    }

    public String getR2F6() {
        return r2F6;
    }

    public void setR2F6(String r2F6) {
        this.r2F6 = r2F6;
    }

    public String getR2F7() {
        return r2F7;
    }

    public void setR2F7(String r2F7) {
        this.r2F7 = r2F7;
    }

    public String getR2F8() {
        return r2F8;
    }

    public void setR2F8(String r2F8) {
        this.r2F8 = r2F8;
    }

    public Integer getR2F9() {
        return r2F9;
    }

    public void setR2F9(Integer r2F9) {
        this.r2F9 = r2F9;
    }

    public BigDecimal getR2F10() {
        return r2F10;
    }

    public void setR2F10(BigDecimal r2F10) {
        this.r2F10 = r2F10;
    }

    /**
     * String.valueOf on a null field gives the text "null", not an empty cell. The amount is
     * formatted through KvsHelperUtilities instead. The nine positions follow the field order r2F2
     * through r2F10.
     */
    public Object[] toObjectArray() {

        Object[] array = new Object[9];
        array[0] = String.valueOf(this.r2F2);
        array[1] = String.valueOf(this.r2F3);
        array[2] = String.valueOf(this.r2F4);
        array[3] = String.valueOf(this.r2F5);
        array[4] = String.valueOf(this.r2F6);
        array[5] = String.valueOf(this.r2F7);
        array[6] = String.valueOf(this.r2F8);
        array[7] = String.valueOf(this.r2F9);
        array[8] = KvsHelperUtilities.formatToString(this.r2F10, KvsHelperUtilities.BIGDECIMAL);

        return array;
    }

}
