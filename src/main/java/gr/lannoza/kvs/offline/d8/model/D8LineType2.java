/*
 * One detail (type-2) line: row number, account code, description, sign and amount, exposed as
 * R2F1 to R2F5. The validator reads code, description, sign and amount, and toObjectArray turns
 * the line into a table row.
 */
package gr.lannoza.kvs.offline.d8.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

import java.math.BigDecimal;

public class D8LineType2 {	
	
	private Integer rowNumber;
	private String accountCode;	
	private String accountName;
	private String sign;
	private BigDecimal amount;

	public Integer getR2F1() {
		return rowNumber;
	}

	public void setR2F1(Integer rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String getR2F2() {
		return accountCode;
	}
	
	/**
	 * The code must be null, so an empty-string code already makes the row non-empty, while
	 * description and sign may be null or "" and the amount must be null.
	 */
	public boolean isEmptyRow() {
		return (null == accountCode && 
				(null==accountName || "".equals(accountName)) &&
				(null== sign || "".equals(sign)) &&
				null==amount);
	}

	public void setR2F2(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getR2F3() {
		return accountName;
	}

	public void setR2F3(String accountName) {
		this.accountName = accountName;
	}

	public String getR2F4() {
		return sign;
	}

	public void setR2F4(String sign) {
		this.sign = sign;
	}

	public BigDecimal getR2F5() {
		return amount;
	}

	public void setR2F5(BigDecimal amount) {
		this.amount = amount;
	}
	
	/**
	 * Gives four cells in the table's column order and leaves out the sign; String.valueOf turns a
	 * null row number, code or name into the text "null".
	 */
	public Object[] toObjectArray() {
	    Object[] array = new Object[4];
	    array[0] = String.valueOf(rowNumber);
	    array[1] = String.valueOf(accountCode);
	    array[2] = String.valueOf(accountName);
	    array[3] = KvsHelperUtilities.formatToString(amount, KvsHelperUtilities.BIGDECIMAL);    
	    return array;
    }
}
