/*
 * Holds one D8 document: the header VAT number and a second header value, the management period
 * dates, four totals, and the detail lines. Accessors are named by record and field: R1Fx for the
 * header and R3Fx for the period and totals. Spring derives the bean properties r1F2, r3F2 and
 * r3F3 from these getters, and the validator reports errors against those names. The validator
 * writes R3F4 to R3F7 from the lines rather than reading them.
 */
package gr.lannoza.kvs.offline.d8.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class D8DataModel {
	
	private String afm;
		
	private String headerValue;

	
	private Date periodFrom;		
	private Date periodTo;
	private BigDecimal totalPositive;
	private BigDecimal totalNegative;
	private BigDecimal firstLevelPositive;
	private BigDecimal firstLevelNegative;
		
	/**
	 * May be null; the validator treats a null list and an empty list alike and reports that no
	 * lines were given.
	 */
	private List<D8LineType2> lineType2;

	public String getR1F2() {
		return afm;
	}

	public void setR1F2(String afm) {
		this.afm = afm;
	}

	public String getR1F3() {
		return headerValue;
	}

	public void setR1F3(String headerValue) {
		this.headerValue = headerValue;
	}

	public Date getR3F2() {
		return periodFrom;
	}

	public void setR3F2(Date periodFrom) {
		this.periodFrom = periodFrom;
	}

	public Date getR3F3() {
		return periodTo;
	}

	public void setR3F3(Date periodTo) {
		this.periodTo = periodTo;
	}

	public BigDecimal getR3F4() {
		return totalPositive;
	}

	public void setR3F4(BigDecimal totalPositive) {
		this.totalPositive = totalPositive;
	}

	public BigDecimal getR3F5() {
		return totalNegative;
	}

	public void setR3F5(BigDecimal totalNegative) {
		this.totalNegative = totalNegative;
	}

	public BigDecimal getR3F6() {
		return firstLevelPositive;
	}

	public void setR3F6(BigDecimal firstLevelPositive) {
		this.firstLevelPositive = firstLevelPositive;
	}

	public BigDecimal getR3F7() {
		return firstLevelNegative;
	}

	public void setR3F7(BigDecimal firstLevelNegative) {
		this.firstLevelNegative = firstLevelNegative;
	}

	public List<D8LineType2> getLineType2() {
		return lineType2;
	}

	public void setLineType2(List<D8LineType2> lineType2) {
		this.lineType2 = lineType2;
	}
}
