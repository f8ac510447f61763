/*
 * Collects accounts in insertion order, marks parents that have children, and derives four totals:
 * sums of leaf accounts per sign flag and sums of first-level accounts per sign flag. Each getter
 * both returns and stores its total. isAccountValid compares only the stored fields, so it must
 * come after getDeepestLevelAmount("+"), getDeepestLevelAmount("-") and both first-level getters;
 * totals that were never computed stay zero.
 */
package gr.lannoza.kvs.offline.d8.validation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {
	
	List<Account> accountList = new ArrayList<Account>();
	
	BigDecimal totalPositive = BigDecimal.ZERO;
	BigDecimal totalNegative = BigDecimal.ZERO; 
	BigDecimal firstLevelPositive = BigDecimal.ZERO;
	BigDecimal firstLevelNegative = BigDecimal.ZERO;
		
	/**
	 * Marking looks only at accounts already in the list, so a parent added after its child stays
	 * a leaf and joins the deepest-level sums. Every listed account whose number equals the parent
	 * number is marked, duplicates included.
	 */
	public void addAccountToList(String accountNumber, String creditOrDebitFlag, BigDecimal amount) {
		
		Account act = new Account(accountNumber, creditOrDebitFlag, amount);
		act.calculateAccountLevel();
				
		accountList.add(act);
		
		//mark the parent of this account, if already listed, as having a child
		String parentAcc = act.getParentAccountNumber();
		
		if (!parentAcc.equals("")) {   //if this acc is not a first level account 
		
			for (Account accnt: accountList) {
				if (accnt.getAccountNumber().equals(parentAcc)) {
					accnt.setHasChild(true);
				}
			}
			
		}
		
	}
		
	
	/**
	 * Adds the amounts of unmarked accounts whose flag matches. For example, "38" (+100) followed
	 * by "38.00" (+60) and "38.01" (+40) marks "38", so the "+" sum is 60 + 40 = 100.
	 */
	public BigDecimal getDeepestLevelAmount(String creditOrDebit) {
		
		BigDecimal tmpAmt = BigDecimal.ZERO;
		
		for (Account acc : accountList) {
			
			if (!acc.hasChild()) {
				
				if (acc.getCreditOrDebitFlag().equals(creditOrDebit)) {
					tmpAmt = tmpAmt.add(acc.getAmount());
				}
			}
		}
		
		// A "-" sum is negated before it is stored and returned (leaves of 40 and 60 give -100);
		// any other argument is stored as totalPositive.
		if (creditOrDebit.equals(Account.MINUS)) {
			totalNegative = tmpAmt.multiply(new BigDecimal("-1"));
			tmpAmt = tmpAmt.multiply(new BigDecimal("-1"));
			
		} else
		{
			totalPositive = tmpAmt;	
		}
		
		return tmpAmt;
	}
	
	
	
	public BigDecimal getFirstLevelPositiveAmount() {
		firstLevelPositive = BigDecimal.ZERO;
		for (Account ac : accountList) {
			if (ac.getAccountLevel() == 1 && Account.PLUS.equals(ac.getCreditOrDebitFlag())) {
				firstLevelPositive = firstLevelPositive.add(ac.getAmount());	
			}
		}
		
		return firstLevelPositive;		
	}


	public BigDecimal getFirstLevelNegativeAmount() {
		firstLevelNegative = BigDecimal.ZERO;
		
		for (Account ac : accountList) {
			if (ac.getAccountLevel() == 1 && Account.MINUS.equals(ac.getCreditOrDebitFlag())) {
				firstLevelNegative = firstLevelNegative.add(ac.getAmount());	
			}
		}
 
		// The "-" first-level sum is negated, so first-level accounts of 30 and 20 give -50.
		firstLevelNegative = firstLevelNegative.multiply(new BigDecimal("-1"));
		
		return firstLevelNegative;		
	}
	
	public boolean isAccountValid() {
		// compareTo ignores scale, so 100 and 100.00 count as equal.
		return ((totalPositive.compareTo(totalNegative) == 0) && (firstLevelPositive.compareTo(firstLevelNegative) == 0));
	}
}
