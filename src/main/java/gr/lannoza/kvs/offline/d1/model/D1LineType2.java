/*
 * Holds one type-2 detail line in eleven fields, r2F2 to r2F12. isEmptyRow tells whether the line
 * carries any data. toObjectArray lays the fields out in order as an eleven-slot row. That row
 * matches D1CustomerTableModel's eleven columns, with a Boolean at index 4 for the checkbox
 * column.
 */
package gr.lannoza.kvs.offline.d1.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D1LineType2 {
	
	
	private Integer r2F2;
	private String r2F3;
	private String r2F4;
	private String r2F5;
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
	 * Returns true only when the Integer and BigDecimal fields are null and each String field is
	 * null or empty. A String holding only spaces counts as filled, so that line is not empty.
	 */
	public boolean isEmptyRow() {
		return (null == r2F2 && (null == this.r2F3 || "".equals(this.r2F3)) 
				             && (null == this.r2F4 || "".equals(this.r2F4))
				             && (null == this.r2F5 || "".equals(this.r2F5)) 
				             && (null == this.r2F6 || "".equals(this.r2F6)))

				             && (null == this.r2F7 || "".equals(this.r2F7))
				             && (null == this.r2F8 || "".equals(this.r2F8))
				             && (null == this.r2F9 || "".equals(this.r2F9))
				             && (null == this.r2F10 || "".equals(this.r2F10))
				             
				             && (null == this.r2F11 )
				             && (null == this.r2F12);
				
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

	public Object[] toObjectArray() {
		
		// Slots follow field order, from r2F2 at index 0 to r2F12 at index 10.
		Object[] array = new Object[11];
		
		// String.valueOf turns a null field into the four-letter text "null", so an unset r2F2
		// produces "null" in this slot rather than an empty cell.
		array[0] = String.valueOf(this.r2F2);
		array[1] = String.valueOf(this.r2F3);
		array[2] = String.valueOf(this.r2F4);
		array[3] = String.valueOf(this.r2F5);
		
		// Only "1" ticks the checkbox; any other value, null included, clears it.
		if ("1".equals(this.r2F6)) {
			array[4] = new Boolean(true);
		} else {
			array[4] = new Boolean(false);
		}
		
		array[5] = String.valueOf(this.r2F7);
		array[6] = String.valueOf(this.r2F8);
		array[7] = String.valueOf(this.r2F9);
		array[8] = String.valueOf(this.r2F10);
		// The Integer count is stringified the same way, so null again becomes "null".
		array[9] =  String.valueOf(this.r2F11);
		// The amount is the only field passed to KvsHelperUtilities.formatToString with the
		// BIGDECIMAL option instead of String.valueOf.
		array[10] = KvsHelperUtilities.formatToString(this.r2F12, KvsHelperUtilities.BIGDECIMAL);
		
		return array;
	}

}
