/*
 * Carries one D5 document between the form, the table and KvsD5Ver2006DocumentValidator: scalar
 * header fields plus a list of D5LineType2 detail lines. It holds no logic, since every accessor
 * reads or writes one field directly. The validator's checks, and the total it writes back, are
 * the only rules on these values.
 */
package gr.lannoza.kvs.offline.d5.model;

import java.util.List;

public class D5DataModel {
    /**
     * The validator rejects this when it is null or lies outside 2006 up to the current calendar
     * year, so 2005 fails.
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
     * The validator overwrites this with the sum of every line's r2F10, counting a null r2F10 as
     * 0, so any value set beforehand is lost.
     */
    private Long r3F3;
    /**
     * A null or empty list makes the validator report a missing-lines error.
     */
    private List<D5LineType2> lineType2;
    
    public Integer getR1F2() {
		return r1F2;
	}
	public void setR1F2(Integer r1F2) {
		this.r1F2 = r1F2;
	}
	public Integer getR1F3() {
		return r1F3;
	}
	public void setR1F3(Integer r1F3) {
		this.r1F3 = r1F3;
	}
	public Integer getR1F4() {
		return r1F4;
	}
	public void setR1F4(Integer r1F4) {
		this.r1F4 = r1F4;
	}
	public String getR1F5() {
		return r1F5;
	}
	public void setR1F5(String r1F5) {
		this.r1F5 = r1F5;
	}
	public String getR1F6() {
		return r1F6;
	}
	public void setR1F6(String r1F6) {
		this.r1F6 = r1F6;
	}
	public String getR1F7() {
		return r1F7;
	}
	public void setR1F7(String r1F7) {
		this.r1F7 = r1F7;
	}
	public String getR1F8() {
		return r1F8;
	}
	public void setR1F8(String r1F8) {
		this.r1F8 = r1F8;
	}
	public String getR1F9() {
		return r1F9;
	}
	public void setR1F9(String r1F9) {
		this.r1F9 = r1F9;
	}
	public String getR1F10() {
		return r1F10;
	}
	public void setR1F10(String r1F10) {
		this.r1F10 = r1F10;
	}
	public String getR1F11() {
		return r1F11;
	}
	public void setR1F11(String r1F11) {
		this.r1F11 = r1F11;
	}
	public String getR1F12() {
		return r1F12;
	}
	public void setR1F12(String r1F12) {
		this.r1F12 = r1F12;
	}
	public String getR1F13() {
		return r1F13;
	}
	public void setR1F13(String r1F13) {
		this.r1F13 = r1F13;
	}
	public String getR1F14() {
		return r1F14;
	}
	public void setR1F14(String r1F14) {
		this.r1F14 = r1F14;
	}
	public String getR1F15() {
		return r1F15;
	}
	public void setR1F15(String r1F15) {
		this.r1F15 = r1F15;
	}
	public Long getR3F3() {
		return r3F3;
	}
	public void setR3F3(Long r3f3) {
		r3F3 = r3f3;
	}
	public List<D5LineType2> getLineType2() {
		return lineType2;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through here.
	 */
	public void setLineType2(List<D5LineType2> lineType2) {
		this.lineType2 = lineType2;
	}
	
}
