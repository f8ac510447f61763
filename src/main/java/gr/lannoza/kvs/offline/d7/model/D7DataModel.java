/*
 * Holds one parsed D7 document: the record-1 fields, the list of record-2 detail lines, and two
 * record-3 totals. KvsD7Ver2006DocumentValidator reads the record-1 fields and the lines, then
 * writes the totals back through setR3F3 and setR3F5. So the totals only hold sums after
 * validation has run.
 */
package gr.lannoza.kvs.offline.d7.model;

import java.math.BigDecimal;
import java.util.List;

public class D7DataModel {
	
	/**
	 * The validator requires a value from 2006 up to the current year; null is reported as
	 * missing.
	 */
	private Integer r1F2;

	private Integer r1F3;

	private Integer r1F4;

	private String r1F5;

	/**
	 * Must be non-blank after trimming and pass GreekVatNumberUtils.checkDigits. No detail line's
	 * r2F3 may equal it exactly.
	 */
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

	/**
	 * Set by the validator to the sum of every line's r2F10, with null counted as 0.
	 */
	private Long r3F3;

	/**
	 * Set by the validator to the BigDecimal sum of every line's r2F11, with null counted as zero.
	 */
	private BigDecimal r3F5;

	/**
	 * May be null, which the validator treats the same as an empty list: it reports that the
	 * document has no lines.
	 */
	private List<D7LineType2> lineType2;

	public Integer getR1F2() {
		return r1F2;
	}

	public void setR1F2(Integer r1f2) {
		r1F2 = r1f2;
	}

	public Integer getR1F3() {
		return r1F3;
	}

	public void setR1F3(Integer r1f3) {
		r1F3 = r1f3;
	}

	public Integer getR1F4() {
		return r1F4;
	}

	public void setR1F4(Integer r1f4) {
		r1F4 = r1f4;
	}

	public String getR1F5() {
		return r1F5;
	}

	public void setR1F5(String r1f5) {
		r1F5 = r1f5;
	}

	public String getR1F6() {
		return r1F6;
	}

	public void setR1F6(String r1f6) {
		r1F6 = r1f6;
	}

	public String getR1F7() {
		return r1F7;
	}

	public void setR1F7(String r1f7) {
		r1F7 = r1f7;
	}

	public String getR1F8() {
		return r1F8;
	}

	public void setR1F8(String r1f8) {
		r1F8 = r1f8;
	}

	public String getR1F9() {
		return r1F9;
	}

	public void setR1F9(String r1f9) {
		r1F9 = r1f9;
	}

	public String getR1F10() {
		return r1F10;
	}

	public void setR1F10(String r1f10) {
		r1F10 = r1f10;
	}

	public String getR1F11() {
		return r1F11;
	}

	public void setR1F11(String r1f11) {
		r1F11 = r1f11;
	}

	public String getR1F12() {
		return r1F12;
	}

	public void setR1F12(String r1f12) {
		r1F12 = r1f12;
	}

	public String getR1F13() {
		return r1F13;
	}

	public void setR1F13(String r1f13) {
		r1F13 = r1f13;
	}

	public String getR1F14() {
		return r1F14;
	}

	public void setR1F14(String r1f14) {
		r1F14 = r1f14;
	}

	public String getR1F15() {
		return r1F15;
	}

	public void setR1F15(String r1f15) {
		r1F15 = r1f15;
	}

	public Long getR3F3() {
		return r3F3;
	}

	public void setR3F3(Long r3f3) {
		r3F3 = r3f3;
	}

	public BigDecimal getR3F5() {
		return r3F5;
	}

	public void setR3F5(BigDecimal r3f5) {
		r3F5 = r3f5;
	}

	public List<D7LineType2> getLineType2() {
		return lineType2;
	}

	public void setLineType2(List<D7LineType2> lineType2) {
		this.lineType2 = lineType2;
	}

}
