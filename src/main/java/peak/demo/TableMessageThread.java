/*
 * Every 100 ms takes a shallow copy of the shared receivedData map under Application.token, so the
 * reader is held up only for the copy, and hands the copy to showRows on the Swing event thread,
 * the only thread that touches the table model and rowIndexes. This class never removes rows, and
 * rowIndexes relies on each key's model row staying where it was added.
 */
package peak.demo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Every short while copies the rows of receivedData into the table's model on the event thread,
 * updating the rows it has and adding new ones.
 */
public class TableMessageThread extends Thread {

    private JTable tableMessage;
    private HashMap receivedData;
    /** Model row of each receivedData key; used on the event thread only. */
    private HashMap rowIndexes = new HashMap();

    public TableMessageThread(JTable tableMessage, HashMap receivedData) {
        this.tableMessage = tableMessage;
        this.receivedData = receivedData;
    }

    public void run() {
        try {
            while (!isInterrupted()) {
                // Final so the anonymous Runnable can capture it.
                final HashMap rows;
                synchronized (Application.token) {
                    rows = new HashMap(receivedData);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showRows(rows);
                    }
                });
                // invokeLater does not wait, so several copies may queue if the event thread lags;
                // each carries whole rows, so the latest one applied wins.
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            // The thread ends
        }
    }

    private void showRows(HashMap rows) {
        DefaultTableModel model = (DefaultTableModel) tableMessage.getModel();
        for (Iterator it = rows.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Object[] row = (Object[]) entry.getValue();
            Integer rowIndex = (Integer) rowIndexes.get(entry.getKey());
            if (rowIndex == null) {
                // addRow appends at the end, so the current row count is the index the new row
                // gets: with two rows shown, a new key gets index 2.
                rowIndexes.put(entry.getKey(), Integer.valueOf(model.getRowCount()));
                model.addRow(row);
            } else {
                // Only cells whose value differs are set, so unchanged cells fire no update event.
                // Cells must not be null, since equals is called on each.
                for (int column = 0; column < row.length; column++)
                    if (!row[column].equals(model.getValueAt(rowIndex.intValue(), column)))
                        model.setValueAt(row[column], rowIndex.intValue(), column);
            }
        }
    }
}
