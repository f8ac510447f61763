/*
 * Holds one detail line of a D7 document. Its fields are read by the validator, which uses
 * isEmptyRow to decide whether the per-field required checks apply. toObjectArray turns the line
 * into a ten-entry row of display values.
 */
package gr.lannoza.kvs.offline.d7.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D7LineType2 {
	
	private Integer r2F2;

	private String r2F3;

	private String r2F4;

	private String r2F5;

	private String r2F6;

	private String r2F7;

	private String r2F8;

	private String r2F9;

	private Integer r2F10;

	private BigDecimal r2F11;

	public Integer getR2F2() {
		return r2F2;
	}

	/**
	 * True only when the two Integer fields and the BigDecimal are null and every String field is
	 * null or exactly empty. A whitespace-only string makes the row non-empty, so the validator
	 * then runs all its required-field checks on it.
	 */
	public boolean isEmptyRow() {

		return (null == this.r2F2)
				&& (null == this.r2F3 || "".equals(this.r2F3))
				&& (null == this.r2F4 || "".equals(this.r2F4))
				&& (null == this.r2F5 || "".equals(this.r2F5))
				&& (null == this.r2F6 || "".equals(this.r2F6))
				&& (null == this.r2F7 || "".equals(this.r2F7))
				&& (null == this.r2F8 || "".equals(this.r2F8))
				&& (null == this.r2F9 || "".equals(this.r2F9))
				&& (null == this.r2F10)
				&& (null == this.r2F11);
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

	public BigDecimal getR2F11() {
		return r2F11;
	}

	public void setR2F11(BigDecimal r2f11) {
		r2F11 = r2f11;
	}

	/**
	 * The eight leading fields go through String.valueOf(Object), so a null field becomes the
	 * four-character text "null" rather than an empty cell. The two numeric fields are formatted
	 * by KvsHelperUtilities with the INTEGER and BIGDECIMAL modes.
	 */
	public Object[] toObjectArray() {
		Object[] array = new Object[10];
		array[0] = String.valueOf(this.r2F2);
		array[1] = String.valueOf(this.r2F3);
		array[2] = String.valueOf(this.r2F4);
		array[3] = String.valueOf(this.r2F5);
		array[4] = String.valueOf(this.r2F6);
		array[5] = String.valueOf(this.r2F7);
		array[6] = String.valueOf(this.r2F8);
		array[7] = String.valueOf(this.r2F9);
		array[8] = KvsHelperUtilities.formatToString(this.r2F10, KvsHelperUtilities.INTEGER);
		array[9] = KvsHelperUtilities.formatToString(this.r2F11, KvsHelperUtilities.BIGDECIMAL);
		return array;
	}

}
