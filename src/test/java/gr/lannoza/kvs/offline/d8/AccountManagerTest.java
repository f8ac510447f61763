package gr.lannoza.kvs.offline.d8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.offline.d8.validation.AccountManager;

import java.math.BigDecimal;

import org.junit.Test;

public class AccountManagerTest {

    @Test
    public void totalsTakeTheDeepestAccountsAndTheFirstLevelOnes() {
        AccountManager manager = new AccountManager();
        manager.addAccountToList("38", "+", new BigDecimal("300"));
        manager.addAccountToList("38.00", "+", new BigDecimal("100"));
        manager.addAccountToList("38.03", "+", new BigDecimal("200"));
        manager.addAccountToList("50", "-", new BigDecimal("-300"));
        manager.addAccountToList("50.00", "-", new BigDecimal("-300"));
        assertEquals(new BigDecimal("300"), manager.getDeepestLevelAmount("+"));
        assertEquals(new BigDecimal("300"), manager.getDeepestLevelAmount("-"));
        assertEquals(new BigDecimal("300"), manager.getFirstLevelPositiveAmount());
        assertEquals(new BigDecimal("300"), manager.getFirstLevelNegativeAmount());
        assertTrue(manager.isAccountValid());

        manager.addAccountToList("40", "-", new BigDecimal("-1"));
        manager.getDeepestLevelAmount("+");
        manager.getDeepestLevelAmount("-");
        manager.getFirstLevelPositiveAmount();
        manager.getFirstLevelNegativeAmount();
        assertFalse(manager.isAccountValid());
    }
}
