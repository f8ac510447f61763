/*
 * Holds one row of eleven values, r4F2 to r4F12, with the same field types and layout as
 * D2LineType2. isEmptyRow reports whether every field is blank. toObjectArray maps the fields in
 * order into table cells, with r4F6 becoming a Boolean and r4F12 formatted by KvsHelperUtilities.
 */
package gr.lannoza.kvs.offline.d2.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D2LineType4 {
	
	private Integer r4F2;

	private String r4F3;

	private String r4F4;
	
	private String r4F5;
	
	/** "1" is shown as a checked box in the table. */
	private String r4F6;
	
	private String r4F7;
	
	private String r4F8;
	
	private String r4F9;
	
	private String r4F10;
	
	private Integer r4F11;
	
	private BigDecimal r4F12;
	
	/**
	 * Explicit no-argument constructor; every field starts null, so a fresh instance passes
	 * isEmptyRow.
	 */
	public D2LineType4() {		
	}
	
	public Integer getR4F2() {
		return r4F2;
	}
	
	/**
	 * True only when r4F2, r4F11 and r4F12 are null and each String field from r4F3 to r4F10 is
	 * null or empty. Whitespace counts as content, so a value of " " makes the row non-empty.
	 */
	public boolean isEmptyRow() {
		return null == r4F2 && (null == r4F3 || "".equals( r4F3)) && (null == r4F4 || "".equals( r4F4)) && (null == r4F5|| "".equals( r4F5)) &&
		(null == r4F6 || "".equals( r4F6)) && (null == r4F7 || "".equals( r4F7)) && (null == r4F8 || "".equals( r4F8)) &&
		(null == r4F9 || "".equals( r4F9)) && (null == r4F9 || "".equals( r4F9)) && (null == r4F10 || "".equals( r4F10))
		&& null == r4F11 && null == r4F12;
	}
	
	public void setR4F2(Integer r4f2) {
		r4F2 = r4f2;
	}
	public String getR4F3() {
		return r4F3;
	}
	public void setR4F3(String r4f3) {
		r4F3 = r4f3;
	}
	public String getR4F4() {
		return r4F4;
	}
	public void setR4F4(String r4f4) {
		r4F4 = r4f4;
	}
	public String getR4F5() {
		return r4F5;
	}
	public void setR4F5(String r4f5) {
		r4F5 = r4f5;
	}
	public String getR4F6() {
		return r4F6;
	}
	public void setR4F6(String r4f6) {
		r4F6 = r4f6;
	}
	public String getR4F7() {
		return r4F7;
	}
	public void setR4F7(String r4f7) {
		r4F7 = r4f7;
	}
	public String getR4F8() {
		return r4F8;
	}
	public void setR4F8(String r4f8) {
		r4F8 = r4f8;
	}
	public String getR4F9() {
		return r4F9;
	}
	public void setR4F9(String r4f9) {
		r4F9 = r4f9;
	}
	public String getR4F10() {
		return r4F10;
	}
	public void setR4F10(String r4f10) {
		r4F10 = r4f10;
	}
	public Integer getR4F11() {
		return r4F11;
	}
	public void setR4F11(Integer r4f11) {
		r4F11 = r4f11;
	}
	public BigDecimal getR4F12() {
		return r4F12;
	}
	public void setR4F12(BigDecimal r4f12) {
		r4F12 = r4f12;
	}
	
	/**
	 * Returns eleven cells in field order. Every cell except indices 4 and 10 goes through
	 * String.valueOf, so a null field shows as the text "null". For example, a row with only r4F3
	 * set to "A" gives "null", "A", "null", "null", false and so on.
	 */
	public Object[] toObjectArray() {
		Object data[] = new Object[11];
		data[0] = String.valueOf( r4F2);
		data[1] = String.valueOf( r4F3);
		data[2] = String.valueOf( r4F4);
		data[3] = String.valueOf( r4F5);
		// Only exactly "1" gives a ticked box; null or any other value leaves it unticked.
		if ("1".equals(r4F6)) data[4] = new Boolean( true);
		else data[4] = new Boolean( false);
		data[5] = String.valueOf( r4F7);
		data[6] = String.valueOf( r4F8);
		data[7] = String.valueOf( r4F9);
		data[8] = String.valueOf( r4F10);
		data[9] = String.valueOf( r4F11);
		// Formatted with the BIGDECIMAL format of KvsHelperUtilities, not with String.valueOf.
		data[10] = KvsHelperUtilities.formatToString( r4F12, KvsHelperUtilities.BIGDECIMAL);
		return data;
	}

}
