/*
 * Holds one row of eleven values, r2F2 to r2F12, with a test for blank rows and a conversion to
 * table cells. isEmptyRow lets a caller tell a row with no content from a filled one.
 * toObjectArray writes the fields in declaration order into an eleven-slot array, turning r2F6
 * into a Boolean and formatting r2F12 through KvsHelperUtilities.
 */
package gr.lannoza.kvs.offline.d2.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D2LineType2 {
	
	private Integer r2F2;

	private String r2F3;

	private String r2F4;
	
	private String r2F5;
	
	/** "1" is shown as a checked box in the table. */
	private String r2F6;
	
	private String r2F7;
	
	private String r2F8;
	
	private String r2F9;
	
	private String r2F10;
	
	private Integer r2F11;
	
	private BigDecimal r2F12;
	
	public Integer getR2F2() {
		return r2F2;
	}
	
	/**
	 * True only when r2F2, r2F11 and r2F12 are null and every String field is null or empty; a
	 * String made only of spaces counts as filled, so such a row is not empty.
	 */
	public boolean isEmptyRow() {
		return null == r2F2 && (null == r2F3 || "".equals( r2F3)) && (null == r2F4 || "".equals( r2F4)) && (null == r2F5 || "".equals( r2F5)) &&
		(null == r2F6 || "".equals( r2F6)) && (null == r2F7 || "".equals( r2F7)) && (null == r2F8 || "".equals( r2F8)) &&
		(null == r2F9 || "".equals( r2F9)) && (null == r2F10 || "".equals( r2F10)) && null == r2F11 && null == r2F12;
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
	public String getR2F10() {
		return r2F10;
	}
	public void setR2F10(String r2f10) {
		r2F10 = r2f10;
	}
	public Integer getR2F11() {
		return r2F11;
	}
	public void setR2F11(Integer r2f11) {
		r2F11 = r2f11;
	}
	public BigDecimal getR2F12() {
		return r2F12;
	}
	public void setR2F12(BigDecimal r2f12) {
		r2F12 = r2f12;
	}
	
	/**
	 * Builds the eleven cells in field order. String.valueOf turns a null field into the text
	 * "null". Index 4 holds a Boolean, which matches the Boolean column 4 of D2CustomerTableModel.
	 */
	public Object[] toObjectArray() {
		Object data[] = new Object[11];
		data[0] = String.valueOf( r2F2);
		data[1] = String.valueOf( r2F3);
		data[2] = String.valueOf( r2F4);
		data[3] = String.valueOf( r2F5);
		// Any value other than "1", null included, leaves the box unticked.
		if ("1".equals(r2F6)) {
		  data[4] = new Boolean( true);
		} else {
		  data[4] = new Boolean( false);
		}
		data[5] = String.valueOf( r2F7);
		data[6] = String.valueOf( r2F8);
		data[7] = String.valueOf( r2F9);
		data[8] = String.valueOf( r2F10);
		data[9] = String.valueOf( r2F11);
		// The BigDecimal goes through KvsHelperUtilities with its BIGDECIMAL format rather than
		// through String.valueOf like the other cells.
		data[10] = KvsHelperUtilities.formatToString( r2F12, KvsHelperUtilities.BIGDECIMAL);
		
		return data;
	}

}
