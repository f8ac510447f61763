/*
 * Holds one row of twelve fields: a boxed Integer serial, a Date in r3f11 and Strings elsewhere.
 * It turns itself into cells for D3PatientsTableModel or tests itself for emptiness. r3f4 is kept
 * as text but shown as a check box value, so "1" is the only value that reads as ticked.
 */
package gr.lannoza.kvs.offline.d3.model;

import java.util.Date;

public class D3LineType3 {

    private Integer r3f1;
    private String r3f2;
    private String r3f3;
    private String r3f4;
    private String r3f5;
    private String r3f6;
    private String r3f7;
    private String r3f8;
    private String r3f9;
    private String r3f10;
    /**
     * Passed to toObjectArray unchanged, so the Date column of the table receives this same Date
     * object, or null when unset.
     */
    private Date r3f11;
    private String r3f12;

    public Integer getR3F1() {
        return r3f1;
    }

    public void setR3F1(Integer r3f1) {
        this.r3f1 = r3f1;
    }

    public String getR3F2() {
        return r3f2;
    }

    public void setR3F2(String r3f2) {
        this.r3f2 = r3f2;
    }

    public String getR3F3() {
        return r3f3;
    }

    public void setR3F3(String r3f3) {
        this.r3f3 = r3f3;
    }

    public String getR3F4() {
        return r3f4;
    }

    public void setR3F4(String r3f4) {
        this.r3f4 = r3f4;
    }

    public String getR3F5() {
        return r3f5;
    }

    public void setR3F5(String r3f5) {
        this.r3f5 = r3f5;
    }

    public String getR3F6() {
        return r3f6;
    }

    public void setR3F6(String r3f6) {
        this.r3f6 = r3f6;
    }

    public String getR3F7() {
        return r3f7;
    }

    public void setR3F7(String r3f7) {
        this.r3f7 = r3f7;
    }

    public String getR3F8() {
        return r3f8;
    }

    public void setR3F8(String r3f8) {
        this.r3f8 = r3f8;
    }

    public String getR3F9() {
        return r3f9;
    }

    public void setR3F9(String r3f9) {
        this.r3f9 = r3f9;
    }

    public String getR3F10() {
        return r3f10;
    }

    public void setR3F10(String r3f10) {
        this.r3f10 = r3f10;
    }

    public Date getR3F11() {
        return r3f11;
    }

    public void setR3F11(Date r3f11) {
        this.r3f11 = r3f11;
    }

    public String getR3F12() {
        return r3f12;
    }

    public void setR3F12(String r3f12) {
        this.r3f12 = r3f12;
    }

    /**
     * Builds 12 cells in field declaration order. Every cell becomes text except two: cell 3 is a
     * Boolean and cell 10 is the Date itself. These match the Boolean and Date column classes of
     * columns 3 and 10 in D3PatientsTableModel. A null field becomes the text "null". Only exactly
     * "1" in r3f4 gives true; any other value, null included, gives false.
     */
    public Object[] toObjectArray() {
        Object[] array = new Object[12];
        array[0] = String.valueOf(r3f1);
        array[1] = String.valueOf(r3f2);
        array[2] = String.valueOf(r3f3);
        // πεδίο τύπου true/false
        if ("1".equals(r3f4))
            array[3] = new Boolean(true);
        else
            array[3] = new Boolean(false);
        array[4] = String.valueOf(r3f5);
        array[5] = String.valueOf(r3f6);
        array[6] = String.valueOf(r3f7);
        array[7] = String.valueOf(r3f8);
        array[8] = String.valueOf(r3f9);
        array[9] = String.valueOf(r3f10);
        array[10] = r3f11;
        array[11] = String.valueOf(r3f12);

        return array;
    }

    /**
     * r3f1 is not checked, so a row with only a serial is empty. Strings count as empty when null
     * or "", except r3f10, which counts only when null: r3f10 = "" alone makes the row non-empty.
     * r3f4 = "0" also makes the row non-empty, although toObjectArray shows it unticked just like
     * a null r3f4. r3f11 is empty only when null.
     */
    public boolean isEmptyRow() {
        if ((null == r3f2 || "".equals(r3f2)) && (null == r3f3 || "".equals(r3f3)) &&
                (null == r3f4 || "".equals(r3f4)) && (null == r3f5 || "".equals(r3f5)) &&
                (null == r3f6 || "".equals(r3f6)) && (null == r3f7 || "".equals(r3f7)) &&
                (null == r3f8 || "".equals(r3f8)) && (null == r3f9 || "".equals(r3f9)) &&
                null == r3f10 && null == r3f11 &&
                (null == r3f12 || "".equals(r3f12)))
            return true;
        else
            return false;
    }

}
