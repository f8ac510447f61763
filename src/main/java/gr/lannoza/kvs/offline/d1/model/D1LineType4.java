/*
 * Stores one type-4 detail line in eleven fields, r4F2 to r4F12, with the same types and layout as
 * D1LineType2. isEmptyRow reports whether every field is blank. toObjectArray produces an
 * eleven-element row in field order, holding Strings everywhere except a Boolean at index 4, as
 * D1CustomerTableModel's checkbox column expects.
 */
package gr.lannoza.kvs.offline.d1.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D1LineType4 {
	
	private Integer r4F2;
	private String r4F3;
	private String r4F4;
	private String r4F5;
	private String r4F6;
	private String r4F7;
	private String r4F8;
	private String r4F9;
	private String r4F10;
	private Integer r4F11;
	private BigDecimal r4F12;
	
	public Integer getR4F2() {
		return r4F2;
	}
	
	/**
	 * Returns true when r4F2, r4F11 and r4F12 are null and each String from r4F3 to r4F10 is null
	 * or "". Any non-empty String, even one made only of spaces, makes it false.
	 */
	public boolean isEmptyRow() {
		return (null == r4F2 && (null == this.r4F3 || "".equals(this.r4F3)) 
				             && (null == this.r4F4 || "".equals(this.r4F4))
				             && (null == this.r4F5 || "".equals(this.r4F5)) 
				             && (null == this.r4F6 || "".equals(this.r4F6)))

				             && (null == this.r4F7 || "".equals(this.r4F7))
				             && (null == this.r4F8 || "".equals(this.r4F8))
				             && (null == this.r4F9 || "".equals(this.r4F9))
				             && (null == this.r4F9 || "".equals(this.r4F9))
				             && (null == this.r4F10 || "".equals(this.r4F10))
				             
				             && (null == this.r4F11 )
				             && (null == this.r4F12);
				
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
	
	public Object[] toObjectArray() {
	
		// Element i holds the field with suffix i + 2, so r4F7 lands at index 5 and r4F12 at index
		// 10.
		Object[] array = new Object[11];
		
		// A null Integer or String field is written as the text "null", because String.valueOf
		// renders null references that way.
		array[0] = String.valueOf(this.r4F2);
		array[1] = String.valueOf(this.r4F3);
		array[2] = String.valueOf(this.r4F4);
		array[3] = String.valueOf(this.r4F5);
		
		// "1" maps to true, and anything else, null included, to false.
		if ("1".equals(this.r4F6)) {
			array[4] = new Boolean(true);
		} else {
			array[4] = new Boolean(false);
		}
		
		array[5] = String.valueOf(this.r4F7);
		array[6] = String.valueOf(this.r4F8);
		array[7] = String.valueOf(this.r4F9);
		array[8] = String.valueOf(this.r4F10);
		// r4F11 is converted like the Strings above it, so an unset value becomes "null" here as
		// well.
		array[9] =  String.valueOf(this.r4F11);
		// Only the BigDecimal amount is formatted through KvsHelperUtilities.formatToString with
		// the BIGDECIMAL option.
		array[10] = KvsHelperUtilities.formatToString(this.r4F12, KvsHelperUtilities.BIGDECIMAL);
		
		return array;
	}
	

}
