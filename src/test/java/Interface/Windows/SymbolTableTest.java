/*
 * Tests the symbol table opened on a three-series CSV through the shared fixture: each test gets a
 * fresh window and table from the @Before step, and the @After step disposes every window so none
 * leaks into the next test. Rows are found by symbol name through the fixture's row helper rather
 * than by a fixed index, while columns are read by index. The tests check the statistics columns,
 * the regexp filter from both Enter and the button, the correlation column that Compute Time corr.
 * fills, and the layout that Add layout builds from the selected rows.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;

import java.util.regex.Pattern;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import eventviewer.FilterNode;
import eventviewer.Layout;

/**
 * Tools > Table of symbols on a CSV of three series: the statistics of each row, the regexp
 * filter, the time correlation and Add layout.
 */
public class SymbolTableTest {

	private MainWindow window;
	private SymbolTable symbols;

	@Before
	public void openTable() throws Exception {
		window = DataWindowsFixture.open("data.csv", DataWindowsFixture.CSV);
		symbols = DataWindowsFixture.symbols(window);
	}

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void rowsHoldTheStatisticsOfEachSeries() throws Exception {
		JTable t = symbols.table;
		assertEquals(3, t.getRowCount());
		assertEquals("Symbol table (3 symbols)", symbols.getTitle());
		int a = DataWindowsFixture.row(t, "a");
		// a = 1 2 3 6 at times 1..4: mean 3, sd sqrt(14/4)
		assertEquals(4, t.getValueAt(a, 1));
		// Column 1 counts the 4 points; columns 2 and 3 expect 1 and 6, the smallest and largest
		// values of a; columns 4 and 5 expect 1 and 4, its first and last times.
		assertEquals(1.0, (Double) t.getValueAt(a, 2), 1e-9);
		assertEquals(6.0, (Double) t.getValueAt(a, 3), 1e-9);
		assertEquals(1.0, (Double) t.getValueAt(a, 4), 1e-9);
		assertEquals(4.0, (Double) t.getValueAt(a, 5), 1e-9);
		assertEquals(1.0, (Double) t.getValueAt(a, 7), 1e-9);
		assertEquals(3.0, (Double) t.getValueAt(a, 8), 1e-9);
		// The squared deviations of 1, 2, 3, 6 from the mean 3 are 4, 1, 0, 9, summing to 14;
		// dividing by the count 4 rather than 3 makes this the population deviation.
		assertEquals(Math.sqrt(3.5), (Double) t.getValueAt(a, 9), 1e-6);
		// Column 10 holds exactly 0 until Compute Time corr. runs.
		assertEquals(0.0, (Double) t.getValueAt(a, 10), 0);
	}

	@Test
	public void enterAndFilterButtonKeepOnlyFullMatches() throws Exception {
		// Posting the field's action is what Enter does; the pattern must match a whole name, so
		// a|c keeps rows a and c.
		symbols.filterField.setText("a|c");
		symbols.filterField.postActionEvent();
		assertEquals(2, symbols.table.getRowCount());
		// The Filter regexp button applies the field the same way; b matches only the name b.
		symbols.filterField.setText("b");
		Gui.click(Gui.button(symbols.getContentPane(), "Filter regexp"));
		assertEquals(1, symbols.table.getRowCount());
		assertEquals("b", symbols.table.getValueAt(0, 0));
	}

	@Test
	public void computeTimeCorrAddsTheCorrelation() throws Exception {
		Gui.click(Gui.button(symbols.getContentPane(), "Compute Time corr."));
		JTable t = symbols.table;
		// b grows linearly with time; c = 5 5 6 6 over times 1..4 gives 2/sqrt(5)
		assertEquals(1.0, (Double) t.getValueAt(DataWindowsFixture.row(t, "b"), 10), 1e-9);
		// For c, the time deviations are -1.5, -0.5, 0.5, 1.5 and the value deviations -0.5, -0.5,
		// 0.5, 0.5, so the products sum to 2, the squares to 5 and 1, and r = 2 / sqrt(5 * 1).
		assertEquals(2 / Math.sqrt(5), (Double) t.getValueAt(DataWindowsFixture.row(t, "c"), 10), 1e-6);
	}

	@Test
	public void addLayoutMakesALayoutOfTheSelectedSymbols() throws Exception {
		int before = window.viewDocument.layouts.size();
		JTable t = symbols.table;
		// addRowSelectionInterval adds to the existing selection, so a and c end up selected
		// together and b is left out.
		t.addRowSelectionInterval(DataWindowsFixture.row(t, "a"), DataWindowsFixture.row(t, "a"));
		t.addRowSelectionInterval(DataWindowsFixture.row(t, "c"), DataWindowsFixture.row(t, "c"));
		Gui.click(Gui.button(symbols.getContentPane(), "Add layout"));

		assertEquals(before + 1, window.viewDocument.layouts.size());
		Layout added = (Layout) window.viewDocument.layouts.get(before);
		assertEquals(2, added.predicates.size());
		FilterNode first = (FilterNode) added.predicates.get(0);
		// Each selected symbol becomes one predicate in selection order, its pattern the quoted
		// literal name, so it matches that name alone.
		assertEquals(Pattern.quote("a"), first.pattern);
		assertEquals("[a]", first.matchedNames.toString());
		assertEquals("[c]", ((FilterNode) added.predicates.get(1)).matchedNames.toString());
	}
}
