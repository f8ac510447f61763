/*
 * One account during D8 validation: a dot-separated number, a sign flag, an amount, its depth, and
 * whether another listed account is its direct child. The level stays 0 until
 * calculateAccountLevel runs, so that call must come before getAccountLevel or
 * getParentAccountNumber.
 */
package gr.lannoza.kvs.offline.d8.validation;

import java.math.BigDecimal;

public class Account {
	private String accountNumber;
	private int accountLevel;

	/**
	 * Expected to be PLUS or MINUS; getRealAmount tests only for MINUS.
	 */
	private String creditOrDebitFlag;
	private BigDecimal amount;

	
	public static final String PLUS = "+";
	public static final String MINUS = "-";
	
	private boolean hasChild = false;
	
	
	public Account (String acc, String creditFlag, BigDecimal amt) {
		accountNumber = acc;
		amount = amt;
		creditOrDebitFlag = creditFlag;
	}
	
	public boolean hasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * Level 0 or 1 gives "". Otherwise the first level-1 segments are joined with dots, so
	 * "38.00.01" at level 3 gives "38.00". The level is not updated by setAccountNumber, so it
	 * must be recomputed after changing the number.
	 */
	public String getParentAccountNumber() {
		String acc = "";
		if (accountLevel>1) {
			String[] s = accountNumber.split("[.]");		
			for (int i=0; i<accountLevel-1; i++) {
				acc += "." + s[i];
			}
			acc = acc.substring(1, acc.length());
		} 		
		
		return acc;
	}

	public int getAccountLevel() {
		return accountLevel;
	}

	public void setCreditOrDebitFlag(String creditOrDebitFlag) {
		this.creditOrDebitFlag = creditOrDebitFlag;
	}

	public String getCreditOrDebitFlag() {
		return creditOrDebitFlag;
	}
	
	public void calculateAccountLevel() {
		// split drops trailing empty strings: "38" gives level 1 and "38.00.01" gives level 3.
		accountLevel = accountNumber.split("[.]").length;
		
	}

	public BigDecimal getRealAmount() {
		
		// Calls equals on the field, so a null flag throws NullPointerException; any flag other
		// than "-" returns the amount unchanged.
		if (creditOrDebitFlag.equals(MINUS)) 
			return amount.multiply(new BigDecimal("-1"));
		
		return amount;
	}
}
