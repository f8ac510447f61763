/*
 * Mutable holder with no logic of its own: scalar fields grouped by the prefixes r1, r3 and r5,
 * plus two lists of D2LineType2 and D2LineType4 rows. Every member is a plain getter or setter, so
 * each field stays null until it is set, and no value is checked, converted or copied on the way
 * in or out. The r3 and r5 fields mix BigDecimal and Long, which keeps exact decimal values apart
 * from whole numbers.
 */
package gr.lannoza.kvs.offline.d2.model;

import java.math.BigDecimal;
import java.util.List;

public class D2DataModel {

	/**
	 * The r1 group has three Integer fields followed by twelve String fields, and none of them has
	 * a default value.
	 */
	private Integer r1F2;
	private Integer r1F3;
	private Integer r1F4;
	private String r1F5;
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
	 * r3F3, r3F5 and r3F7 are BigDecimal, so decimal values are held exactly rather than as binary
	 * floating point.
	 */
	private BigDecimal r3F3;
	
	private BigDecimal r3F5;

	/**
	 * Long rather than Integer, so this whole number is not limited to the int range.
	 */
	private Long r3F6;
	
	private BigDecimal r3F7;
	
	/**
	 * The r5 group uses the same BigDecimal, Long, BigDecimal pattern as r3F5 to r3F7.
	 */
	private BigDecimal r5F3;

	private Long r5F4;
	
	private BigDecimal r5F5;

	/**
	 * Both lists are kept by reference: the setters store the caller's list and the getters return
	 * that same object, so a change made through either side shows in both.
	 */
	private List<D2LineType2> lineType2;
	private List<D2LineType4> lineType4;
	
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
	public BigDecimal getR3F3() {
		return r3F3;
	}
	public void setR3F3(BigDecimal r3f3) {
		r3F3 = r3f3;
	}
	public BigDecimal getR3F5() {
		return r3F5;
	}
	public void setR3F5(BigDecimal r3f5) {
		r3F5 = r3f5;
	}
	public Long getR3F6() {
		return r3F6;
	}
	public void setR3F6(Long r3f6) {
		r3F6 = r3f6;
	}
	public BigDecimal getR3F7() {
		return r3F7;
	}
	public void setR3F7(BigDecimal r3f7) {
		r3F7 = r3f7;
	}
	public BigDecimal getR5F3() {
		return r5F3;
	}
	public void setR5F3(BigDecimal r5f3) {
		r5F3 = r5f3;
	}
	public Long getR5F4() {
		return r5F4;
	}
	public void setR5F4(Long r5f4) {
		r5F4 = r5f4;
	}
	public BigDecimal getR5F5() {
		return r5F5;
	}
	public void setR5F5(BigDecimal r5f5) {
		r5F5 = r5f5;
	}
	/**
	 * Returns null until setLineType2 has been called.
	 */
	public List<D2LineType2> getLineType2() {
		return lineType2;
	}
	public void setLineType2(List<D2LineType2> lineType2) {
		this.lineType2 = lineType2;
	}
	public List<D2LineType4> getLineType4() {
		return lineType4;
	}
	public void setLineType4(List<D2LineType4> lineType4) {
		this.lineType4 = lineType4;
	}
	
	
}
