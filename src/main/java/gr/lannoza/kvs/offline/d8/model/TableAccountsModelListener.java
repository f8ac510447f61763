/*
 * Fills a row's description cell from AccountList whenever that row's account-code cell (column 1)
 * changes, reading only the event's first row.
 */
package gr.lannoza.kvs.offline.d8.model;

import gr.lannoza.kvs.commons.AccountList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TableAccountsModelListener implements TableModelListener {

	@Override
	public void tableChanged(TableModelEvent e) {
				
		// Writing column 2 fires a new event that this test ignores, so the update does not
		// repeat; whole-row events report column -1 and are skipped as well.
		if (e.getColumn() == 1) {
			Object key = ((D8TableModel) e.getSource()).getValueAt(e.getFirstRow(), e.getColumn());
			Object accountName = AccountList.getAccount().get(key);
			// the account description goes into the read-only description column
			((D8TableModel) e.getSource()).setValueAt(accountName, e.getFirstRow(), 2);
		}
	}

}
