/*
 * Holds a three-field row (an Integer serial, a String and a Long) with the same cell count as
 * D3DoctorTotalsTableModel. Every cell is produced with String.valueOf, so null shows as "null".
 */
package gr.lannoza.kvs.offline.d3.model;

public class D3LineType4 {

    private Integer r4f1;
    private String r4f2;
    private Long r4f3;

    public Object[] toObjectArray() {
        Object[] array = new Object[3];
        array[0] = String.valueOf(r4f1);
        array[1] = String.valueOf(r4f2);
        array[2] = String.valueOf(r4f3);

        return array;
    }

    public Integer getR4F1() {
        return r4f1;
    }

    public void setR4F1(Integer r4f1) {
        this.r4f1 = r4f1;
    }

    public String getR4F2() {
        return r4f2;
    }

    public void setR4F2(String r4f2) {
        this.r4f2 = r4f2;
    }

    public Long getR4F3() {
        return r4f3;
    }

    public void setR4F3(Long r4f3) {
        this.r4f3 = r4f3;
    }

    /**
     * Ignores the serial r4f1; the row is empty when r4f2 is null or "" and r4f3 is null.
     */
    public boolean isEmptyRow() {
        if ((null == r4f2 || "".equals(r4f2)) && null == r4f3)
            return true;
        else
            return false;
    }

}
