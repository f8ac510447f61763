/*
 * Holds one d10n document: the first-line administrative fields as typed properties, the
 * second-line rows as a list of D10LineType2, and one extra string f14. Getters and setters only
 * read and write their fields, with no conversion or checks, so a caller fills it field by field
 * and reads it back the same way.
 */
package gr.lannoza.kvs.offline.d10.model;

import java.math.BigDecimal;
import java.util.List;

public class D10DataModel {

    // 1η γραμμή αρχείου d10n ΔΙΟΙΚΗΤΙΚΑ ΣΤΟΙΧΕΙΑ
    private Integer r1F2; //Πιστοποιητικό / έτος - Int(4)
    /**
     * No setter enforces the lengths noted beside each field. Every field, boxed numbers included,
     * stays null until it is set.
     */
    private String r1F3; //Πιστοποιητικό / αριθμός  - Αlpha(20)
    private String r1F4; //Επώνυμο ή Επωνυμία  - Αlpha(100)
    private String r1F5; //Όνομα ή Ομάδα Επιχειρήσεων - Alpha(100)
    private String r1F6; //Πατρώνυμο ή Διακριτικό Τίτλος - Alpha(100)
    private String r1F7; //Αριθμός φορολ. Μητρώου - Alpha(9)
    private String r1F8; //Οδός - Αlpha(70)
    private String r1F9; //Αριθμός - Αlpha(5)
    private String r1F10; //Πόλη - Αlpha(30)
    private String r1F11; //Τ.Κ. - Αlpha(10)
    private String r1F12; //Νομός - Αlpha(20)
    private Integer r1F13; //Αρίθμηση Σειράς Στοιχείου - Int(9)
    /**
     * Held as BigDecimal so the value keeps its exact decimal digits; nothing here limits it to
     * the Dec(7,1) shape.
     */
    private BigDecimal r1F14; //Διαχωριστικό Δεκαδικό - Dec(7,1)

    // 2η γραμμή αρχείου d10n ΔΙΟΙΚΗΤΙΚΑ ΣΤΟΙΧΕΙΑ
    private List<D10LineType2> lineType2;
    
    /**
     * A String kept apart from the BigDecimal r1F14; setF14 and setR1F14 never touch each other's
     * field.
     */
    private String f14;

    public void setF14(String f14) {
        this.f14 = f14;
    }

    
    public String getF14() {
        return f14;
    }
    
    public Integer getR1F2() {
        return r1F2;
    }

    public void setR1F2(Integer r1F2) {
        this.r1F2 = r1F2;
    }

    public String getR1F3() {
        return r1F3;
    }

    public void setR1F3(String r1F3) {
        this.r1F3 = r1F3;
    }

    public String getR1F4() {
        return r1F4;
    }

    public void setR1F4(String r1F4) {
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

    public Integer getR1F13() {
        return r1F13;
    }

    public void setR1F13(Integer r1F13) {
        this.r1F13 = r1F13;
    }

    public BigDecimal getR1F14() {
        return r1F14;
    }

    public void setR1F14(BigDecimal r1F14) {
        this.r1F14 = r1F14;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this model.
     */
    public List<D10LineType2> getLineType2() {
        return lineType2;
    }

    /**
     * Stores the list it is given, null included, without copying it.
     */
    public void setLineType2(List<D10LineType2> lineType2) {
        this.lineType2 = lineType2;
    }

}
