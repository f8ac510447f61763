/*
 * Holds one detail line: two Integer fields and seven text fields. isEmptyRow lets the validator
 * skip required-field checks for blank rows. toObjectArray turns the line into the nine cells of a
 * D5TableModel row, in that model's column order.
 */
package gr.lannoza.kvs.offline.d5.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

public class D5LineType2 {
    private Integer r2F2;
    private String r2F3;
    private String r2F4;
    private String r2F5;
    private String r2F6;
    private String r2F7;
    private String r2F8;
    private String r2F9;
    private Integer r2F10;
	public Integer getR2F2() {
		return r2F2;
	}
	
    /**
     * True only when both Integer fields are null and each text field is null or "". A field of
     * spaces makes the row non-empty, so the validator then checks all its required fields.
     */
    public boolean isEmptyRow() {
    	if ( null == r2F2 && (null == r2F3 || "".equals(r2F3)) && (null == r2F4 || "".equals(r2F4)) && 
    			(null == r2F5 || "".equals(r2F5)) && (null == r2F6 || "".equals(r2F6)) && (null == r2F7 || "".equals(r2F7)) && 
    			(null == r2F8 || "".equals(r2F8)) && (null == r2F9 || "".equals(r2F9)) &&
    			null == r2F10) {
    		return true;
    	} else {
    		return false;
    	}
    }
	public void setR2F2(Integer r2f2) {
		r2F2 = r2f2;
	}
	public String getR2F3() {
		return r2F3;
	}
	public void setR2F3(String r2f3) {
		r2F3 = r2f3;
	}
	public String getR2F4() {
		return r2F4;
	}
	public void setR2F4(String r2f4) {
		r2F4 = r2f4;
	}
	public String getR2F5() {
		return r2F5;
	}
	public void setR2F5(String r2f5) {
		r2F5 = r2f5;
	}
	public String getR2F6() {
		return r2F6;
	}
	public void setR2F6(String r2f6) {
		r2F6 = r2f6;
	}
	public String getR2F7() {
		return r2F7;
	}
	public void setR2F7(String r2f7) {
		r2F7 = r2f7;
	}
	public String getR2F8() {
		return r2F8;
	}
	public void setR2F8(String r2f8) {
		r2F8 = r2f8;
	}
	public String getR2F9() {
		return r2F9;
	}
	public void setR2F9(String r2f9) {
		r2F9 = r2f9;
	}
	public Integer getR2F10() {
		return r2F10;
	}
	public void setR2F10(Integer r2f10) {
		r2F10 = r2f10;
	}
	
	public Object[] toObjectArray() {
		Object[] obj = new Object[9];
		
		// For each of the first eight cells, String.valueOf turns a null field into the text
		// "null" rather than an empty cell.
		obj[0] = String.valueOf(r2F2);
		obj[1] = String.valueOf(r2F3);
		obj[2] = String.valueOf(r2F4);
		obj[3] = String.valueOf(r2F5);
		obj[4] = String.valueOf(r2F6);
		obj[5] = String.valueOf(r2F7);
		obj[6] = String.valueOf(r2F8);
		obj[7] = String.valueOf(r2F9);
		// Unlike the other cells, the count goes through KvsHelperUtilities.formatToString.
		obj[8] = KvsHelperUtilities.formatToString(r2F10, KvsHelperUtilities.INTEGER);
		
		return obj;
	}
}
