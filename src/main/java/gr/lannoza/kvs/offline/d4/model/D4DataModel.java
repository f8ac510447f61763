/*
 * Holds the parsed D4 document: the scalar fields of record types 1 and 3, plus a list of record
 * type 2 lines. KvsD4Ver2003DocumentValidator reads this model and also writes to it, setting r3F2
 * and r3F3 to zero when they are null. No field has a default, so every getter returns null until
 * its setter is called.
 */
package gr.lannoza.kvs.offline.d4.model;

import java.math.BigDecimal;
import java.util.List;

public class D4DataModel {

    /**
     * The validator requires this and accepts only values from 2006 up to the current year.
     */
    private Integer r1F2;
    /**
     * The validator requires this to be non-null.
     */
    private Integer r1F3;
    private Integer r1F4;
    /**
     * The validator rejects this when it is null or empty.
     */
    private String r1F5;
    /**
     * The validator treats this as the declarant's VAT number. It rejects a blank value, fails the
     * check digits, and flags any type 2 line whose r2F3 equals it.
     */
    private String r1F6;
    private String r1F7;
    private String r1F8;
    private String r1F9;
    private String r1F10;
    private String r1F11;
    private String r1F12;
    private String r1F13;
    private String r1F14;
    /**
     * Null until validation runs, after which the validator leaves at least zero in it.
     */
    private Long r3F2;
    /**
     * Like r3F2, the validator replaces null here with BigDecimal.ZERO.
     */
    private BigDecimal r3F3;

    /**
     * The validator requires at least one element; a null or empty list raises the line-2-required
     * error.
     */
    private List<D4LineType2> lineType2;

    public Integer getR1F2() {
        return r1F2;
    }

    public void setR1F2(Integer r1F2) {
        this.r1F2 = r1F2;
    }

    public Integer getR1F3() {
        return r1F3;
    }

    public void setR1F3(Integer r1F3) {
        this.r1F3 = r1F3;
    }

    public Integer getR1F4() {
        return r1F4;
    }

    public void setR1F4(Integer r1F4) {
        this.r1F4 = r1F4;
    }

    public String getR1F5() {
        return r1F5;
    }

    public void setR1F5(String r1F5) {
        this.r1F5 = r1F5;
    }

    public String getR1F6() {
        return r1F6;
    }

    public void setR1F6(String r1F6) {
        this.r1F6 = r1F6;
    }

    public String getR1F7() {
        return r1F7;
    }

    public void setR1F7(String r1F7) {
        this.r1F7 = r1F7;
    }

    public String getR1F8() {
        return r1F8;
    }

    public void setR1F8(String r1F8) {
        this.r1F8 = r1F8;
    }

    public String getR1F9() {
        return r1F9;
    }

    public void setR1F9(String r1F9) {
        this.r1F9 = r1F9;
    }

    public String getR1F10() {
        return r1F10;
    }

    public void setR1F10(String r1F10) {
        this.r1F10 = r1F10;
    }

    public String getR1F11() {
        return r1F11;
    }

    public void setR1F11(String r1F11) {
        this.r1F11 = r1F11;
    }

    public String getR1F12() {
        return r1F12;
    }

    public void setR1F12(String r1F12) {
        this.r1F12 = r1F12;
    }

    public String getR1F13() {
        return r1F13;
    }

    public void setR1F13(String r1F13) {
        this.r1F13 = r1F13;
    }

    public String getR1F14() {
        return r1F14;
    }

    public void setR1F14(String r1F14) {
        this.r1F14 = r1F14;
    }

    public Long getR3F2() {
        return r3F2;
    }

    public void setR3F2(Long r3F2) {
        this.r3F2 = r3F2;
    }

    public BigDecimal getR3F3() {
        return r3F3;
    }

    public void setR3F3(BigDecimal r3F3) {
        this.r3F3 = r3F3;
    }

    public List<D4LineType2> getLineType2() {
        return lineType2;
    }

    public void setLineType2(List<D4LineType2> lineType2) {
        this.lineType2 = lineType2;
    }

}
