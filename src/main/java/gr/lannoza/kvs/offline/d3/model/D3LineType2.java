/*
 * Holds one row of eleven fields: a boxed Integer serial in r2f1, a boxed Integer in r2f9 and
 * Strings elsewhere. It can turn itself into table cells or test itself for emptiness.
 * toObjectArray yields as many cells as D3DoctorsTableModel has columns, in field declaration
 * order.
 */
package gr.lannoza.kvs.offline.d3.model;

public class D3LineType2 {

    private Integer r2f1;
    private String r2f2;
    private String r2f3;
    private String r2f4;
    private String r2f5;
    private String r2f6;
    private String r2f7;
    private String r2f8;
    private Integer r2f9;
    private String r2f10;
    private String r2f11;

    public Integer getR2F1() {
        return r2f1;
    }

    public void setR2F1(Integer r2f1) {
        this.r2f1 = r2f1;
    }

    public String getR2F2() {
        return r2f2;
    }

    public void setR2F2(String r2f2) {
        this.r2f2 = r2f2;
    }

    public String getR2F3() {
        return r2f3;
    }

    public void setR2F3(String r2f3) {
        this.r2f3 = r2f3;
    }

    public String getR2F4() {
        return r2f4;
    }

    public void setR2F4(String r2f4) {
        this.r2f4 = r2f4;
    }

    public String getR2F5() {
        return r2f5;
    }

    public void setR2F5(String r2f5) {
        this.r2f5 = r2f5;
    }

    public String getR2F6() {
        return r2f6;
    }

    public void setR2F6(String r2f6) {
        this.r2f6 = r2f6;
    }

    public String getR2F7() {
        return r2f7;
    }

    public void setR2F7(String r2f7) {
        this.r2f7 = r2f7;
    }

    public String getR2F8() {
        return r2f8;
    }

    public void setR2F8(String r2f8) {
        this.r2f8 = r2f8;
    }

    public Integer getR2F9() {
        return r2f9;
    }

    public void setR2F9(Integer r2f9) {
        this.r2f9 = r2f9;
    }

    public String getR2F10() {
        return r2f10;
    }

    public void setR2F10(String r2f10) {
        this.r2f10 = r2f10;
    }

    public String getR2F11() {
        return r2f11;
    }

    public void setR2F11(String r2f11) {
        this.r2f11 = r2f11;
    }

    /**
     * Every cell becomes text through String.valueOf, so a null field shows as the four letters
     * "null" rather than a blank cell, and r2f9 = 7 shows as "7".
     */
    public Object[] toObjectArray() {
        Object[] array = new Object[11];
        array[0] = String.valueOf(r2f1);
        array[1] = String.valueOf(r2f2);
        array[2] = String.valueOf(r2f3);
        array[3] = String.valueOf(r2f4);
        array[4] = String.valueOf(r2f5);
        array[5] = String.valueOf(r2f6);
        array[6] = String.valueOf(r2f7);
        array[7] = String.valueOf(r2f8);
        array[8] = String.valueOf(r2f9);
        array[9] = String.valueOf(r2f10);
        array[10] = String.valueOf(r2f11);

        return array;
    }

    /**
     * The serial r2f1 is never checked, so a row holding only a serial counts as empty. Most
     * String fields count as empty when null or "", but r2f8 counts only when null, so r2f8 = ""
     * with everything else blank gives false. r2f9 is an Integer and is empty only when null.
     */
    public boolean isEmptyRow() {
        if ((null == r2f2 || "".equals(r2f2)) && (null == r2f3 || "".equals(r2f3)) &&
                (null == r2f4 || "".equals(r2f4)) && (null == r2f5 || "".equals(r2f5)) &&
                (null == r2f6 || "".equals(r2f6)) && (null == r2f7 || "".equals(r2f7)) &&
                null == r2f8 && null == r2f9 &&
                (null == r2f10 || "".equals(r2f10)) && (null == r2f11 || "".equals(r2f11)))
            return true;
        else
            return false;
    }

}
