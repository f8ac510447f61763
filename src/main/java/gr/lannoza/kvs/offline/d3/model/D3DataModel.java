/*
 * Holds one set of values as a plain bean: Integer and String scalar fields under the R1 group,
 * two Long fields under R5, and three lists whose elements are D3LineType2, D3LineType3 and
 * D3LineType4 rows. Each getter returns the stored reference and each setter replaces it, with no
 * checks, conversion or copying. Every field is therefore null until set, and callers that share a
 * list share its contents. No method depends on another, so fields can be set in any order.
 */
package gr.lannoza.kvs.offline.d3.model;

import java.util.List;

public class D3DataModel {

    // R1 fields
    private Integer r1F2;
    private Integer r1F3;
    private Integer r1F4;
    private String r1F5;
    private String r1F6;
    private String r1F7;
    private String r1F8;
    private String r1F9;
    private String r1F10;
    private String r1F11;
    private String r1F12;
    private String r1F13;
    private String r1F14;
    private String r1F15;

    // R5 fields
    private Long r5F2;
    private Long r5F3;

    /**
     * The three row lists are held by reference and nothing here creates them, so getLineType2,
     * getLineType3 and getLineType4 return null until the matching setter runs.
     */
    private List<D3LineType2> lineType2;
    private List<D3LineType4> lineType4;
    private List<D3LineType3> lineType3;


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

    public String getR1F15() {
        return r1F15;
    }

    public void setR1F15(String r1F15) {
        this.r1F15 = r1F15;
    }

    public Long getR5F2() {
        return r5F2;
    }

    public void setR5F2(Long r5F2) {
        this.r5F2 = r5F2;
    }

    public Long getR5F3() {
        return r5F3;
    }

    public void setR5F3(Long r5F3) {
        this.r5F3 = r5F3;
    }

    public List<D3LineType2> getLineType2() {
        return lineType2;
    }

    /**
     * Stores the caller's list itself, so later adds or removes on that list show up through
     * getLineType2.
     */
    public void setLineType2(List<D3LineType2> lineType2) {
        this.lineType2 = lineType2;
    }

    public List<D3LineType4> getLineType4() {
        return lineType4;
    }

    public void setLineType4(List<D3LineType4> lineType4) {
        this.lineType4 = lineType4;
    }

    public List<D3LineType3> getLineType3() {
        return lineType3;
    }

    public void setLineType3(List<D3LineType3> lineType3) {
        this.lineType3 = lineType3;
    }

}
