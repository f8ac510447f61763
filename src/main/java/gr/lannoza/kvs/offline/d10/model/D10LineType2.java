/*
 * Represents one second-line row of a d10n document as eleven nullable fields and turns it into a
 * table row. toObjectArray builds the eleven cells in D10TableModel's column order, turning the
 * stored positions r2F7 and r2F9 into display texts from D10OrderList and D10IssuingList, so those
 * maps must be set first. isEmptyRow detects a row with nothing filled in. equals and hashCode
 * compare rows on every field except the sequence number r2F2.
 */
package gr.lannoza.kvs.offline.d10.model;

import java.util.Date;

public class D10LineType2 {
    /**
     * The fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    Integer r2F2; //Α/Α
    String r2F3; //Αριθμός Εγκατάστασης
    Integer r2F4; //Κωδικός Στοιχείου
    String r2F5; //Συμπληρωματικά Στοιχεία
    String r2F6; //Σειρά Στοιχείου
    String r2F7; //Χρήση Σειράς
    String r2F8; //Πωλήσεις από Αυτοκίνητο
    String r2F9; //Τρόπος Έκδοσης - Int(4)
    Date r2F10; //Ημ/νία Έναρξης Αρίθμησης Στοιχείου
    String r2F11; //Αντίτυπα
    String r2F12; //ΕΑΦΔΣΣ

    public Integer getR2F2() {
        return r2F2;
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

    public Integer getR2F4() {
        return r2F4;
    }

    public void setR2F4(Integer r2F4) {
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

    public String getR2F9() {
        return r2F9;
    }

    public void setR2F9(String r2F9) {
        this.r2F9 = r2F9;
    }

    public Date getR2F10() {
        return r2F10;
    }

    public void setR2F10(Date r2F10) {
        this.r2F10 = r2F10;
    }

    public String getR2F11() {
        return r2F11;
    }

    public void setR2F11(String r2F11) {
        this.r2F11 = r2F11;
    }

    public String getR2F12() {
        return r2F12;
    }

    public void setR2F12(String r2F12) {
        this.r2F12 = r2F12;
    }

    /**
     * Returns true only when r2F2 is null and every other field is unset. Strings count as unset
     * when null or empty, but r2F4, r2F7, r2F9 and r2F10 count only when null, so an r2F7 of ""
     * makes the row non-empty.
     */
    public boolean isEmptyRow() {
        // A set sequence number alone makes the row non-empty, whatever the rest holds.
        if (null != r2F2) return false;
        if (null == r2F3 || "".equals(r2F3)) {
            if (null== r2F4) {
                if (null == r2F5 || "".equals(r2F5)) {
                    if (null == r2F6 || "".equals(r2F6)) {
                        if (null == r2F7) {
                            if (null == r2F8 || "".equals(r2F8)) {
                                if (null == r2F9) {
                                    if (null == r2F10) {
                                        if (null == r2F11 || "".equals(r2F11)) {
                                            if (null == r2F12 || "".equals(r2F12)) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    public Object[] toObjectArray() {
        Object[] array = new Object[11];
        // String.valueOf turns a null field into the text "null" rather than leaving the cell
        // empty.
        array[0] = String.valueOf(r2F2);
        array[1] = String.valueOf(r2F3);
        array[2] = String.valueOf(r2F4);
        array[3] = String.valueOf(r2F5);
        array[4] = String.valueOf(r2F6);
        // r2F7 holds a position, not a text: "0" picks the first value in D10OrderList's map
        // iteration order, and "2" picks the third. A non-numeric or null r2F7 throws, and so does
        // a position past the map's size.
        array[5] = D10OrderList.getOrder().values().toArray()[Integer.parseInt(r2F7)].toString();
        // Column 6 gets a Boolean, which D10TableModel shows as a check box. Only the text "1"
        // gives true, and a null r2F8 throws here.
        if (r2F8.equals("1"))   array[6] = new Boolean(true);
        else array[6] = new Boolean(false);
        // Uses the same position lookup as column 5, over the values of D10IssuingList's map.
        array[7] = D10IssuingList.getIssue().values().toArray()[Integer.parseInt(r2F9)].toString();
        // The Date is stored as-is, not as text, so the date column keeps a Date value.
        array[8] = r2F10;
        array[9] = String.valueOf(r2F11);
        array[10] = String.valueOf(r2F12);
        return array;
    }

    /**
     * Two rows are equal when they are of the same class and match on r2F3 through r2F12, with
     * nulls matching nulls. r2F2 is left out, so rows that differ only in sequence number are
     * equal, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final D10LineType2 other = (D10LineType2) obj;
        if ((this.r2F3 == null) ? (other.r2F3 != null) : !this.r2F3.equals(other.r2F3)) {
            return false;
        }
        if ((this.r2F4 == null) ? (other.r2F4 != null) : !this.r2F4.equals(other.r2F4)) {
            return false;
        }
        if ((this.r2F5 == null) ? (other.r2F5 != null) : !this.r2F5.equals(other.r2F5)) {
            return false;
        }
        if ((this.r2F6 == null) ? (other.r2F6 != null) : !this.r2F6.equals(other.r2F6)) {
            return false;
        }
        if ((this.r2F7 == null) ? (other.r2F7 != null) : !this.r2F7.equals(other.r2F7)) {
            return false;
        }
        if ((this.r2F8 == null) ? (other.r2F8 != null) : !this.r2F8.equals(other.r2F8)) {
            return false;
        }
        if ((this.r2F9 == null) ? (other.r2F9 != null) : !this.r2F9.equals(other.r2F9)) {
            return false;
        }
        if ((this.r2F10 == null) ? (other.r2F10 != null) : !this.r2F10.equals(other.r2F10) ) {
            return false;
        }
        if ((this.r2F11 == null) ? (other.r2F11 != null) : !this.r2F11.equals(other.r2F11)) {
            return false;
        }
        if ((this.r2F12 == null) ? (other.r2F12 != null) : !this.r2F12.equals(other.r2F12)) {
            return false;
        }

        return true;
    }

    /**
     * Starts at 7 and, for each field from r2F3 to r2F12, the fields equals compares, multiplies by
     * 53 and adds that field's hash, with a null field adding 0.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.r2F3 != null ? this.r2F3.hashCode() : 0);
        hash = 53 * hash + (this.r2F4 != null ? this.r2F4.hashCode() : 0);
        hash = 53 * hash + (this.r2F5 != null ? this.r2F5.hashCode() : 0);
        hash = 53 * hash + (this.r2F6 != null ? this.r2F6.hashCode() : 0);
        hash = 53 * hash + (this.r2F7 != null ? this.r2F7.hashCode() : 0);
        hash = 53 * hash + (this.r2F8 != null ? this.r2F8.hashCode() : 0);
        hash = 53 * hash + (this.r2F9 != null ? this.r2F9.hashCode() : 0);
        hash = 53 * hash + (this.r2F10 != null ? this.r2F10.hashCode() : 0);
        hash = 53 * hash + (this.r2F11 != null ? this.r2F11.hashCode() : 0);
        hash = 53 * hash + (this.r2F12 != null ? this.r2F12.hashCode() : 0);
        return hash;
    }   
}
